/*
 * Serializable carrier passed to the remote execute call: a name string plus an untyped HashMap of
 * parameters, both set after the no-argument constructor.
 */
package com.valnetec.sm.rmi.server;

import java.io.Serializable;
import java.util.HashMap;

/**
 * RMIRequest 远程客户端请求的包装类.
 * 
 * 
 * 
 */
public class RMIRequest implements Serializable {

	// The method Name
	private String name;

	// The input parameters
	private HashMap parameter;

	public RMIRequest() {
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParameter(HashMap parameter) {
		this.parameter = parameter;
	}

	public String getName() {
		return name;
	}

	public HashMap getParameter() {
		return parameter;
	}

}
