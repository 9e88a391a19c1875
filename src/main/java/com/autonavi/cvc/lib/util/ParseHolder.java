package com.autonavi.cvc.lib.util;

/**
 * 解析输出持有者<br>
 * result: 解析得到的结果对象<br>
 * value: 写出的字节计数
 */
public class ParseHolder {
	/**
	 * Both start null; filling result in resolveBeforeExecute and returning true skips the
	 * background task.
	 */
	public Object result = null;
	public Object value = null;
}
