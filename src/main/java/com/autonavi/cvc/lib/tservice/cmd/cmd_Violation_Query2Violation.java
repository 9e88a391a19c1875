/*
 * Builds the violation lookup request from a TQ_Violation_Query2Violation. putParams copies its
 * fields into mParams under the server's key names, and OnCreateHandler returns the parser for the
 * reply. The constructor sets the timeout before any request is made.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.type.TQ_Violation_Query2Violation;

/*
 * 命令对象--汽车驾驶违章信息
 * ——查询违章
 * */
public class cmd_Violation_Query2Violation extends cmd_Abstract_Base {

	/**
	 * Each instance sets its timeout to 1000000 through the base class at construction, so callers
	 * need not set it for each request.
	 */
	public cmd_Violation_Query2Violation() {
		setTimeout(1000000);
	}
	
    // in
    // city	需要查询城市代码
    // number	车辆号牌
    // car_engine_num	汽车发动机号码
    // car_frame_no	车架号
    // car_type	车辆型号
    // vin	车辆识别码
    // code	输入的验证码
    // imageurl	验证码图片地址
    public String putParams(TQ_Violation_Query2Violation ent) {
        // city is copied unconditionally, and every other field is added only when non-null, so
        // callers leave unused fields null to omit them. car_type goes through String.valueOf
        // before it is stored.
        mParams.put("city", ent.f_city);
        if (ent.f_number != null)
            mParams.put("number", ent.f_number);
        if (ent.f_car_engine_num != null)
            mParams.put("car_engine_num", ent.f_car_engine_num);
        if (ent.f_car_frame_no != null)
            mParams.put("car_frame_no", ent.f_car_frame_no);
        if (ent.f_car_type != null)
            mParams.put("car_type", String.valueOf(ent.f_car_type));
        if (ent.f_vin != null)
            mParams.put("vin", ent.f_vin);
        if (ent.f_code != null) {
            mParams.put("code", ent.f_code);
        }
        if (ent.f_imageurl != null)
            mParams.put("imageurl", ent.f_imageurl);
        return "";
    }

    @Override
    public def_Abstract_Base OnCreateHandler(AsServer server) {
        def_Abstract_Base pDef = null;
        // Only server version VER_20 maps to a parser; other versions return null.
        switch (server.getServerVersion()) {
            case AsServer.VER_20: {
                pDef = new def_Violation_Query2Violation_V20();
            }
                break;

            default:
                break;
        }
        return pDef;
    }

    @Override
    public String getCmdDesc() {
        return "命令对象--汽车驾驶违章信息 —— 违章查询";
    }

}
