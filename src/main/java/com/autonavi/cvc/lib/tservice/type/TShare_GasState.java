/*
 * A serializable gas station status: a POIID string plus a nested State of three integers, created
 * with the object so f_state starts non-null.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

public class TShare_GasState implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public static class State implements Serializable {
		private static final long serialVersionUID = 1L;
		
		public int f_state;
		public int f_total;
		public int f_free;
	}
	
	public String  f_id = "";					// POIID
	public State   f_state = new State();		// 信息状态
}
