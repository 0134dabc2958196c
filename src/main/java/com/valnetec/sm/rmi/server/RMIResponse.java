/*
 * Serializable result returned by the remote execute call: a boolean outcome, false by default,
 * plus an untyped HashMap of output values. The map stays null until a constructor or put creates
 * or assigns it, so getParameter may return null.
 */
package com.valnetec.sm.rmi.server;

import java.io.Serializable;
import java.util.HashMap;

/**
 * RMIResponse 远程调用返回结果的包装.
 * 
 * 
 * 
 */
public class RMIResponse implements Serializable {

	private HashMap parameter;

	private boolean result = false;

	public RMIResponse() {
	}

	public RMIResponse(boolean result, HashMap outputs) {
		this.result = result;
		this.parameter = outputs;
	}

	public RMIResponse(boolean result, String outputKey, String outputValue) {
		this.result = result;
		// The field is always null at this point, so a new map is made to hold the single given
		// entry.
		if (parameter == null) {
			parameter = new HashMap();
		}
		parameter.put(outputKey, outputValue);
	}

	public void put(String outputKey, String outputObject) {
		if (parameter == null) {
			parameter = new HashMap();
		}
		parameter.put(outputKey, outputObject);
	}

	/**
	 * Takes any value type. String arguments go to the String overload above, which has the same
	 * effect.
	 */
	public void put(String outputKey, Object outputValue) {
		if (parameter == null) {
			parameter = new HashMap();
		}
		parameter.put(outputKey, outputValue);
	}

	public void setParameter(HashMap parameter) {
		this.parameter = parameter;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public HashMap getParameter() {
		return parameter;
	}

	public boolean isResult() {
		return result;
	}

	public String toString() {
		StringBuffer output = new StringBuffer();
		output.append("Result=" + result);
		if (parameter != null) {
			output.append(" OutputParams= " + parameter.toString());
		} else {
			output.append(" OutputParams= NULL");
		}
		return output.toString();
	}

}
