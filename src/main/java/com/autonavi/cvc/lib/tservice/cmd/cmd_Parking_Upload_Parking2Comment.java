/*
 * Uploads a comment for one parking lot. putParams stores the id and the XML-escaped comment.
 * _writeAllParams then streams the XML header and common params, then the lot id, then a single
 * <comments><item><comment> entry inside <autoclub><parkings><item>, and returns 1.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.util.ParseHolder;
import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.XmlHelper;

import java.io.OutputStream;

public class cmd_Parking_Upload_Parking2Comment extends cmd_Abstract_Base_XMLParam 
{
	String f_comment = null;
	String f_id		 = null;
	
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) 
	{
		def_Parking_Upload_Parking2Comment_V20 handler = null;
		switch(server.getServerVersion())
		{
			case AsServer.VER_20:	handler = new def_Parking_Upload_Parking2Comment_V20();	break;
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
		
		// Adds the count reported by the common-params writer to the running total kept in ph.
		ph.value = ((Integer) ph.value).intValue() + super._writeCommonParams(os);
		
		_str2Stream(os, "<parkings><item>", ph);
		// The id goes in unescaped, unlike the comment. If putParams has not run, String.format
		// writes the text "null" here.
		_str2Stream(os, String.format("<id>%s</id>", f_id), ph);
		
		_str2Stream(os, "<comments><item>", ph );
		_str2Stream(os, String.format("<comment>%s</comment>", f_comment ), ph);
		_str2Stream(os, "</item></comments>", ph );
		
		_str2Stream(os, "</item></parkings></autoclub>", ph);
		return 1;
	}
		
	@Override
	public String getCmdDesc() {		
		return "停车场评论提交";
	}
	
	public String putParams(String id, String comment)
	{
		// Escaping happens when the parameters are stored, not when they are written, so a later
		// write uses the stored text as it is.
		f_comment = XmlHelper.XmlTranscoding( comment );
		f_id = id;
		return "";
	}
}
