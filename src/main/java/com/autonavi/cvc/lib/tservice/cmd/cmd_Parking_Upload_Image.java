/*
 * Uploads a parking-lot image, with a fixed 40-byte ID field ahead of the data the base class
 * writes. putParams checks and stores the lot id, then hands the file path and image type to the
 * base putParams. getIDLength reports the field size, and onWriteID fills the field with the UTF-8
 * id, a colon and zero padding. onWriteID dereferences mParkID, so putParams must have succeeded
 * before the field is written.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

import java.io.IOException;
import java.io.OutputStream;

public class cmd_Parking_Upload_Image extends cmd_$_Upload_Image_
{
	String mParkID = null;
	@Override
	public String getCmdDesc() 
	{		
		return "上传停车场图片";
	}
	
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Parking_Upload_Image_V20 handler = null;
		switch(server.getServerVersion()) {
		case AsServer.VER_20:	handler = new def_Parking_Upload_Image_V20();	break;
		}
		return handler;
	}
	
	@Override
	protected int  getIDLength()
	{
		return 40;
	}
	
	@Override
	protected int  onWriteID(final OutputStream os)
	{
		byte[] buf ;
		try 
		{
			// The 40-byte limit applies to UTF-8 bytes, while putParams counts characters, so an
			// id of multibyte characters can pass putParams and still make this method return 0.
			buf = mParkID.getBytes( "utf-8");
			// an id of 40 bytes or more leaves no room for the ":" in the 40-byte field
			if( buf.length >= 40 )
				return 0;
			os.write( buf );
			os.write( ":".getBytes() );
		} 
		catch (IOException e) 
		{
			return 0;
		}
		
		// pad the ID field with zeros up to 40 bytes
		int len = 40 - buf.length -1;
		// For a 12-byte id, len is 40 - 12 - 1 = 27, so the id, the colon and the zeros total 40
		// bytes, which is the value returned on success.
		for( int i=0; i<len; i++ )
		{
			try 
			{
				os.write( 0 );
			} catch (IOException e) {
				return 0;
			}
		}
		return 40;
	}
	
	public String putParams(String id, String filePath, int imgType)
	{
		// The check runs on the trimmed id, but the untrimmed id is stored. On failure the error
		// text is returned, and neither mParkID nor the base parameters are set.
		if( id != null && id.trim().length() >= 10 )
		{
			mParkID = id;
			return super.putParams(filePath, imgType);
		}
		else
		{
			return "停车场ID格式错误";
		}
		
	}
	
}
