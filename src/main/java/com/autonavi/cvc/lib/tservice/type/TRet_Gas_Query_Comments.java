package com.autonavi.cvc.lib.tservice.type;

/**
 * 加油站用户评论: 与停车场评论同一结构 (total, comments 的 Comments)
 */
public class TRet_Gas_Query_Comments extends TRet_Parking_Query_Comments {

	/**
	 * Own serial id for this subclass; all its fields come from TRet_Parking_Query_Comments.
	 */
	private static final long serialVersionUID = 1L;

}
