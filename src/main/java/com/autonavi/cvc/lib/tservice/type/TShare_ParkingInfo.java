/*
 * A serializable parking lot record: mostly strings starting empty, with coordinates as doubles, a
 * total count as an int and a TShare_Picture created with the object.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

public class TShare_ParkingInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String  f_poiid = "";					// POIID
	public String  f_adcode = "";				// adcode
	public String  f_name = "";				// name
	public String  f_address = "";				// address
	public String  f_type = "";				// type
	public String  f_landmark = "";				// landmark
	public String  f_tag = "";					// tag
	/**
	 * Coordinates default to 0, so an unset position reads as 0,0 rather than null.
	 */
	public double  f_latitude = 0;				// latitude
	public double  f_longitude = 0;			// longitude
	/**
	 * An int starting at 0, so an unset total cannot be told apart from a real zero.
	 */
	public int     f_total = 0;					// total
	public String  f_price = "";				// price
	public String  f_is_public = "";			// is_public
	public String  f_data_source = "";			// data_source
	public String  f_verified = "";				// verified
	public String  f_reliablility = "";			// confidence_rate
	public String  f_telephone = "";			// telephone
	
	public TShare_Picture f_picture = new TShare_Picture();
}
