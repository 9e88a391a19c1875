/*
 * Holds the list of supported cities and finds the entry that covers a given adcode, falling back
 * from an exact code to broader codes.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TRet_Violation_Support2City extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = -9195123662825205797L;

	public static class TCity implements Serializable {
		private static final long serialVersionUID = 7712928270360259957L;
		
		public int		f_id;
		public String	f_name;
		public String	f_adcode;
		
		@Override
		public String toString() {
			return "城市编号："+f_id+"  城市名称："+f_name;
		}
	}
	
	public List cities = new ArrayList();
	
	/**
	 * Walks cities in list order and returns the first entry that matches the code exactly.
	 * Otherwise it takes an entry that ends in 00 and shares the first four digits, or one that
	 * ends in 0000 and shares the first two. For input 110105, both 110100 and 110000 match, and
	 * whichever is listed first wins. Returns null when nothing matches.
	 */
	public TCity findMatchCity(String f_adcode) {
		for (TCity vo : (List<TCity>) cities) {
			// an entry without a full six-digit adcode is skipped
			if (vo.f_adcode == null || vo.f_adcode.length() < 6) {
				continue;
			}

			if (vo.f_adcode.equals(f_adcode)) {
				return vo;
			}
			if (vo.f_adcode.substring(4, 6).equals("00") && vo.f_adcode.substring(0, 4).equals(f_adcode.substring(0, 4))) {
				return vo;
			}
			if (vo.f_adcode.substring(2, 6).equals("0000") && vo.f_adcode.subSequence(0, 2).equals(f_adcode.substring(0, 2))) {
				return vo;
            }
        }
		return null;
	}
}
