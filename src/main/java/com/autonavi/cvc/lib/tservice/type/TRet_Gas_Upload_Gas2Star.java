/*
 * Serializable subclass of TRet_Abstract_Base that adds no fields of its own.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

public class TRet_Gas_Upload_Gas2Star extends TRet_Abstract_Base implements Serializable {

	private static final long serialVersionUID = -1575942071206663884L;
	
}
