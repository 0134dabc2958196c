/*
 * Manual test driver for pushing device commands. Each send*Command method asks CommandFactory for
 * a SendMessage, turns it into text with toString, delivers that text through the two-argument
 * sendCommand and returns it so the caller can see what was sent. That path submits directly
 * through a local SendProxy. The three-argument sendCommand and main go over RMI instead, wrapping
 * the text in a SendNormalMsg request to the server at rmiUrl.
 */
package com.valnetec.sm.rmi.client;

import com.valnetec.sm.business.module.SendMessage;
import com.valnetec.sm.business.node.command.CommandFactory;
import com.valnetec.sm.common.SMSystem;
import com.valnetec.sm.core.send.SendProxy;
import com.valnetec.sm.rmi.server.RMIRequest;
import com.valnetec.sm.rmi.server.RmiServerInterface;

import java.util.HashMap;

import org.apache.log4j.Logger;

public class SendCommandTest {

    /**
     * Read once when the class loads, from config key sm.rmiurl, falling back to a local t3
     * address when the key is absent.
     */
    protected static String rmiUrl = SMSystem.getConfig().getString("sm.rmiurl",
            "t3://localhost:7001");
    private static Logger logger = Logger.getLogger(SendCommandTest.class);


    public SendCommandTest() {
    }

    public static void main(String[] args){
        // Uses the RMI path with a sample number and placeholder text, not the SendProxy path that
        // the other helpers use.
        SendCommandTest.sendCommand(rmiUrl,"13800000000","xxx");
    }
    /**
     * deviceid is the destination handed to SendProxy, while num goes only to the factory.
     */
    public static String sendTestDeviceStateCommand(String deviceid, String num, String gpsmode) {
        CommandFactory cmdFactory = new CommandFactory();
        SendMessage cmd1 = cmdFactory.getTestDeviceStateCommand(num);
        // toString produces the exact text that is both sent and returned.
        String command = cmd1.toString();
        SendCommandTest.sendCommand(deviceid, command);
        return command;
    }

    /**
     * Follows the same build, send and return steps as the helpers around it, with only num passed
     * to the factory.
     */
    public static String sendReportPostionCommand(String deviceID, String num) {
        CommandFactory cmdFactory = new CommandFactory();
        SendMessage cmd1 = cmdFactory.getReportPostionCommand(num);
        String command = cmd1.toString();
        SendCommandTest.sendCommand(deviceID, command);
        return command;
    }

    /**
     * The three package fields are passed to the factory unchanged, after num, in the order
     * TotalPackage, PackageInterval, PackageID.
     */
    public static String sendAutoReportPostionCommand(String deviceid, String num,
                                                      String TotalPackage,
                                                      String PackageInterval,
                                                      String PackageID) {
        CommandFactory cmdFactory = new CommandFactory();
        SendMessage cmd1 =
                cmdFactory.getAutoReportPostionCommand(num, TotalPackage,
                        PackageInterval, PackageID);
        String command = cmd1.toString();

        SendCommandTest.sendCommand(deviceid, command);
        return command;
    }

    public static String sendClearMessageCommand(String deviceID, String num) {

        CommandFactory cmdFactory = new CommandFactory();
        SendMessage cmd1 = cmdFactory.getClearSMSCommand(num);
        String command = cmd1.toString();
        SendCommandTest.sendCommand(deviceID, command);
        return command;
    }

    public static String sendClearHistoryCommand(String deviceID, String num) {
        CommandFactory cmdFactory = new CommandFactory();
        SendMessage cmd1 = cmdFactory.getClearHistoryCommand(num);
        String command = cmd1.toString();
        SendCommandTest.sendCommand(deviceID, command);
        return command;
    }

    /**
     * Single-entry overload: the factory receives the phone number and name but no num, whereas
     * the String[][] overload below takes num plus a table of entries.
     */
    public static String sendRewritePhonebookCommand(String deviceID, String phoneNum,
                                                     String phoneName) {
        CommandFactory cmdFactory = new CommandFactory();
        SendMessage cmd1 = cmdFactory.getRewritePhonebookCommand(phoneNum, phoneName);
        String command = cmd1.toString();
        SendCommandTest.sendCommand(deviceID, command);
        return command;
    }

    public static String sendRewritePhonebookCommand(String deviceID, String num, String[][] phoneBooks) {
        CommandFactory cmdFactory = new CommandFactory();
        SendMessage cmd1 = cmdFactory.getRewritePhonebookCommand(num, phoneBooks);
        String command = cmd1.toString();
        SendCommandTest.sendCommand(deviceID, command);
        return command;
    }

