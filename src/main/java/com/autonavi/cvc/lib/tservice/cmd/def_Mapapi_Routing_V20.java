/*
 * Decodes a route-planning response. The whole body is buffered in memory, handed to
 * PreviewDecoder, and the decoded paths are stored in a TRet_Mapapi_Routing placed in
 * holder.result. Failures are mapped to TErrCode values by exception type. The XML overload always
 * reports that it is unsupported.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Routing;
import com.autonavi.cvc.lib.util.ParseHolder;
import com.autonavi.guide.DecodeException;
import com.autonavi.guide.PreviewDecoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.ByteArrayBuffer;
import org.w3c.dom.Document;

class def_Mapapi_Routing_V20 extends def_Abstract_Base_V20 {

	public def_Mapapi_Routing_V20() {
		mRequestPath = "/ws/mapapi/routing/";
	}

	@Override
	public int OnParse(InputStream input, ParseHolder holder) {
		TRet_Mapapi_Routing result = new TRet_Mapapi_Routing();
		holder.result = result;

		int errcode = super.OnParse(input, holder);
		if (TErrCode.IsFail(errcode))
			return errcode;

		PreviewDecoder decoder = new PreviewDecoder();

		// The body is copied in reads of up to 4096 bytes until read returns -1. A read error
		// returns _C_ERR_IO and leaves result.paths unset.
		ByteArrayBuffer buf = new ByteArrayBuffer(4096);
		byte[] tmp = new byte[4096];
		int l;

		try {
			while ((l = input.read(tmp)) != -1)
				buf.append(tmp, 0, l);
		} catch (IOException e) {
			e.printStackTrace();
			errcode = TErrCode._C_ERR_IO;
			return errcode;
		}
		byte[] rbuf = buf.toByteArray();
		try {
			if (rbuf == null)
				throw new NullPointerException("Input buffer can not be null.");
			ByteArrayInputStream in = new ByteArrayInputStream(rbuf);
			try {
				decoder.decode(in);
			} catch (DecodeException e) {
				throw e;
			} catch (Exception e) {
				throw new DecodeException(e.getCause());
			} finally {
				// Closing the stream can throw IOException, which the outer handler maps to
				// _C_ERR_IO.
				in.close();
			}
			result.paths = decoder.getPaths();
		} catch (NullPointerException e) {
			e.printStackTrace();
			errcode = TErrCode._C_NULL_RET;
			return errcode;
		} catch (IOException e) {
			e.printStackTrace();
			errcode = TErrCode._C_ERR_IO;
			return errcode;
		} catch (DecodeException e) {
			e.printStackTrace();
			errcode = TErrCode._C_ERR_PARSE;
			return errcode;
		}

		// f_Result and f_code are set only after paths were decoded without error.
		result.f_Result = "ok";
		result.f_code = TErrCode.SUCCESS;
		errcode = 1;
		return errcode;
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
		return TErrCode._C_ERR_UNSUPPORT; // 路线规划应该没有XML实现
	}
}
