/*
 * Filters weather data by area through three putParams overloads: a screen rectangle with zoom, a
 * centre point with zoom and offset, or a city name, each optionally with simple. The overloads
 * only add keys, so calling more than one on the same command puts both sets of keys in mParams.
 * OnCreateHandler selects the parser.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/*
 * 命令对象--天气预报
 * ——筛选区间
 * */
public class cmd_Weather_Area_Filter extends cmd_Abstract_Base {
    // 屏幕区域：x1/y1 左上角坐标，x2/y2 右下角坐标
    // zoom Integer 当前屏幕比例尺
    // 可选：simple String
    public void putParams(Double x1, Double y1, Double x2, Double y2, Integer zoom,
            String simple) {
        // Numbers are stored through toString, so a Double of 116.3 becomes "116.3" and an Integer
        // zoom of 12 becomes "12". Null arguments are skipped.
        if (x1 != null)
            mParams.put("x1", x1.toString());
        if (y1 != null)
            mParams.put("y1", y1.toString());
        if (x2 != null)
            mParams.put("x2", x2.toString());
        if (y2 != null)
            mParams.put("y2", y2.toString());
        if (zoom != null)
            mParams.put("zoom", zoom.toString());
        if (null != simple)
            mParams.put("simple", simple);
    }
    // 必须：longitude 中心点经度
    // latitude 中心点纬度
    // zoom Integer 当前屏幕比例尺
    // offset Integer
    // 可选：simple String
    public void putParams(Double longitude, Double latitude, Integer zoom, Integer offset, String simple) {
        // This overload uses the zoom and simple keys just as the rectangle overload does; only
        // longitude, latitude and offset are its own.
        if (longitude != null)
            mParams.put("longitude", longitude.toString());
        if (latitude != null)
            mParams.put("latitude", latitude.toString());
        if (zoom != null)
            mParams.put("zoom", zoom.toString());
        if (offset != null)
            mParams.put("offset", offset.toString());
        if (null != simple)
            mParams.put("simple", simple);
    }
    // city String 行政区划名称
    // 可选：simple String
    public void putParams(String city, String simple) {
        // The city name is stored as given, with no conversion.
        if (city != null)
            mParams.put("city", city);
        if (null != simple)
            mParams.put("simple", simple);
    }

    @Override
    public def_Abstract_Base OnCreateHandler(AsServer server) {
        def_Abstract_Base pDef = null;
        // Only version VER_20 yields a parser; other versions return null.
        switch (server.getServerVersion()) {
            case AsServer.VER_20: {
                pDef = new def_Weather_Area_Filter_V20();
            }
                break;

            default:
                break;
        }
        return pDef;
    }

    @Override
    public String getCmdDesc() {
        return null;
    }

}
