/*
 * Holds a description, area and city codes, and three untyped lists of road, POI and crossing
 * records, each record carrying coordinates and a distance. buildAddress joins the description
 * with the first road's and first POI's names into one string.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 逆地址
 *
 */
public class TRet_Mapapi_Geo_Reverse extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = -2978950736291482955L;
	
	public String f_desc;
	public String f_adcode;
	public String f_citycode;
	/**
	 * buildAddress casts element 0 of this list to Road_list, and element 0 of poi_list to
	 * Poi_list.
	 */
	public List road_list = new ArrayList();
	public List poi_list = new ArrayList();
	public List cross_list = new ArrayList();
	
	/**
	 * Removes every comma from f_desc, then appends the first road's name and the first POI's name
	 * followed by the fixed suffix 附近. An empty list adds nothing. Example: f_desc "X,Y", road "R"
	 * and POI "P" give "XYRP附近". f_desc must be non-null, and the first elements must be Road_list
	 * and Poi_list or the casts throw. A null road name prints as "null".
	 */
	public String buildAddress(){
		String f_address = "";
		String f_address_road = "" ;
		if(road_list.size() > 0){
			f_address_road = ((Road_list)road_list.get(0)).f_name;
		}
		String f_address_poi = "";
		if(poi_list.size()>0){
			f_address_poi = ((Poi_list)poi_list.get(0)).f_name + "附近";
		}
		f_address = String.format("%s%s%s", f_desc.replace(",", ""),f_address_road,f_address_poi);
		return f_address;
	}
	
	public static class Road_list implements Serializable {
		private static final long serialVersionUID = 1L;
		
		public String f_roadid;
		public double f_longitude;
		public double f_latitude;
		public double f_distance;
		public double f_width;
		public String f_name;
		public String f_direction;
		public String f_level;
	}
	
	public static class Poi_list implements Serializable {
		private static final long serialVersionUID = 1L;
		
		public String f_poiid;
		public double f_longitude;
		public double f_latitude;
		public double f_distance;
		public String f_name;
		public double f_weight;
		public String f_tel;
		public String f_address;
		public String f_typecode;
		public String f_type;
	}
	
	public static class Cross_list implements Serializable {
		private static final long serialVersionUID = 1L;
		
		public String f_crossid;
		public double f_longitude;
		public double f_latitude;
		public double f_distance;
		public String f_name;
		public String f_direction;
		public String f_level;
		public String f_width;
	}
}
