package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * Command that adds a map favorite (POI) for a device.
 */
public class cmd_Archive_Favorites_Add extends cmd_Abstract_Base {
	public cmd_Archive_Favorites_Add() {
		super();
	}
	/* 添加地图收藏夹数据，为空的参数不传
	* @param uuid string：设备唯一识别号
	* @param type string：地图POI类型
	* @param use string：POI使用方式
	* @param longitude string：经度
	* @param latitude string：纬度
	* @param name string：POI名称
	* @param address string：地址
	* @param telephone string：电话
	* @param description string：描述
	* @param from string：终端类型 */
	public String putParams(String uuid, String type, String use, String longitude, String latitude, String name, String address, String telephone, String description, String from) {
		// Each argument is put only when non-null. The request therefore carries just the fields
		// the caller supplied, and calling with all nulls sends no parameters.
		if (uuid!=null) mParams.put("uuid", uuid);
		if (type!=null) mParams.put("type", type);
		if (use!=null) mParams.put("use", use);
		if (longitude!=null) mParams.put("longitude", longitude);
		if (latitude!=null) mParams.put("latitude", latitude);
		if (name!=null) mParams.put("name", name);
		if (address!=null) mParams.put("address", address);
		if (telephone!=null) mParams.put("telephone", telephone);
		if (description!=null) mParams.put("description", description);
		if (from!=null) mParams.put("from", from);
		return "";
	}

	/**
	 * Only server version 20 builds a handler. Other versions give null.
	 */
	public def_Abstract_Base OnCreateHandler(AsServer as_server) {
		def_Abstract_Base ret = null;
		switch (as_server.getServerVersion()) {
		case AsServer.VER_20:
			ret = new def_Archive_Favorites_Add_V20();
			break;
		default:
			ret = null;
		}
		return ret;
	}

	public String getCmdDesc() {
		String desc = null;
		return desc;
	}
}
