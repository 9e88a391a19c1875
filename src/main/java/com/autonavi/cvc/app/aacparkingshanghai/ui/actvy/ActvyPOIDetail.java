/*
 * onCreate only reads the two extras and sets the layout; initViews fills the views from them, so
 * gas must be present, while detail may be null. The 97 and 93 prices come from the list record
 * and the 0# price from the detail's price entries, and each is passed through priceText.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.autonavi.cvc.app.aacparkingshanghai.R;
import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_Detail;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;
import com.autonavi.cvc.lib.tservice.type.TShare_GasPrice;
import com.autonavi.minimap.map.MapView;

import java.util.Collections;
import java.util.Iterator;

/**
 * <strong>功能：加油站详情</strong> <p/>
 * 名称、地址和价格, 来自 poi_data(加油站)与 poi_detail_data(已取到的详情, 可无; 0#价格只在详情中); 地图以加油站为中心, 有它的标记
 */
public class ActvyPOIDetail extends ActvyBase {
	TRet_Gas_Query_List.Gas gas;
	TRet_Gas_Query_Detail detail;
	
	/**
	 * 价格的文字: 空为审核中, 否则如 7.62元/L
	 */
	static String priceText(Context context, String price) {
		// Blank or whitespace-only text gives the pending-review string. Any other text must parse
		// as a double or parseDouble throws: "7.5" becomes "7.50", then the YUAN string, then
		// "/L".
		if (price.trim().equals("")) {
			return context.getString(R.string.SHENHEZHONG);
		}
		return String.format("%.2f", Double.valueOf(Double.parseDouble(price))) + context.getString(R.string.YUAN) + "/L";
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gas = (TRet_Gas_Query_List.Gas) getIntent().getSerializableExtra("poi_data");
		detail = (TRet_Gas_Query_Detail) getIntent().getSerializableExtra("poi_detail_data");
		setContentView(R.layout.actvy_poi_detail);
	}
	
	@Override
	public void initViews() {
		((TextView) findViewById(R.id.txv_name)).setText(gas.f_name);
		((TextView) findViewById(R.id.txv_address)).setText(gas.f_address);
		String price0 = "";
		// Without detail, price0 stays empty and shows the pending-review text. Entries with
		// f_price_type 4 supply the value, and if several match the last one wins.
		if (detail != null) {
			for (Iterator iter = detail.f_price.iterator(); iter.hasNext();) {
				TShare_GasPrice price = (TShare_GasPrice) iter.next();
				if (price.f_price_type == 4) {
					price0 = String.valueOf(price.f_price);
				}
			}
		}
		((TextView) findViewById(R.id.txv_price)).setText("97#：" + priceText(this, gas.f_price97) + "\n93#："
				+ priceText(this, gas.f_price93) + "\n0#：" + priceText(this, price0));
		// The single station is wrapped in a one-element list for StationOverlay.show.
		StationOverlay.show((MapView) findViewById(R.id.vw_map), Collections.singletonList(gas));
	}
}
