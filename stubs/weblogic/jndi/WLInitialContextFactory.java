/*
 * Stand-in for the WebLogic JNDI client's context factory, which cannot be had here. It serves
 * t3://host:port from the Java RMI registry at that host and port, through the JDK's own RMI
 * registry context. User and password are not checked.
 */
package weblogic.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

public class WLInitialContextFactory implements InitialContextFactory {

    private static final String RMI_REGISTRY_FACTORY = "com.sun.jndi.rmi.registry.RegistryContextFactory";

    public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
        Hashtable<Object, Object> env = new Hashtable<Object, Object>(environment);
        env.put(Context.INITIAL_CONTEXT_FACTORY, RMI_REGISTRY_FACTORY);
        String url = (String) environment.get(Context.PROVIDER_URL);
        if (url != null) {
            env.put(Context.PROVIDER_URL, url.replaceFirst("^t3://", "rmi://"));
        }
        return new InitialContext(env);
    }

}
