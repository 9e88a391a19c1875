/*
 * Base for commands whose common parameters are written as XML elements ahead of the command
 * parameters. The constructor switches to multipart, so exec sends the request as a POST. The
 * override writes from and compress every time, then language, output, deviceid and sign when they
 * are non-null.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Upload_Parking2Info;
import com.autonavi.cvc.lib.util.ParseHolder;

import java.io.OutputStream;

/**
 * 参数为xml的命令的虚基类
 */
public abstract class cmd_Abstract_Base_XMLParam extends cmd_Abstract_Base {

	TRet_Parking_Upload_Parking2Info mInfo = null;

	public cmd_Abstract_Base_XMLParam() {
		mPostFormat = FORM_MULTI;
	}

	@Override
	protected int _writeCommonParams(OutputStream vOS) {
		ParseHolder holder = new ParseHolder();
		// Starts at 0 because _str2Stream adds each write's byte length to this value.
		holder.value = new Integer(0);
		cmd_Abstract_Base._str2Stream(vOS,
				String.format("<from>%s</from>", mParamFrom), holder);
		cmd_Abstract_Base._str2Stream(vOS,
				String.format("<compress>%b</compress>", mParamCompress), holder);
		if (mParamLanguage != null) {
			cmd_Abstract_Base._str2Stream(vOS,
					String.format("<language>%s</language>", mParamLanguage),
					holder);
		}
		if (mParamOut != null) {
			cmd_Abstract_Base._str2Stream(vOS,
					String.format("<output>%s</output>", mParamOut), holder);
		}
		if (mParamDeviceid != null) {
			cmd_Abstract_Base._str2Stream(vOS,
					String.format("<deviceid>%s</deviceid>", mParamDeviceid),
					holder);
		}
		if (mParamSign != null) {
			cmd_Abstract_Base._str2Stream(vOS,
					String.format("<sign>%s</sign>", mParamSign), holder);
		}

		// Returns the total UTF-8 bytes written; _writeAllParams ignores this value.
		return (int) holder.value;
	}

}
