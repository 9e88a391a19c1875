/*
 * Serializable record of a status code with free and total counts, all zero until set.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

public class TShare_State implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public int f_state;	//车位状态 


	public int f_free;   //空闲数
	

	public int f_total;  //总数


}
