/*
 * Input-suggestion command: putParams stores the optional city and the typed words, and
 * OnCreateHandler returns a V20 handler for VER_20 or null otherwise.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Mapapi_Suggestion extends cmd_Abstract_Base
{
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server)
	{
		def_Mapapi_Suggestion_V20 rtn = null;
		switch (server.getServerVersion()) {
		case AsServer.VER_20: rtn = new def_Mapapi_Suggestion_V20();
		default: break;
		}
		return rtn;
	}
	
	@Override
	public String getCmdDesc() { 
		return "输入提示";
	}
	
	public String putParams(String city, String words)
	{
		if (city != null) {
			mParams.put("city", city);
		}
		
		// Words is stored without any null or blank check, unlike city.
		mParams.put("words", words);
		
		return "";
	}
	
}
