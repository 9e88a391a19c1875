/*
 * Carries a user's pictures: a total and a list, plus nested Pictures and Thumb records whose
 * fields start at "" or 0.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户图片
 */
public class TRet_Auth_User_Picture_Upload extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = -6934158821059416226L;

	/**
	 * Set independently of pictures; nothing here keeps it equal to pictures.size().
	 */
	public int f_total = 0;
	/**
	 * Raw List: the element type is not checked, so readers must cast each element.
	 */
	public List pictures = new ArrayList();

	public static class Pictures implements Serializable {
		private static final long serialVersionUID = 1L;

		public String f_id = "";
		public String f_name = "";
		public String f_lastupdate = "";
		public String f_type = "";
		public String f_url = "";
		public int f_bytes = 0;
		/**
		 * Starts as an empty Thumb, so f_thumb.f_url can be read without a null check.
		 */
		public Thumb f_thumb = new Thumb();
	}

	public static class Thumb implements Serializable {
		private static final long serialVersionUID = 1L;

		public String f_url = "";
		public String f_size = "";
		public int f_bytes = 0;
	}
}