    /**
     * Append counterpart of the rewrite overloads, with the same split between a single entry and
     * a table.
     */
    public static String sendAppendPhonebookCommand(String deviceID, String phoneNum,
                                                    String phoneName) {
        CommandFactory cmdFactory = new CommandFactory();
        SendMessage cmd1 = cmdFactory.getAppendPhonebookCommand(phoneNum, phoneName);
        String command = cmd1.toString();
        SendCommandTest.sendCommand(deviceID, command);
        return command;
    }

    public static String sendAppendPhonebookCommand(String deviceID, String num, String[][] phoneBooks) {
        CommandFactory cmdFactory = new CommandFactory();
        SendMessage cmd1 = cmdFactory.getAppendPhonebookCommand(num, phoneBooks);
        String command = cmd1.toString();
        SendCommandTest.sendCommand(deviceID, command);
        return command;
    }

    /**
     * Only the type reaches the factory; no num is passed.
     */
    public static String sendClearAccidentListCommand(String deviceID, String type) {
        CommandFactory cmdFactory = new CommandFactory();
        SendMessage cmd1 = cmdFactory.getClearAccidentListCommand(type);
        String command = cmd1.toString();
        SendCommandTest.sendCommand(deviceID, command);
        return command;
    }

    public static String sendDeleteAccidentByTypeCommand(String deviceID, String num, String type) {
        CommandFactory cmdFactory = new CommandFactory();
        SendMessage cmd1 = cmdFactory.getDeleteAccidentByTypeCommand(num, type);
        String command = cmd1.toString();
        SendCommandTest.sendCommand(deviceID, command);
        return command;
    }

    public static String sendAddAccidentTypeCommand(String deviceID, String num, String typeID,
                                                    String accidentName) {
        CommandFactory cmdFactory = new CommandFactory();
        SendMessage cmd1 = cmdFactory.getAddAccidentTypeCommand(num, typeID, accidentName);
        String command = cmd1.toString();
        SendCommandTest.sendCommand(deviceID, command);
        return command;
    }

    /**
     * Arguments reach the factory in the order num, accidentType, accidentID, accidentName,
     * trigerMode.
     */
    public static String sendAddAccidentCommand(String deviceID, String num, String accidentType,
                                                String accidentID, String accidentName,
                                                String trigerMode) {
        CommandFactory cmdFactory = new CommandFactory();
        SendMessage cmd1 =
                cmdFactory.getAddAccidentCommand(num, accidentType, accidentID, accidentName,
                        trigerMode);
        String command = cmd1.toString();
        SendCommandTest.sendCommand(deviceID, command);
        return command;
    }

    /**
     * message and isReply are passed to getShowInfoCommand together with num.
     */
    public static String sendMessageCommand(String deviceID, String num, String message, String isReply) {
        CommandFactory cmdFactory = new CommandFactory();
        SendMessage cmd1 = cmdFactory.getShowInfoCommand(num, message, isReply);
        String command = cmd1.toString();
        SendCommandTest.sendCommand(deviceID, command);
        return command;
    }

    /**
     * deviceID is where the command is sent, while oldDeviceID and newDeviceID go to the factory
     * with the new PIN code to build the command text.
     */
    public static String sendInitDeviceCommand(String deviceID, String oldDeviceID, String newDeviceID,
                                               String newPinCode) {
        CommandFactory cmdFactory = new CommandFactory();
        SendMessage cmd1 = cmdFactory.getInitDeviceCommand(oldDeviceID, newDeviceID, newPinCode);
        String command = cmd1.toString();
        SendCommandTest.sendCommand(deviceID, command);
        return command;
    }


    /**
     * 发送指令
     *
     * @param deviceid String
     * @param command String
     */
    public static void sendCommand(String deviceid, String command) {
        SendProxy sp = new SendProxy();

        // Submits the command text through SendProxy with business code "00"; nothing about the
        // outcome is returned to the caller.
        sp.submitGb2312Message(deviceid, command, "00");

    }

    /**
     * 发送指令
     *
     * @param rmiUrl String
     * @param deviceid String
     * @param command String
     */
    public static void sendCommand(String rmiUrl, String deviceid, String command) {

        // The map carries the same keys as an ordinary message in MessageClient, plus BusinessCode
        // "00".
        HashMap param = new HashMap();
        RMIRequest rmirequest = new RMIRequest();
        param.put("UserID", "0000");
        param.put("SimID", deviceid);
        param.put("Message", command);
        param.put("BusinessCode", "00");

        rmirequest.setName("SendNormalMsg");
        rmirequest.setParameter(param);
        RmiServerInterface rmiObj = null;
        System.out.println(rmiUrl);
        try {
            // A fresh JNDI context is built on each call; any lookup or remote failure is logged
            // and swallowed, and the server's response is discarded.
            rmiObj = RmiClient.getRmiObject(rmiUrl);
            rmiObj.execute(rmirequest);
        } catch (Exception ex) {
            logger.error(ex);
        }
    }


}
