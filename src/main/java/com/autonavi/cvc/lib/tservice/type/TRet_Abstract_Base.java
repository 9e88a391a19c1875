/*
 * Common reply fields shared by the reply types that extend it; every field starts as zero, false
 * or empty, so an unfilled reply does not report success.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 协议返回结构基类: 服务器应答的公共字段
 */
public class TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = 8307613409146529637L;

	public int f_code = 0;
	public String f_Result = "";
	public String f_Message = "";
	public boolean f_Authenticate = false;
	public long f_TimeStamp = 0;
	public String f_medal = "";
	public int f_credits = 0;
	public String f_version = "";

	/**
	 * The match ignores case, so "ok" and "OK" both count as success and any other f_Result means
	 * failure.
	 */
	public boolean IsSuccess() {
		return "ok".equalsIgnoreCase(f_Result);
	}
}
