/*
 * Handles the reply of the crash upload request, whose result type gets nothing parsed here beyond
 * what the base class reads. Both OnParse variants store an empty TRet_Upload_Crash in the holder,
 * run the base parse, and return its code on failure or 1 otherwise.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.type.TRet_Upload_Crash;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONObject;
import org.w3c.dom.Document;

class def_Upload_Crash_V20 extends def_Abstract_Base_V20
{
	public def_Upload_Crash_V20()
	{
		mRequestPath = "/ws/crash/upload/";
	}

	/* (non-Javadoc)
	 * @see com.autonavi.cvc.lib.tservice.cmd.def_Abstract_Base_V20#OnParse(org.json.JSONObject, com.autonavi.cvc.lib.util.ParseHolder)
	 */
	@Override
	public int OnParse(JSONObject jo, ParseHolder holder)
	{
		TRet_Upload_Crash v_ret = new TRet_Upload_Crash();
		// Set before the base parse so the holder holds this type even on a failure return.
		holder.result = v_ret;
		int ret = super.OnParse(jo, holder);

		if (TErrCode.IsFail(ret))
			return ret;

		else
			return 1;

	}

	/* (non-Javadoc)
	 * @see com.autonavi.cvc.lib.tservice.cmd.def_Abstract_Base_V20#OnParse(org.w3c.dom.Document, com.autonavi.cvc.lib.util.ParseHolder)
	 */
	@Override
	public int OnParse(Document doc, ParseHolder holder)
	{
		TRet_Upload_Crash v_ret = new TRet_Upload_Crash();
		holder.result = v_ret;
		int ret = super.OnParse(doc, holder);

		if (TErrCode.IsFail(ret))
			return ret;

		else
			return 1;
	}
}
