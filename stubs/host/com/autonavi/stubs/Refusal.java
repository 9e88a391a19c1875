/*
 * Stand-in server (stubs/): a refusal that an endpoint answers with its server code
 * (TErrCode) and message in the usual envelope.
 */
package com.autonavi.stubs;

public class Refusal extends Exception {
	private static final long serialVersionUID = 1L;

	final int code;

	public Refusal(int code, String message) {
		super(message);
		this.code = code;
	}
}
