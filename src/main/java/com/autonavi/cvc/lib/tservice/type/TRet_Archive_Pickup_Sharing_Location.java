/*
 * A location share that was picked up: sender, target type code, coordinates and text, with
 * strings empty and numbers zero until filled.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 提取的位置分享
 */
public class TRet_Archive_Pickup_Sharing_Location extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = 6021945831220458813L;

	public String f_sender = "";		// 分享者
	public String f_uuid = "";
	public int f_type = 0;				// 分享目标类别
	public double f_longitude = 0.0;
	public double f_latitude = 0.0;
	public String f_position = "";
	public String f_description = "";
}
