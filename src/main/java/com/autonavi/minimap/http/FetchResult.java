package com.autonavi.minimap.http;

/**
 * FetchResult is a base class for HTTP GET response.
 */
public abstract class FetchResult {
	
	int    status;
	String errorMessage;
	
	/**
	 * Sets status 9999 and its fixed network data error text.
	 */
	public final void markError() {
		this.status = 9999;
		this.errorMessage = null;
		switch (this.status) {
			case 9999: this.errorMessage = "网络数据错误"; break;
		}
		if (this.errorMessage == null) {
			this.errorMessage = this.errorMessage;
		}
	}
	
	public abstract void setData(byte[] data);
	
}
