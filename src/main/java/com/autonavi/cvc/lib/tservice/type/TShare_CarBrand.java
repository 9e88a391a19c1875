/*
 * A serializable car brand record with an id of -1 until set, name and pyheader strings starting
 * empty, and a picture object created with it.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/*
 * 车辆品牌 信息
 */

public class TShare_CarBrand implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public int         f_id = -1;
	public String      f_name = "";
	public String      f_pyheader = "";
	public TShare_Picture f_picture = new TShare_Picture();
}
