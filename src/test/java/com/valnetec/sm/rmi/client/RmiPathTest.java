package com.valnetec.sm.rmi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valnetec.sm.common.SMSystem;
import com.valnetec.sm.common.dbutil.ConnectionManager;
import com.valnetec.sm.rmi.server.RMIConstants;
import com.valnetec.sm.rmi.server.RMIRequest;
import com.valnetec.sm.rmi.server.RMIResponse;
import com.valnetec.sm.rmi.server.RmiServerInterface;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The clients against recording servers bound in RMI registries, reached through RmiClient and
 * the WebLogic stand-in. The first server is at sm.rmiurl of the test settings.
 */
public class RmiPathTest {

    private static final String URL = "t3://localhost:17001";
    private static final String OTHER_URL = "t3://localhost:17002";

    /**
     * Keeps every request it receives, in order. Every answer carries the pair NeedReboot=false,
     * and its success flag is the current value of result.
     */
    static class RecordingServer implements RmiServerInterface {
        final List<RMIRequest> requests = new ArrayList<RMIRequest>();
        boolean result = true;

        public RMIResponse execute(RMIRequest request) {
            requests.add(request);
            return new RMIResponse(result, "NeedReboot", "false");
        }
    }

    private static RecordingServer server = new RecordingServer();
    private static RecordingServer otherServer = new RecordingServer();
    private static Registry registry;
    private static Registry otherRegistry;

    @BeforeClass
    public static void startServersAndData() throws Exception {
        // createRegistry fails if the port is already in use, so these two ports must be free when
        // the class starts.
        registry = bind(17001, server);
        otherRegistry = bind(17002, otherServer);
        Connection conn = ConnectionManager.getInstance().getConnection();
        Statement stmt = conn.createStatement();
        // The first terminal, with type '1' and number 13911110000, and the second, with type '2'
        // and number 13922220000, drive the two branches tested in
        // sendMsgPicksRequestKindByTerminalType.
        stmt.executeUpdate("insert into terminalinfo values ('T0012345', 'pw1', '1', '13911110000')");
        stmt.executeUpdate("insert into terminalinfo values ('T0099999', 'pw2', '2', '13922220000')");
        stmt.executeUpdate("insert into pointinfo values ('P1', '三号杆')");
        stmt.executeUpdate("insert into sublineinfo values ('L1', '东线')");
        stmt.executeUpdate("insert into patroloperation values ('OP1', '断线')");
        // The bill B1 links point P1, subline L1 and operation OP1. sendBill's expected text is
        // built from their names.
        stmt.executeUpdate("insert into accident values ('B1', 'P1', 'L1', 'OP1', current_timestamp)");
        stmt.close();
        ConnectionManager.getInstance().closeConnection(conn);
    }

    private static Registry bind(int port, RecordingServer recording) throws Exception {
        Registry created = LocateRegistry.createRegistry(port);
        // Exporting on port 0 lets RMI choose any free port for the server object; only the
        // registry's port is fixed.
        created.rebind(RMIConstants.RMI_SERVER_NAME, UnicastRemoteObject.exportObject(recording, 0));
        return created;
    }

    @AfterClass
    public static void stopServers() throws Exception {
        // The registries are Remote too. Each one is force-unexported, along with both servers, so
        // the ports and threads are released even if a call is still in progress.
        for (Remote exported : new Remote[] {server, otherServer, registry, otherRegistry}) {
            UnicastRemoteObject.unexportObject(exported, true);
        }
    }

    @Before
    public void clearRecords() {
        server.requests.clear();
        otherServer.requests.clear();
        server.result = true;
    }

    @Test
    public void samplePrintsServerState() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        sample.rmiUrl = URL;
        // Output goes into a buffer as UTF-8 and is decoded with the same charset below.
        // System.out is restored in finally even if main throws.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            sample.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }
        String output = printed.toString("UTF-8");
        assertTrue(output, output.contains("Result=true") && output.contains("NeedReboot=false"));
        assertEquals("GetSMServerState", only(server).getName());
    }

    @Test
    public void sendCommandSendsNormalMsg() {
        SendCommandTest.sendCommand(URL, "13800000000", "xxx");
        RMIRequest request = only(server);
        assertEquals("SendNormalMsg", request.getName());
        HashMap param = request.getParameter();
        assertEquals("0000", param.get("UserID"));
        assertEquals("13800000000", param.get("SimID"));
        assertEquals("xxx", param.get("Message"));
        assertEquals("00", param.get("BusinessCode"));
    }

    @Test
    public void sendMsgPicksRequestKindByTerminalType() {
        // Number 13911110000 belongs to the type '1' terminal, which is expected to produce
        // SendAttemperMsg carrying DeviceID and Password. The type '2' terminal below gets
        // SendNormalMsg with its SimID and no DeviceID.
        assertTrue(MessageClient.sendMsg("13911110000", "巡检"));
        RMIRequest request = only(server);
        assertEquals("SendAttemperMsg", request.getName());
        assertEquals("2345", request.getParameter().get("DeviceID"));
        assertEquals("pw1", request.getParameter().get("Password"));
        assertEquals("巡检", request.getParameter().get("Message"));

        server.requests.clear();
        assertTrue(MessageClient.sendMsg("13922220000", "巡检"));
        request = only(server);
        assertEquals("SendNormalMsg", request.getName());
        assertEquals("13922220000", request.getParameter().get("SimID"));
        assertNull(request.getParameter().get("DeviceID"));
    }

    @Test
    public void sendMsgFailures() {
        // A null number or a null message must fail before anything is sent, as the empty record
        // confirms.
        assertFalse(MessageClient.sendMsg(null, "巡检"));
        assertFalse(MessageClient.sendMsg("13922220000", null));
        assertTrue(server.requests.isEmpty());

        server.result = false;
        // The request reaches the server once, but the false result it returns must turn into a
        // false return value.
        assertFalse(MessageClient.sendMsg("13922220000", "巡检"));
        assertEquals(1, server.requests.size());

        // Nothing is bound on port 17003, so the lookup fails. The setting is put back to URL in
        // finally so later tests still reach server.
        SMSystem.getConfig().setProperty("sm.rmiurl", "t3://localhost:17003");
        try {
            assertFalse(MessageClient.sendMsg("13922220000", "巡检"));
        } finally {
            SMSystem.getConfig().setProperty("sm.rmiurl", URL);
        }
    }

    @Test
    public void sendBillSendsItsMessageAndSkipsUnknownBill() {
        assertTrue(MessageClient.sendBill("13922220000", "B1"));
        assertEquals("东线 三号杆出现 断线", only(server).getParameter().get("Message"));

        server.requests.clear();
        // B9 has no accident row, so nothing is sent, yet sendBill still returns true.
        assertTrue(MessageClient.sendBill("13922220000", "B9"));
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void laterLookupWithAnotherUrlReachesThatServer() throws Exception {
        RMIRequest request = new RMIRequest();
        request.setName("GetSMServerState");
        // After the first lookup, a lookup with a different URL must reach that other registry's
        // server. Each server receiving one request shows this.
        RmiClient.getRmiObject(URL).execute(request);
        RmiClient.getRmiObject(OTHER_URL).execute(request);
        assertEquals(1, server.requests.size());
        assertEquals(1, otherServer.requests.size());
    }

    /**
     * Asserts that exactly one request was recorded and returns it.
     */
    private static RMIRequest only(RecordingServer recording) {
        assertEquals(1, recording.requests.size());
        return recording.requests.get(0);
    }

}
