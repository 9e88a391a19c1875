/*
 * Uploads a star rating for one parking lot. putParams stores the id, the star and, optionally, an
 * XML-escaped description. _writeAllParams streams the header and common params, then <id>, <star>
 * and, when one is set, <star_desc>, all inside <autoclub><parkings><item>, and returns 1.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.util.ParseHolder;
import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.XmlHelper;

import java.io.OutputStream;

public class cmd_Parking_Upload_Parking2Star extends cmd_Abstract_Base_XMLParam {
	String					f_id		= null;
	/**
	 * A primitive that defaults to 0, so writing before putParams sends <star>0</star>.
	 */
	int						f_star;
	String 					f_star_desc = null;			//评星描述
	
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Parking_Upload_Parking2Star_V20	handler = null;
		switch(server.getServerVersion()){
		case AsServer.VER_20:	handler	= new def_Parking_Upload_Parking2Star_V20();	break;
		}
		return handler;
	}
	
	@Override
	protected int _writeAllParams(final OutputStream os, boolean bHeaderOnly)
	{
		ParseHolder	ph = new ParseHolder();
		ph.value = new Integer( 0 );
		
		_str2Stream(os, "<?xml version=\"1.0\" encoding=\"utf-8\" ?>" +
				"<autoclub>", ph);
		
		ph.value = ((Integer) ph.value).intValue() + super._writeCommonParams(os);

		_str2Stream(os, "<parkings><item>", ph);
		
		_str2Stream(os, String.format("<id>%s</id>", f_id), ph);
		
		// For putParams("P1", 4), the body carries <id>P1</id><star>4</star> and no <star_desc>.
		_str2Stream(os, String.format("<star>%d</star>", f_star), ph);
		
		if( f_star_desc != null )
			_str2Stream(os, String.format("<star_desc>%s</star_desc>", f_star_desc ), ph );
		
		_str2Stream(os, "</item></parkings></autoclub>", ph);
		return 1;
	}
	
	@Override
	public String getCmdDesc() {		
		return "上传停车场评价";
	}
	
	/**
	 * This overload does not clear f_star_desc, so a description stored by an earlier
	 * three-argument call is still written.
	 */
	public String putParams(String id, int star) {
		f_id = id;
		f_star = star;
		return "";
	}
	
	public String putParams(String id, int star, String star_desc ) {
		f_id = id;
		f_star = star;
		if( star_desc != null )
			f_star_desc = XmlHelper.XmlTranscoding( star_desc );
		return "";
	}

}
