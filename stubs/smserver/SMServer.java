/*
 * Stand-in for the SM server, which cannot be had here. It creates an RMI registry on the port of
 * sm.rmiurl, binds itself under RMIConstants.RMI_SERVER_NAME and answers the requests that the
 * clients send; short messages go to the SMS gateway's send queue through SendProxy. It serves
 * until it is stopped.
 */
package smserver;

import com.valnetec.sm.common.SMSystem;
import com.valnetec.sm.core.send.SendProxy;
import com.valnetec.sm.rmi.RMIUtil;
import com.valnetec.sm.rmi.server.RMIConstants;
import com.valnetec.sm.rmi.server.RMIRequest;
import com.valnetec.sm.rmi.server.RMIResponse;
import com.valnetec.sm.rmi.server.RmiServerInterface;

import java.net.URI;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class SMServer implements RmiServerInterface {

    private static Logger logger = Logger.getLogger(SMServer.class);

    public RMIResponse execute(RMIRequest request) {
        String name = request.getName();
        HashMap param = request.getParameter() == null ? new HashMap() : request.getParameter();
        logger.info("收到请求 " + name + " " + param);
        if ("GetSMServerState".equals(name)) {
            return new RMIResponse(true, "NeedReboot", "false");
        }
        String simID = RMIUtil.getStrParam(param, "SimID");
        String message = RMIUtil.getStrParam(param, "Message");
        if ("SendNormalMsg".equals(name)) {
            return send(simID, message, RMIUtil.getStrParam(param, "BusinessCode", "00"));
        }
        if ("SendAttemperMsg".equals(name)) {
            if (RMIUtil.getStrParam(param, "DeviceID") == null || RMIUtil.getStrParam(param, "Password") == null) {
                return new RMIResponse(false, "Error", "缺少参数 DeviceID 或 Password");
            }
            return send(simID, message, "00");
        }
        return new RMIResponse(false, "Error", "未知的请求 " + name);
    }

    private RMIResponse send(String simID, String message, String businessCode) {
        if (simID == null || message == null || businessCode == null) {
            return new RMIResponse(false, "Error", "缺少参数 SimID、Message 或 BusinessCode");
        }
        if (!new SendProxy().submitGb2312Message(simID, message, businessCode)) {
            return new RMIResponse(false, "Error", "短信入队失败");
        }
        return new RMIResponse(true, null);
    }

    public static void main(String[] args) throws Exception {
        int port = URI.create(SMSystem.getConfig().getString("sm.rmiurl")).getPort();
        Registry registry = LocateRegistry.createRegistry(port);
        SMServer server = new SMServer();
        registry.rebind(RMIConstants.RMI_SERVER_NAME, UnicastRemoteObject.exportObject(server, 0));
        logger.info("SM server stand-in bound as " + RMIConstants.RMI_SERVER_NAME + " on port " + port);
        // Serve until the process is stopped; the server is referenced here so it stays exported.
        synchronized (server) {
            server.wait();
        }
    }

}
