/*
 * Holds two shared, mutable string names used by the RMI code.
 */
package com.valnetec.sm.rmi.server;

public class RMIConstants {

	public static String RMI_SERVER_NAME = "SMRMIServer";

	public static String RMI_REFRESHCACHE = "RefreshCache";

}
