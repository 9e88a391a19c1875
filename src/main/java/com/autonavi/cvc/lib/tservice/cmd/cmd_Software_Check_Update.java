/*
 * Builds the parameters for a software update check. The two-argument putParams stores channel and
 * verCode when non-null. The three-argument overload reuses it and then adds an optional category.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Software_Check_Update extends cmd_Abstract_Base
{
	@Override
	public String getCmdDesc() {		
		return "检查软件升级";
	}
	
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Software_Check_Update_V20	handler = null;
		switch(server.getServerVersion()){
		case AsServer.VER_20:	handler	= new def_Software_Check_Update_V20();	break;
		}
		return handler;
	}
	
	public String putParams(String channel, String verCode) {
		if (channel != null)
			mParams.put("channel", channel);
		// The argument verCode is sent under the key "version".
		if (verCode != null)
			mParams.put("version", verCode);
		return "";
	}
	
	public String putParams(String channel, String verCode, String category) {
		// Delegates first, so all three keys end up in the same mParams map.
		putParams(channel, verCode);
		if (category != null)
			mParams.put("category", category);
		return "";
	}
}
