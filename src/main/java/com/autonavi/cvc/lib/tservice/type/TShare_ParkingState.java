/*
 * Pairs a string id with a nested State holding a status code and free and total counts. Both
 * fields start non-null, so readers can dereference them without checks.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

public class TShare_ParkingState implements Serializable {
	
    /**
     * Carries the same three counts as TShare_State, as a separate nested type.
     */
    public static class State implements Serializable{
        private static final long serialVersionUID = 1L;

        public int f_state;//车位状态 
        public int f_free;   //空闲数
        public int f_total;  //总数
    }
    
	private static final long serialVersionUID = 1L;

	public String f_id = "";
	public State f_state = new State();
	
}
