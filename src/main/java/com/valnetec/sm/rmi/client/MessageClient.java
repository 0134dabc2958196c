/*
 * Sends text messages through the remote RMI server. sendMsg looks up the SIM number in
 * terminalinfo to choose the request kind and credentials, resolves the server stub through
 * RmiClient and reports the server's result. sendBill reads a work-order row, builds a message
 * from its line, point and operation names, and hands that message to sendMsg.
 */
package com.valnetec.sm.rmi.client;

import com.valnetec.sm.common.SMSystem;
import com.valnetec.sm.common.dbutil.ConnectionManager;
import com.valnetec.sm.common.dbutil.ConnectionUtil;
import com.valnetec.sm.rmi.server.RMIRequest;
import com.valnetec.sm.rmi.server.RMIResponse;
import com.valnetec.sm.rmi.server.RmiServerInterface;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class MessageClient {

    private static Logger logger = Logger.getLogger(MessageClient.class);

    public static boolean sendMsg(String simid,String msg) {
        if (simid == null || msg == null) {
            logger.info("接收者及短信内容不能为空！！！");
            return false;
        }
        // SUBSTR from LENGTH-3 keeps the last four characters of terminalid, so a ten-character id
        // yields characters 7 to 10 as deviceid; only the first matching row is read.
        String sql =
                "SELECT SUBSTR(terminalid,LENGTH(terminalid)-3) deviceid,PASSWORD devicepwd, terminalid, terminaltype, simnumber FROM terminalinfo where simnumber=?";
        ConnectionUtil connUtil = new ConnectionUtil(sql);
        connUtil.setString(1, simid);
        String deviceid = null;
        String devicepwd = null;
        // Defaults to an ordinary-message terminal, so an unknown SIM or a failed query still
        // sends SendNormalMsg with no device credentials.
        String devicetype = "0";
        ResultSet rs = null;
        try {
            rs = connUtil.executeQuery();
            if (rs.next()) {
                deviceid = rs.getString("deviceid");
                devicepwd = rs.getString("devicepwd");
                devicetype = rs.getString("terminaltype");
            }

            rs.close();
            rs = null;
        } catch (SQLException ex2) {
            logger.error(ex2);
        } finally {
            connUtil.close();
            connUtil = null;
        }
        String rmiUrl = SMSystem.getConfig().getString("sm.rmiurl");
        HashMap param = new HashMap();
        RMIRequest rmirequest = new RMIRequest();
        // Terminal type "1" gets SendAttemperMsg, which also carries the four-character DeviceID
        // and the stored password; every other type gets SendNormalMsg with only the user, SIM and
        // text.
        if (devicetype.equals("1")) {
            param.put("UserID", "0000");
            param.put("SimID", simid);
            param.put("DeviceID", deviceid);
            param.put("Password", devicepwd);
            param.put("Message", msg);
            rmirequest.setName("SendAttemperMsg");
            rmirequest.setParameter(param);
        } else {
            param.put("UserID", "0000");
            param.put("SimID", simid);
            param.put("Message", msg);
            rmirequest.setName("SendNormalMsg");
            rmirequest.setParameter(param);
        }
        RmiServerInterface rmiObj = null;
        RMIResponse resp = null;
        try {
            // A failed JNDI lookup ends the send with false before any request is made.
            rmiObj = RmiClient.getRmiObject(rmiUrl);
        } catch (NamingException ex) {
            logger.error(ex);
            return false;
        }
        try {
            resp = rmiObj.execute(rmirequest);
        } catch (RemoteException ex1) {
            logger.error("访问rmi报错！！！", ex1);
        }
        // A RemoteException leaves resp null, so the method returns true only when the server
        // answered and flagged success.
        return resp != null && resp.isResult();
    }

    /**
     * terminalID is passed to sendMsg as the SIM number.
     */
    public static boolean sendBill(String terminalID,String BillId){
        boolean result=false;
        ConnectionManager manager = ConnectionManager.getInstance();
        String sql = "select p.POINTNAME,s.SUBLINENAME,o.OPERATIONDES,"
                + "a.sendtime from accident a,pointinfo p,sublineinfo s,"
                + "patroloperation o where a.KEYID=? and a.pid=p.POINTID and "
                + "a.LID=s.SUBLINEID and a.OPERATIONCODE=o.OPERATIONCODE";
        Connection conn = manager.getConnection();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, BillId);
            rs = pstmt.executeQuery();
            StringBuffer Msg = new StringBuffer();

            if (rs.next()) {
                // 构造短信内容
                Msg.append(rs.getString("sublinename")).append(" ")
                        .append(rs.getString("pointname")).append("出现 ")
                        .append(rs.getString("operationdes"));
                // 发送短信
                sendMsg(terminalID, Msg.toString());
                // 记录日志
                logger.info("向手机号为 " + terminalID + " 的负责人"
                        + "发出“" + Msg.toString() + "”的消息");
            }else{
                logger.error("找不到BillID＝"+BillId+" 对应的工单！");
            }
            // result records only that the query ran without SQLException; it is true even when no
            // order matches or sendMsg returns false.
            result=true;
        }catch (SQLException ex) {
            logger.error(ex);
        } finally {
            try {
                if (rs != null) rs.close();
                if (pstmt != null) pstmt.close();
            } catch (SQLException ex) {
                logger.error(ex);
            }
            // The result set and statement are closed first, and the connection is then handed
            // back to the manager even if closing them failed.
            manager.closeConnection(conn);
            conn=null;
        }
        return result;
    }

}
