/*
 * Base for commands that post one image file as a binary body. putParams must run first to record
 * the path and a type number. _writeAllParams then writes, in order, a zero-padded common header,
 * the ID written by the subclass, the type as four big-endian bytes, the file in 8 KB chunks with
 * progress callbacks, and the file name plus a colon padded toward 8 bytes. Subclasses supply both
 * the ID bytes and their expected length.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.util.ClassNames;
import com.autonavi.cvc.lib.util.ByteConverter;
import com.autonavi.cvc.lib.util.ParseHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

public abstract class cmd_$_Upload_Image_ extends cmd_Abstract_Base {

	public cmd_$_Upload_Image_() {
		super();
		mPostFormat = 2;
	}

	/**
	 * 子类实现的
	 */
	protected abstract int getIDLength();

	/**
	 * Set from putParams' sum argument and written as four big-endian bytes after the ID.
	 */
	int mType = 0;
	String mPicPath = null;

	/**
	 * @param picpath
	 * @param sum
	 * @return 空串为成功，非空串为失败，内容为解释信息
	 */
	protected String putParams(String picpath, int sum) {
		mType = sum;
		File pic = new File(picpath);
		// Existence is checked only here; if the file disappears later, opening it in
		// _writeAllParams returns _C_BAD_ARGUMENT.
		if (!pic.exists())
			return "文件不存在";
		mPicPath = picpath;

		return "";
	}

	protected abstract int onWriteID(OutputStream postBodyStream);

	/**
	 * 子类可以重写，但务必导致120 Bytes的写出，为form的头，需要发送自己的公共数据
	 */
	@Override
	protected int _writeCommonParams(OutputStream postBodyStream) {

		ParseHolder count = new ParseHolder();
		count.value = new Integer(0);
		try {
			_str2Stream(postBodyStream, mParamFrom, count);
			_str2Stream(postBodyStream, ":", count);
			_str2Stream(postBodyStream, mParamCompress ? "1" : "0", count);
			_str2Stream(postBodyStream, ":", count);
			if (mParamLanguage != null)
				_str2Stream(postBodyStream, mParamLanguage, count);
			_str2Stream(postBodyStream, ":", count);
			if (mParamOut != null)
				_str2Stream(postBodyStream, mParamOut, count);
			_str2Stream(postBodyStream, ":", count);
			if (mParamDeviceid != null)
				_str2Stream(postBodyStream, mParamDeviceid, count);
			_str2Stream(postBodyStream, ":", count);
			if (mParamSign != null)
				_str2Stream(postBodyStream, mParamSign, count);
			_str2Stream(postBodyStream, ":", count);
		} catch (Exception e) {
			e.printStackTrace();
			mLastErr = TErrCode._C_ERR_HTTP_POST;
			return mLastErr;
		}

		// Pads with zero bytes up to 120, but a longer header is not cut. The returned count is
		// the unpadded length.
		for (int i = (Integer) count.value; i < 120; i++) {
			try {
				postBodyStream.write(0);
			} catch (IOException e) {
				e.printStackTrace();

			}
		}
		return (Integer) count.value;
	}

	@Override
	protected int _writeAllParams(OutputStream postBodyStream,
			boolean isOnlyWriteHeader) {
		ParseHolder count = new ParseHolder();
		count.value = new Integer(0);

		File file = new File(mPicPath);
		// Estimated total used only for progress: 120 header bytes, the ID, 4 type bytes, the file
		// and 8 name bytes. For example, a 10-byte ID and a 1000-byte file give 1142.
		int sum = (int) (118 + 2 + getIDLength() + 4 + file.length() + 8);

		// Reuses the common header; its error code (10017) ends the upload instead of being counted.
		count.value = _writeCommonParams(postBodyStream);
		if ((Integer) count.value == TErrCode._C_ERR_HTTP_POST)
			return TErrCode._C_ERR_HTTP_POST;

		// onWriteID returns 0 when the ID field could not be written.
		int idLength = onWriteID(postBodyStream);
		if (idLength == 0)
			return TErrCode._C_BAD_ARGUMENT;
		// The running count covers the unpadded header, the ID and the file bytes. It leaves out
		// the padding and the four type bytes.
		count.value = (Integer) count.value + idLength;

		try {
			postBodyStream.write(ByteConverter.toBigEndianBytes(mType));
		} catch (IOException e1) {
			e1.printStackTrace();
			return TErrCode._C_BAD_ARGUMENT;
		}

		FileInputStream in;

		try {
			in = new FileInputStream(mPicPath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return TErrCode._C_BAD_ARGUMENT;
		}

		byte[] read_buff = new byte[1024 * 8];

		try {
			int readBytes = 0;
			// A read or write failure ends the upload with 10004.
			while ((readBytes = in.read(read_buff)) != -1) {
				postBodyStream.write(read_buff, 0, readBytes);
				count.value = (Integer) count.value + readBytes;

				// Flushing before each callback makes the reported bytes already handed to the
				// stream.
				postBodyStream.flush();
				if (mNotifier != null) {
					mNotifier.OnCmdSendProgress(this, (Integer) count.value,
							sum);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return TErrCode._C_BAD_ARGUMENT;
		} finally {
			try {
				// Closing in finally releases the file on both success and failure, and close
				// errors are ignored.
				in.close();
			} catch (Exception e) {
			}
		}

		String fname = String.format("%s:", ClassNames.getSimpleName(mPicPath));
		try {
			postBodyStream.write(fname.getBytes("utf-8"));
		} catch (Exception e1) {
			e1.printStackTrace();
			return TErrCode._C_BAD_ARGUMENT;
		}
		// Padding is measured in characters, not UTF-8 bytes; "a.jpg:" has 6 characters and gets 2
		// zero bytes, while names of 8 or more characters get none.
		for (int i = 0; i < 8 - fname.length(); ++i) {
			try {
				postBodyStream.write(0);
			} catch (IOException e) {
				e.printStackTrace();
				return TErrCode._C_BAD_ARGUMENT;
			}
		}

		// A return of 1 marks a complete body.
		return 1;
	}

}
