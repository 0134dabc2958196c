/*
 * Checks getStrParam: a String value is returned as is, a missing key gives the supplied default,
 * and a present value that is not a String gives null, not the default.
 */
package com.valnetec.sm.rmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;

import org.junit.Test;

public class RMIUtilTest {

    @Test
    public void missingKeyGivesDefaultAndNonStringGivesNull() {
        HashMap param = new HashMap();
        param.put("SimID", "139");
        param.put("Count", Integer.valueOf(3));
        assertEquals("139", RMIUtil.getStrParam(param, "SimID", "00"));
        assertEquals("00", RMIUtil.getStrParam(param, "BusinessCode", "00"));
        assertNull(RMIUtil.getStrParam(param, "Count", "00"));
    }

}
