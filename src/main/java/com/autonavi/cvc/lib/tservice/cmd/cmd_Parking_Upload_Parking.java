/*
 * Sends one combined parking-lot upload as an XML body. putParams stores the lot info, the
 * coordinate and price lists, the state, star and comment, and escapes the text fields with
 * XmlHelper.XmlTranscoding. _writeAllParams later streams the header and common params, then the
 * info block, then each optional section only when its field is set, inside
 * <autoclub><parkings><item>. putParams must run before the write, because the comment field is
 * dereferenced there.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.util.ParseHolder;
import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List;
import com.autonavi.cvc.lib.tservice.type.TShare_ParkingLatLon;
import com.autonavi.cvc.lib.tservice.type.TShare_ParkingPrice;
import com.autonavi.cvc.lib.tservice.type.TShare_ParkingState;

import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

public class cmd_Parking_Upload_Parking extends cmd_Abstract_Base_XMLParam
{
	TRet_Parking_Query_List.Parking 	mInfo 	= null;
	/**
	 * Raw list whose elements must each be a TShare_ParkingLatLon, because the writer casts every
	 * element to that type.
	 */
	List								mLatLon = null;
	/**
	 * Raw list whose elements must each be a TShare_ParkingPrice, because the writer casts every
	 * element to that type.
	 */
	List								mPrice  = null;
	TShare_ParkingState.State			mState	= null;
	String								mComment = null;
	Integer								mStar	= null;
	/**
	 * Only the seven-argument putParams sets this field, and the six-argument one does not reset
	 * it, so a value from an earlier call stays. It is written only when mStar is set.
	 */
	String 								f_star_desc = null;			//评星描述
	
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) 
	{
		def_Parking_Upload_Parking_V20 handler = null;
		switch(server.getServerVersion())
		{
			case AsServer.VER_20:	handler = new def_Parking_Upload_Parking_V20();	break;
		
		}
		return handler;
	}
	
	@Override
	protected int _writeAllParams(final OutputStream os, boolean bHeaderOnly)
	{
		ParseHolder	ph = new ParseHolder();
		// ph.value has to start as an Integer because it is cast back to Integer when the
		// common-params count is added.
		ph.value = new Integer( 0 );
		
		_str2Stream(os, "<?xml version=\"1.0\" encoding=\"utf-8\" ?>" +
				"<autoclub>", ph);
		
		// ph.value adds up what the common-params writer reports, on top of the counts from
		// _str2Stream.
		ph.value = ((Integer) ph.value).intValue() + super._writeCommonParams(os);
		
		_str2Stream(os, "<parkings><item>", ph);
		StringBuilder bd;
		
		//停车场基本信息
		bd = new StringBuilder();
		// The info block is always written and has no null check, unlike the optional sections
		// below.
		XmlHelper.genXML( mInfo, bd );
		_str2Stream(os, bd.toString(), ph);
		
		//停车场经纬度信息
		if( mLatLon != null )
		{
			_str2Stream(os, "<latlons>", ph);
			// Each coordinate is wrapped in its own <item>, so two points give
			// <latlons><item>…</item><item>…</item></latlons>, and an empty list still gives an
			// empty <latlons></latlons>.
			for (Iterator it = mLatLon.iterator(); it.hasNext(); ) 
			{
				bd = new StringBuilder();
				XmlHelper.genXML( (TShare_ParkingLatLon)it.next(), bd );
				_str2Stream(os, "<item>", ph);
				_str2Stream(os, bd.toString(), ph);
				_str2Stream(os, "</item>", ph);
			};
			_str2Stream(os, "</latlons>", ph);
		}
		
		//停车场价格
		if( mPrice != null )
		{
			_str2Stream(os, "<prices>", ph);
			for( Iterator it = mPrice.iterator(); it.hasNext(); )
			{
				bd = new StringBuilder();
				XmlHelper.genXML( (TShare_ParkingPrice)it.next(), bd);
				_str2Stream(os, "<item>", ph);
				_str2Stream(os, bd.toString(), ph);
				_str2Stream(os, "</item>", ph);
			}
			_str2Stream(os, "</prices>", ph);
		}
		
		//停车场状态
		if( mState != null )
		{
			bd = new StringBuilder();
			XmlHelper.genXML( mState, bd);
			_str2Stream(os, bd.toString(), ph);
		}
		
		//停车场评星
		if( mStar != null )
		{
			// The star is printed with %d, e.g. 4 gives <star>4</star>. A description without a
			// star is not written, because it sits inside this branch.
			_str2Stream(os, String.format("<star>%d</star>", mStar ), ph);
			if( f_star_desc != null )
				_str2Stream(os, String.format("<star_desc>%s</star_desc>", f_star_desc ), ph );
		}
		
		//停车场评论
		if( !mComment.equals(""))
		{
			_str2Stream(os, "<comments><item>", ph);
			_str2Stream(os, String.format("<comment>%s</comment>", mComment ), ph);
			_str2Stream(os, "</item></comments>", ph);
		}
		_str2Stream(os, "</item></parkings></autoclub>", ph);
		// Returns 1 regardless of what ph.value counted.
		return 1;
	}
	
	@Override
	public String getCmdDesc() {		
		return "停车场综合上传";
	}
	
	public String putParams(TRet_Parking_Query_List.Parking 	info,
							List 								latlon,
							List								price,
							TShare_ParkingState.State			state,
							Integer								star,
							String								comment) 	{
		// Both overloads overwrite all six shared fields, so values from a previous call are
		// replaced, even by null.
		mInfo 	= info;
		mLatLon	= latlon;
		mPrice  = price;
		mState	= state;
		mStar	= star;
		// The comment is escaped once here, so the writer can insert it into <comment> unchanged.
		mComment = XmlHelper.XmlTranscoding( comment );
		return "";
	}
	
	public String putParams(TRet_Parking_Query_List.Parking 	info,
			List 								latlon,
			List								price,
			TShare_ParkingState.State			state,
			Integer								star,
			String								comment,
			String								star_desc ) 	{
		mInfo 	= info;
		mLatLon	= latlon;
		mPrice  = price;
		mState	= state;
		mStar	= star;
		mComment = XmlHelper.XmlTranscoding( comment );
		if ( star_desc != null )
			f_star_desc = XmlHelper.XmlTranscoding( star_desc );
		return "";
	}
}
