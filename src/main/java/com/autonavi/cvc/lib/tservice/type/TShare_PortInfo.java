/*
 * Serializable record of three strings, a city, a port and a time, all null until set.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

public class TShare_PortInfo implements Serializable {
	private static final long serialVersionUID = -6711383426964054845L;
	
	public String f_city;

	public String f_port;

	public String f_time;
}
