/*
 * A serializable car series record with a nested Picture created with it. Unlike the other fields,
 * f_id has no default and stays null until assigned.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

public class TShare_CarSerie implements Serializable {

	private static final long serialVersionUID = 1L;

	public static class Picture implements Serializable {
		private static final long serialVersionUID = 6313045213679643113L;
		public String f_url = "";		// 车系图片地址
		public int f_size = -1;		// 车系图片大小
	}
	
	public Picture f_picture = new Picture();
	public Integer f_id;			// 车系内码
	public String  f_name = "";		// 车系名称
	public String  f_is_marketed = "";		// 车系是否已上市
	
}
