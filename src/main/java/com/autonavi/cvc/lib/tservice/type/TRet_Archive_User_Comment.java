/*
 * User comment list reply: a total and a raw list; Comments holds one comment with its target's id
 * and name, all strings starting empty.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户评论信息
 */
public class TRet_Archive_User_Comment extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = 7317280552846150948L;

	public int f_total = 0;
	public List comments = new ArrayList();

	public static class Comments implements Serializable {
		private static final long serialVersionUID = 1L;

		public String f_id = "";
		public String f_comment = "";
		public String f_objects_id = "";		// 评论对象ID
		public String f_last_update = "";
		public String f_object_name = "";		// 评论对象名称
	}
}
