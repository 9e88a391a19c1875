/*
 * Subclass of TRet_Abstract_Base that adds only its own serialVersionUID.
 */
package com.autonavi.cvc.lib.tservice.type;

/**
 * 图片上传 结构  
 */
public class TRet_Parking_Upload_Image extends TRet_Abstract_Base {
	private static final long serialVersionUID = 3433962991423485417L;

}
