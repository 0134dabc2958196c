package com.valnetec.sm.common.dbutil;

import com.valnetec.sm.common.SMSystem;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.commons.configuration.Configuration;
import org.apache.log4j.Logger;

/**
 * Hands out JDBC connections to the database named by sm.db.url, sm.db.user and sm.db.password.
 */
public class ConnectionManager {

    private static Logger logger = Logger.getLogger(ConnectionManager.class);
    private static ConnectionManager instance = new ConnectionManager();

    public static ConnectionManager getInstance() {
        return instance;
    }

    /**
     * Returns null when the database cannot be reached; the error is logged.
     */
    public Connection getConnection() {
        // The settings are read on every call, and every call opens a new connection; nothing is
        // pooled.
        Configuration config = SMSystem.getConfig();
        try {
            // Only the password has a default (empty). A missing url or user is passed on as null.
            return DriverManager.getConnection(config.getString("sm.db.url"),
                    config.getString("sm.db.user"), config.getString("sm.db.password", ""));
        } catch (SQLException ex) {
            logger.error("数据库连接失败", ex);
            return null;
        }
    }

    /**
     * Accepts null, so it can take the result of a failed getConnection. A close error is logged,
     * not thrown.
     */
    public void closeConnection(Connection conn) {
        if (conn == null) {
            return;
        }
        try {
            conn.close();
        } catch (SQLException ex) {
            logger.error(ex);
        }
    }

}
