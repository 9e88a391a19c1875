/*
 * Subclass of TRet_Abstract_Base that adds only its own serialVersionUID.
 */
package com.autonavi.cvc.lib.tservice.type;

public class TRet_Gas_Upload_Image extends TRet_Abstract_Base {

	private static final long serialVersionUID = -9171613043252703790L;

}
