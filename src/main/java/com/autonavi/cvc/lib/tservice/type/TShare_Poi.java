/*
 * Holds one point of interest: identifiers, name, address, type codes, position and distance. The
 * main position is kept in doubles, while the entrance and exit coordinates are kept as strings
 * and start null.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

public class TShare_Poi implements Serializable{

    private static final long serialVersionUID = -5253840774019806560L;
    public String f_tel = "";
    public String f_name = "";
    public String f_citycode;
    public String f_cityname;
    public String f_data_type = "";
    public String f_typecode = "";
    public String f_address = "";
    public String f_type = "";
    public String f_maker = "";
    public String f_id = "";
    
    public String f_latitude_entrance;	//入口坐标
    public String f_longitude_entrance;	//入口坐标
    public String f_latitude_exit;		//出口坐标
    public String f_longitude_exit;		//出口坐标
    
    public double f_latitude;
    public double f_longitude;
    public double f_distance = 0;
    public String f_poiid = "";
    public String f_keywords;
    public int f_deep; 				//深度
    
    /**
     * Converting this object to a string yields only the name, so it is null if f_name was set to
     * null.
     */
    @Override
    public String toString() {
        return f_name;
    }
}
