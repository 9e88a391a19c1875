/*
 * Builds the request that modifies a user car. Four putParams overloads all write into the same
 * mParams: one unpacks a car-info object, one takes each field separately, and two take an apply
 * value with car or picture data. Each overload adds a key only for non-null input, apart from the
 * car ID rule below. OnCreateHandler maps VER_20 to the modify handler.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Cars;

public class cmd_Archive_User_Cars_Update extends cmd_Abstract_Base {
	public cmd_Archive_User_Cars_Update() {
		super();
	}
	/* 更新用户车辆信息，取自车辆信息对象的各字段 */
	public String putParams(TRet_Archive_User_Cars.TCarInfo car) {
		// Delegates to the fourteen-argument overload in declaration order. car itself must be
		// non-null, or reading its fields throws NullPointerException. Its adcode is passed along
		// but is not stored by that overload.
		return putParams(car.f_id, car.f_adcode, car.f_fuel, car.f_modelid, car.f_car_type, car.f_car_type_name, car.f_card_no, car.f_engine_no, 
				car.f_vin, car.f_insurance_poiid, car.f_insurance_name, car.f_kilometers, car.f_color, car.f_maintain);
	}
	/* 更新用户车辆信息，为空的参数不传
	* @param car Integer：车辆ID，为-1时不传
	* @param adcode string：不上传
	* @param fuel string：燃油
	* @param model Integer：车辆类型ID
	* @param car_type Integer：车型分类ID
	* @param car_type_name string：车型分类名称
	* @param card_no string：车牌号码
	* @param engine_no string：发动机号码
	* @param vin string：车架号
	* @param insurance_poi_id string：保险公司poiid
	* @param insurance_name string：保险公司名称
	* @param kilos Integer：上次保养公里数
	* @param color string：汽车颜色
	* @param maintain string：上次保养时间 */
	public String putParams(Integer car, String adcode, String fuel, Integer model, Integer car_type,
							String car_type_name, String card_no, String engine_no, String vin, String insurance_poi_id,
							String insurance_name, Integer kilos, String color, String maintain) {
		// The null test comes first so the && short-circuits before car is unboxed for the -1
		// comparison. For example, car=-1 adds no "car" key, and car=7 adds "7".
		if ((car != null) && (car != -1))
		mParams.put("car", car.toString());
		// adcode is never written. From here each field is added only when non-null, and Integer
		// values go in as text via toString.
		if (model != null)
		mParams.put("model", model.toString());
		if (fuel != null)
		mParams.put("fuel", fuel.toString());
		if (car_type != null)
		mParams.put("car_type", car_type.toString());
		if (car_type_name != null)
		mParams.put("car_type_name", car_type_name.toString());
		if (card_no != null)
		mParams.put("card_no", card_no);
		if (engine_no != null)
		mParams.put("engine_no", engine_no);
		if (vin != null)
		mParams.put("vin", vin);
		if (kilos != null)
		mParams.put("kilos", kilos.toString());
		if (color != null)
		mParams.put("color", color);
		if (maintain != null)
		mParams.put("maintain", maintain);
		// The insurance_poi_id argument is stored under the key "insurance_poiid".
		if (insurance_poi_id != null)
		mParams.put("insurance_poiid", insurance_poi_id);
		if (insurance_name != null)
		mParams.put("insurance_name", insurance_name);
		return "";
	}
	// 第三个参数不上传
	public String putParams(String apply, String car, String extra) {
		// extra is accepted but not stored. Only apply and car are added, each when non-null.
		if (apply!=null) {
			mParams.put("apply", apply);
		}
		if (car!=null) {
			mParams.put("car", car);
		}
		return "";
	}
	/**
	 * Adds the same keys as the picture update command plus apply, each only when non-null.
	 */
	public String putParams(String apply, String car, String pic, String name, String desc, String picture) {
		if (apply!=null) mParams.put("apply", apply);
		if (car!=null) mParams.put("car", car);
		if (pic!=null) mParams.put("pic", pic);
		if (name!=null) mParams.put("name", name);
		if (desc!=null) mParams.put("desc", desc);
		if (picture!=null) mParams.put("picture", picture);
		return "";
	}
	public def_Abstract_Base OnCreateHandler(AsServer as_server) {
		def_Abstract_Base ret = null;
		// The handler created for VER_20 is the Modify handler. Any other version returns null.
		switch (as_server.getServerVersion()) {
		case AsServer.VER_20:
			ret = new def_Archive_User_Cars_Modify_V20();
			break;
		default:
			ret = null;
		}
		return ret;
	}
	public String getCmdDesc() {
		String desc = null;
		return desc;
	}
}
