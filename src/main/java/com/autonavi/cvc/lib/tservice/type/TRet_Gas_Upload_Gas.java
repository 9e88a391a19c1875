/*
 * Serializable subclass of TRet_Abstract_Base adding only an f_id string, empty by default.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

public class TRet_Gas_Upload_Gas extends TRet_Abstract_Base implements Serializable {

	private static final long serialVersionUID = -1575942071206663884L;
	
	public String f_id = "";
}
