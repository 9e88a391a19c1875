/*
 * Holds a total and a raw list of cities. Each TItem has an id, a name, an integer hot value and
 * coordinates.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TRet_Weather_City extends TRet_Abstract_Base implements
		Serializable {

	private static final long serialVersionUID = -4334911179788442724L;

	public static class TItem implements Serializable {
		private static final long serialVersionUID = 2531305286354925050L;

		public String  f_id;
		public String  f_name;
		public int	   f_hot;
		public double  f_latitude;
		public double  f_longitude;

		/**
		 * Prints id, name and hot separated by single spaces, so id "7", name "X" and hot 3 give
		 * "7 X 3". Coordinates are left out.
		 */
		@Override
		public String toString() {
			return f_id + " " + f_name + " " + f_hot;
		}
		
	}
	
	public Integer f_total = 0;
	public List cities = new ArrayList();
}
