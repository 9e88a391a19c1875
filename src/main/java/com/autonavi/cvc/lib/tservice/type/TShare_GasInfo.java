/*
 * A serializable gas station record whose fields, coordinates included, are all strings starting
 * empty, plus a TShare_Picture created with the object.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

public class TShare_GasInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public String      f_poiid = "";			//POIID
	public String      f_adcode = "";			//国标行政区域编码
	public String      f_name = "";			//加油站名称
	public String      f_address = "";			//加油站地址
	public String      f_type = "";			//加油站分类
	public String      f_landmark = "";			//加油站地址地标
	public String      f_tag = "";			//加油站品牌标
	/**
	 * Latitude and longitude are kept as text, so callers must parse them before using them as
	 * numbers.
	 */
	public String      f_latitude = "";			//加油站纬度
	public String      f_longitude = "";			//加油站经度
	public String      f_is_public = "";			//加油站是否对外经营（对外/不对外/未知）
	public TShare_Picture f_picture = new TShare_Picture();
	
}
