/*
 * Resolves the remote RMI server stub through JNDI, building a WebLogic initial context from a
 * provider URL and optional credentials and looking up the server's bound name.
 */
package com.valnetec.sm.rmi.client;

import com.valnetec.sm.rmi.server.RMIConstants;
import com.valnetec.sm.rmi.server.RmiServerInterface;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class RmiClient {

    private static final String JNDI_FACTORY = "weblogic.jndi.WLInitialContextFactory";

    public RmiClient() {
    }

    /**
     * Anonymous lookup of the default RMIConstants.RMI_SERVER_NAME binding.
     */
    public static RmiServerInterface getRmiObject(String rmiUrl) throws NamingException {
        return getRmiObject(rmiUrl, null, null, RMIConstants.RMI_SERVER_NAME);
    }

    public static RmiServerInterface getRmiObject(String rmiUrl, String username, String password) throws NamingException {
        return getRmiObject(rmiUrl, username, password, RMIConstants.RMI_SERVER_NAME);
    }

    public static RmiServerInterface getRmiObject(String rmiUrl, String username, String password, String rmiServerName) throws
            NamingException {
        // The context is built from each call's own URL and credentials.
        InitialContext initContext = getInitialContext(rmiUrl, username, password);
        // Throws ClassCastException if the bound object does not implement RmiServerInterface.
        return (RmiServerInterface) initContext.lookup(rmiServerName);
    }

    private static InitialContext getInitialContext(String rmiUrl, String username, String password) throws
            NamingException {
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, JNDI_FACTORY);
        env.put(Context.PROVIDER_URL, rmiUrl);
        // Credentials are set only when a username is given, and a null password then becomes an
        // empty string, so username "admin" with no password sends principal admin and empty
        // credentials.
        if (username != null) {
            env.put(Context.SECURITY_PRINCIPAL, username);
            env.put(Context.SECURITY_CREDENTIALS, password == null ? "" : password);
        }
        return new InitialContext(env);
    }
}
