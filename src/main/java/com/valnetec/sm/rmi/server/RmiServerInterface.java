/*
 * Remote contract: execute takes an RMIRequest and returns an RMIResponse, or throws
 * RemoteException.
 */
package com.valnetec.sm.rmi.server;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * RmiServerInterface SMRmiServer提供的远程调用接口
 * 
 * 
 * 
 */
public interface RmiServerInterface extends Remote {

	public RMIResponse execute(RMIRequest request) throws RemoteException;

}
