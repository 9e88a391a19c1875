/*
 * Builds the XML body that submits a gas station's state and picks the V20 response handler.
 * putParams stores a TShare_GasState, whose XML is written inside gases/item after the common
 * parameters.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TShare_GasState;
import com.autonavi.cvc.lib.util.ParseHolder;

import java.io.OutputStream;

public class cmd_Gas_Upload_Gas2State extends cmd_Abstract_Base_XMLParam {

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Abstract_Base r = null;
		switch (server.getServerVersion()) {
		case AsServer.VER_20:
			r = new def_Gas_Upload_Gas2State_V20();
			break;
		default:

		}
		return r;
	}

	@Override
	protected int _writeAllParams(OutputStream os, boolean isMakeSign) {
		ParseHolder ph = new ParseHolder();
		ph.value = 0;
		// head
		_str2Stream(os, "<?xml version=\"1.0\" encoding=\"utf-8\" ?><autoclub>", ph);
		ph.value = ((Integer) ph.value).intValue() + super._writeCommonParams(os);
		_str2Stream(os, "<gases><item>", ph);

		// set params

		StringBuilder sb = new StringBuilder();
		// No id element is written, so the state XML alone has to carry the station's identity;
		// mState must be set first.
		XmlHelper.genXML(mState, sb);
		_str2Stream(os, sb.toString(), ph);

		// foot
		_str2Stream(os, "</item></gases></autoclub>", ph);

		return 1;
	}

	@Override
	public String getCmdDesc() {
		return "加油站状态提交";
	}

	public String putParams(TShare_GasState state) {
		this.mState = state;
		return "";
	}

	TShare_GasState mState = null;
}
