/*
 * Profile reply: the common fields plus a TItem with the user's account, contact, location, credit
 * and avatar fields.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 用户资料
 */
public class TRet_Auth_Myprofile extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = 3120458174630923581L;

	/**
	 * Starts as an empty TItem, so its strings read as empty and its counts as 0 until the reply
	 * fills them.
	 */
	public TItem profile = new TItem();

	public static class TItem implements Serializable {
		private static final long serialVersionUID = 1L;

		public String f_id = "";
		public String f_uid = "";
		public String f_username = "";
		public String f_name = "";
		public String f_realname = "";
		public String f_gender = "";
		public String f_birthday = "";
		public String f_horoscope = "";
		public String f_blood = "";
		public String f_email = "";
		public String f_mobile = "";
		public String f_car_phone = "";
		public String f_pin = "";
		public String f_adcode = "";
		public String f_city = "";
		public String f_address = "";
		public String f_description = "";
		public int f_credits;
		public int f_comment_count;
		public String f_avatar = "";
		/**
		 * Unlike Details.f_imagebytes, this avatar size field is a string.
		 */
		public String f_avatarbytes = "";
	}
}
