/*
 * Serializable holder of one gas-station record, with every field public. The strings default to
 * empty, so they can be read without null checks. The nested picture and state objects and both
 * untyped lists start out non-null. The exceptions are f_yes and f_no, which start null.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TRet_Gas_Query_Detail extends TRet_Abstract_Base implements Serializable  {

	private static final long serialVersionUID = -1575942071206663884L;
	
	public String f_id = "";
	public String f_poiid = "";
	public String	f_adcode = "";				
	public String	f_name = "";				
	public String	f_address = "";				
	public String	f_type = "";						
	public String	f_landmark = "";			
	public String	f_tag = "";				
	/**
	 * Coordinates are kept as strings here, while TRet_Gas_Query_List.Gas keeps them as doubles,
	 * so moving a value between the two needs a conversion.
	 */
	public String f_latitude = "";		
	public String f_longitude = "";	
	public String	f_data_source = "";			
	public String	f_verified = "";			
	public String	f_reliablility = "";		
	public String	f_price93 = "";				
	public String	f_price97 = "";				
	public String	f_telephone = "";			
	public List latlons = new ArrayList();				
	public TShare_Picture	f_image = new TShare_Picture();					
	public TShare_State	f_state = new TShare_State();					
	public List f_price = new ArrayList();
	public String f_yes;
	public String f_no;
	/**
	 * This count is a boxed Integer that starts at 0 rather than null.
	 */
	public Integer f_commentsTotal = 0;
}
