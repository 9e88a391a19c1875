/*
 * Holds the reply to an update check as plain public strings plus a list of download locations.
 * Each location is a Urls entry holding type, description, host, port and path, all as strings.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TRet_Software_Check_Update extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = 5771479777294579376L;

	public String f_last_update;
	public String f_min_version;
	public String f_version;
	public String f_rule;
	public String f_note;
	public String f_size;
	public String f_md5;
	/**
	 * Raw list that starts empty rather than null, so nothing checks at compile time that its
	 * entries are Urls.
	 */
	public List urls = new ArrayList();
	
	public static class Urls implements Serializable {
		private static final long serialVersionUID = -1781410709209088201L;
		
		public String f_type;
		public String f_desc;
		public String f_host;
		public String f_port;
		public String f_path;
	}
}
