/*
 * Loads sm.properties on the first getConfig call and returns that same mutable Configuration on
 * every later call. The method is synchronized, so simultaneous first calls load only once. A load
 * failure becomes an IllegalStateException and leaves config null, so the next call tries again.
 */
package com.valnetec.sm.common;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

/**
 * The system settings, read once from sm.properties on the class path.
 */
public class SMSystem {

    private static Configuration config = null;

    public static synchronized Configuration getConfig() {
        if (config == null) {
            try {
                config = new PropertiesConfiguration("sm.properties");
            } catch (ConfigurationException ex) {
                throw new IllegalStateException("sm.properties 读取失败", ex);
            }
        }
        return config;
    }

}
