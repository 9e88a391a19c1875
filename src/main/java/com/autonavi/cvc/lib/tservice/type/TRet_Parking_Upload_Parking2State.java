/*
 * A serializable result type with no fields or methods beyond its base class.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

public class TRet_Parking_Upload_Parking2State extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = -1575942071206663884L;
}
