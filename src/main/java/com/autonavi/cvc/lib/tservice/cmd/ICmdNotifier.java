/*
 * Callback interface for following a command through execution, sending, receiving and parsing,
 * with progress counts and success flags.
 */
package com.autonavi.cvc.lib.tservice.cmd;

/**
 * 协议传输时的通告 产生回调
 * 
 */
public interface ICmdNotifier {
	public void OnCmdPreExecute(cmd_Abstract_Base cmd);

	public void OnCmdSendStart(cmd_Abstract_Base cmd);

	/**
	 * The upload command passes the bytes counted so far and its estimated total body size.
	 */
	public void OnCmdSendProgress(cmd_Abstract_Base cmd, int progress, int sum);

	public void OnCmdReceiveStart(cmd_Abstract_Base cmd);

	public void OnCmdReceiveProgress(cmd_Abstract_Base cmd, int progress, int sum);

	public void OnCmdReceiveFinish(cmd_Abstract_Base cmd, boolean ret);

	public void OnCmdParseStart(cmd_Abstract_Base cmd);

	public void OnCmdParseFinish(cmd_Abstract_Base cmd, boolean ret);

	public void OnCmdAfterExecute(cmd_Abstract_Base cmd);

}
