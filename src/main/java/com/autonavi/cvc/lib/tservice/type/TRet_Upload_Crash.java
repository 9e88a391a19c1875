/*
 * A result type that adds only a serialization version to its base class.
 */
package com.autonavi.cvc.lib.tservice.type;

public class TRet_Upload_Crash extends TRet_Abstract_Base {
	private static final long serialVersionUID = 4015413910746768264L;

}
