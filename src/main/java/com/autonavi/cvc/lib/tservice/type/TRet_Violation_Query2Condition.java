/*
 * Holds the conditions a query reply returns and answers which input fields they include. Each
 * method scans conditions in order and matches an entry only when both f_id and f_name equal a
 * fixed pair, such as id "4" with name "car_engine_num".
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TRet_Violation_Query2Condition extends TRet_Abstract_Base {
	private static final long serialVersionUID = -6159652050602884776L;

	public static class TItem implements Serializable {
		private static final long serialVersionUID = -7208670264691128497L;
		
		public String	f_name;
		public String	f_desc;
		public String	f_id;
		public String	f_optional;
		public String	f_imageurl;
	}
	
	public List conditions = new ArrayList();
	
	/**
	 * Returns the first entry with id "10" and name "code", or null when none matches or the list
	 * is empty.
	 */
	public TItem getCheckCodeField() {
		for (TItem vo : (List<TItem>) conditions) {
			if (vo.f_id.equals("10") && vo.f_name.equals("code")) {
				return vo;
            }
        }
		
		return null;
    }
	
	/**
	 * True as soon as an entry with id "1" and name "car_type" is found, false otherwise.
	 */
	public boolean HasCarTypeField() {
		for (TItem vo : (List<TItem>) conditions) {
			if (vo.f_id.equals("1") && vo.f_name.equals("car_type")) {
				return true;
            }
        }
		
		return false;
	}
	
	/**
	 * Either a vin entry with id "5" or a car_frame_no entry with id "9" counts as a match.
	 */
	public boolean HasVinField() {
		for (TItem vo : (List<TItem>) conditions) {
			if (vo.f_id.equals("5") && vo.f_name.equals("vin")) {
				return true;
			}
			if (vo.f_id.equals("9") && vo.f_name.equals("car_frame_no")) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Only the exact pair id "4" with name "car_engine_num" counts; an empty list gives false.
	 */
	public boolean HasEngineNumField() {
		for (TItem vo : (List<TItem>) conditions) {
			if (vo.f_id.equals("4") && vo.f_name.equals("car_engine_num")) {
				return true;
            }
        }
		
		return false;
	}
}
