/*
 * Wraps one serializable cached object with its creation time and a lifetime in seconds, 300 by
 * default.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import java.io.Serializable;

public class _Cache implements Serializable
{
	public Object data;
	long writeTime;
	public int expire_seconds;
	
	public _Cache()
	{
		writeTime = System.currentTimeMillis();
		expire_seconds = 300;
	}
	
	public boolean isExpired()
	{
		int period = (int) ((System.currentTimeMillis() - writeTime) / 1000);
		// An entry is expired only when strictly past its lifetime, and never when the lifetime is
		// EXPIRE_NEVER.
		if (expire_seconds != cmd_Abstract_Base.EXPIRE_NEVER && period > expire_seconds)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
}
