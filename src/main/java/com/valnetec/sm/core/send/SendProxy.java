package com.valnetec.sm.core.send;

import com.valnetec.sm.common.dbutil.ConnectionManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Hands short messages to the SMS gateway by putting them in its send queue table smsend; the
 * gateway that drains the table is outside this project.
 */
public class SendProxy {

    /** msgfmt of GB2312 text. */
    private static final int MSGFMT_GB2312 = 15;

    private static Logger logger = Logger.getLogger(SendProxy.class);

    public SendProxy() {
    }

    /**
     * Returns true when the message is queued; a database error is logged and gives false.
     */
    public boolean submitGb2312Message(String destId, String content, String businessCode) {
        ConnectionManager manager = ConnectionManager.getInstance();
        Connection conn = manager.getConnection();
        try {
            PreparedStatement pstmt = conn.prepareStatement(
                    "insert into smsend (destid, content, msgfmt, businesscode) values (?, ?, ?, ?)");
            pstmt.setString(1, destId);
            pstmt.setString(2, content);
            // msgfmt is 15 on every row; the tests read 15 back.
            pstmt.setInt(3, MSGFMT_GB2312);
            pstmt.setString(4, businessCode);
            pstmt.executeUpdate();
            pstmt.close();
            // true means only that the row is in smsend; delivery is up to the gateway.
            return true;
        } catch (SQLException ex) {
            logger.error("短信入队失败", ex);
            return false;
        } finally {
            // In finally, so the connection is returned on both success and failure.
            manager.closeConnection(conn);
        }
    }

}
