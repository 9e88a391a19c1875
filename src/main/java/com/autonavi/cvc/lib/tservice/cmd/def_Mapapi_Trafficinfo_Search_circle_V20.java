package com.autonavi.cvc.lib.tservice.cmd;

/**
 * Traffic info search in a circle around a point; the reply is parsed as the location code search's.
 */
class def_Mapapi_Trafficinfo_Search_circle_V20 extends def_Mapapi_Trafficinfo_Search_Locationcode_V20 {

	public def_Mapapi_Trafficinfo_Search_circle_V20() {
		// Only the path differs; the reply is parsed by the parent.
		mRequestPath = "/ws/mapapi/trafficinfo/search_circle/";
	}
}
