/*
 * Wraps one prepared statement. The constructor takes a connection from ConnectionManager and
 * prepares the SQL, setString binds parameters, executeQuery runs the statement, and close closes
 * the statement and then returns the connection. SQLExceptions from preparing, binding and closing
 * are logged, not thrown; only executeQuery passes them to the caller.
 */
package com.valnetec.sm.common.dbutil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * One prepared query on a connection from ConnectionManager; close() ends the statement and hands
 * the connection back.
 */
public class ConnectionUtil {

    private static Logger logger = Logger.getLogger(ConnectionUtil.class);
    private Connection conn;
    private PreparedStatement pstmt;

    public ConnectionUtil(String sql) {
        conn = ConnectionManager.getInstance().getConnection();
        try {
            pstmt = conn.prepareStatement(sql);
        } catch (SQLException ex) {
            logger.error(ex);
        }
    }

    public void setString(int index, String value) {
        try {
            pstmt.setString(index, value);
        } catch (SQLException ex) {
            logger.error(ex);
        }
    }

    /**
     * Closing the statement also closes this ResultSet under JDBC, so read all the results before
     * calling close().
     */
    public ResultSet executeQuery() throws SQLException {
        return pstmt.executeQuery();
    }

    public void close() {
        try {
            pstmt.close();
        } catch (SQLException ex) {
            logger.error(ex);
        } finally {
            // This step is in finally so the connection is released even when closing the
            // statement fails.
            ConnectionManager.getInstance().closeConnection(conn);
        }
    }

}
