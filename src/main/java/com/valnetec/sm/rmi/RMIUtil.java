/*
 * Reads a named String parameter from a request map: a missing key or a null value yields the
 * default, while a value that is not a String yields null.
 */
package com.valnetec.sm.rmi;

import java.util.HashMap;

public class RMIUtil {
    public RMIUtil() {
    }

    public static String getStrParam(HashMap param, String paramName) {
        return getStrParam(param, paramName, null);
    }

    public static String getStrParam(HashMap param, String paramName, String defaultValue) {
        String ret = null;

        Object obj = param.get(paramName);
        if (obj != null)
            try {
                ret = (String) obj;
            } catch (Exception ex) {
                ret = null;
            }
        else
            ret = defaultValue;

        return ret;
    }

}
