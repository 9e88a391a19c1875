package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

import java.io.IOException;
import java.io.OutputStream;

public class cmd_Gas_Upload_Image extends cmd_$_Upload_Image_ {

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Abstract_Base r = null;
		switch (server.getServerVersion()) {
		case AsServer.VER_20:
			r = new def_Gas_Upload_Image_V20();
			break;
		default:
		}
		return r;
	}

	@Override
	public String getCmdDesc() {
		return "上传加油站图片";
	}

	@Override
	protected int getIDLength() {
		return 40;
	}

	/**
	 * The id field has a fixed length of 40 bytes: UTF-8 id, a colon, then zero bytes. For
	 * example, a 12-byte id is followed by 27 zero bytes.
	 */
	@Override
	protected int onWriteID(OutputStream os) {
		int id_len = 40;
		int len;
		byte[] id_bytes;
		try {
			id_bytes = mGasID.getBytes("utf-8");
			// an id of 40 bytes or more leaves no room for the ":" in the 40-byte field
			if (id_bytes.length >= 40)
				return 0;
			os.write(id_bytes);
			os.write(":".getBytes());
		} catch (IOException e) {
			return 0;
		}

		// pad the id field with zero bytes up to its fixed length
		len = id_len - id_bytes.length - 1;
		for (int i = 0; i < len; ++i) {
			try {
				os.write(0);
			} catch (IOException e) {
				// A write failure during padding reports 0 bytes, as the id write failure does.
				id_len = 0;
				break;
			}
		}

		return id_len;
	}

	String mGasID = null;

	/**
	 * The id must be at least 10 characters after trimming; otherwise the error text is returned
	 * and the file is not passed to the parent.
	 */
	public String putParams(String id, String file, int pic_type) {
		String ret = "加油站ID格式错误";
		if (id != null && id.trim().length() >= 10) {
			mGasID = id;
			ret = super.putParams(file, pic_type);
		}
		return ret;
	}

}
