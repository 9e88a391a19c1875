/*
 * Builds the request for a parking lot's star query: putParams stores parking_id when it is
 * non-null, and OnCreateHandler returns a handler only for VER_20 servers and null otherwise.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Parking_Query_Star extends cmd_Abstract_Base {
	@Override
	public String getCmdDesc() {		
		return "停车场积分查询";
	}
	
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Parking_Query_Star_V20	handler = null;
		switch(server.getServerVersion()){
		case AsServer.VER_20:	handler	= new def_Parking_Query_Star_V20();	break;
		}
		return handler;
	}
	
	public String putParams(String parking_id) {
		if (parking_id != null)
			mParams.put("parking_id", parking_id);
		return "";
	}
}
