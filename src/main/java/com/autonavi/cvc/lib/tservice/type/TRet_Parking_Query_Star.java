/*
 * Serializable holder of two strings, f_yes and f_no, that stay null until assigned.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

public class TRet_Parking_Query_Star extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = 1L;

	public String f_yes = null;
	public String f_no = null;
}
