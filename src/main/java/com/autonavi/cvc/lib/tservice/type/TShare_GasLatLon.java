/*
 * A serializable point holding an integer type plus latitude and longitude doubles. The
 * no-argument constructor leaves all three at zero; the other sets them in one call.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

public class TShare_GasLatLon implements Serializable {

	private static final long serialVersionUID = 630004004810135806L;

	public int    f_type;
	public double f_latitude;
	public double f_longitude;
	
	public TShare_GasLatLon() {
	}
	
	public TShare_GasLatLon(int type, double lat, double lng) {
		f_type = type;
		f_latitude = lat;
		f_longitude = lng;
	}
}
