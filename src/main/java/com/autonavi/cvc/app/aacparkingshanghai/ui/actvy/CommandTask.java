/*
 * Base for background server commands: subclasses build a command in runInBackground and pass it
 * to exec; it always asks for the loading view and returns false from resolveBeforeExecute.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Abstract_Base;
import com.autonavi.cvc.lib.util.ParseHolder;
import com.autonavi.cvc.lib.util.TaskCallback;

/**
 * <strong>功能：在后台向服务器执行命令的任务</strong> <p/>
 * 执行时显示加载界面
 */
abstract class CommandTask implements TaskCallback {
	/**
	 * 执行命令, 结果可用时返回结果, 否则 null
	 */
	static Object exec(cmd_Abstract_Base cmd) {
		// Runs the command against AppGlobals.server and waits for its _CmdRet, so it belongs on
		// the background side of the task.
		_CmdRet ret = cmd.exec(AppGlobals.server);
		return ret.IsDataUseable() ? ret.data : null;
	}
	
	@Override
	public boolean resolveBeforeExecute(ParseHolder holder) {
		return false;
	}
	
	@Override
	public boolean showsLoadingView() {
		return true;
	}
}
