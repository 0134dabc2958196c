/*
 * Queries the server state over RMI at a fixed local address and prints the response, then reads
 * NeedReboot on success or the Error entry on failure.
 */
package com.valnetec.sm.rmi.client;

import com.valnetec.sm.rmi.server.RMIRequest;
import com.valnetec.sm.rmi.server.RMIResponse;
import com.valnetec.sm.rmi.server.RmiServerInterface;

import java.util.HashMap;

public class sample {

	
	
	public static String rmiUrl="t3://localhost:7001";
	  public static void main(String[] argv)  throws Exception{
		
		  
		  RMIRequest rmirequest = new RMIRequest();
		  // Only the request name is set; no parameters are attached.
		  rmirequest.setName("GetSMServerState");
        

      RmiServerInterface rmiObj = null;
      RMIResponse resp = null;
      HashMap output=null;
      
      try {
          rmiObj = RmiClient.getRmiObject(rmiUrl);
          resp = rmiObj.execute(rmirequest);
          System.out.println(resp);
          output = resp.getParameter();
          
          if(resp.isResult()){
              if(output.get("NeedReboot").equals("true")){
            	  
              }
              
              
          }else{//失败

             System.out.println(output.get("Error").toString());
          }
      }
      catch (Exception ex) {
    	  // A null response or a missing map entry throws NullPointerException, which lands here
    	  // and is printed like any other failure.
    	  System.out.println(ex);
      }
	   
	  }
}
