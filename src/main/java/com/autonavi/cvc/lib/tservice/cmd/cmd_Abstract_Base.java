/*
 * Runs one request to the server and turns the reply into a parsed result object. A subclass
 * supplies a handler through OnCreateHandler, which gives the request path and parses the reply.
 * exec fills in the login fields, builds the connection in newConn, writes the body through
 * _doOutputParams (multipart only), accepts status 200 or 206 and stores cookies. It then reads
 * the body in _readAllResponse, decrypts it through AsJni when mParamCompress is set, and parses
 * it in _parseResult. mLastErr carries the first failing code out to the returned _CmdRet. The
 * cache helpers hash the server URL, path and parameters into a file name and serialize a result
 * there with an expiry in seconds.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.as.AsJni;
import com.autonavi.cvc.as.AsState;
import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.type.TRet_Abstract_Base;
import com.autonavi.cvc.lib.util.CommonUtils;
import com.autonavi.minimap.util.Md5Util;
import com.autonavi.cvc.lib.util.ParseHolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public abstract class cmd_Abstract_Base {
	/**
	 * Expiry values in seconds, passed as vExpireSeconds to toCacheFile; a month counts as 30
	 * days, so a year here is 360 days, or 31104000 seconds.
	 */
	public static final int EXPIRE_ONE_DAY = 24 * 3600;
	public static final int EXPIRE_ONE_HOUR = 3600;
	public static final int EXPIRE_ONE_MONTH = 30 * 24 * 3600;
	public static final int EXPIRE_ONE_QUATER = 3 * 30 * 24 * 3600;
	public static final int EXPIRE_ONE_WEEK = 7 * 24 * 3600;
	public static final int EXPIRE_ONE_YEAR = 12 * 30 * 24 * 3600;
	public static final int EXPIRE_NEVER = -1;

	/**
	 * post表单格式 普通post，不带文件
	 */
	public static final int FORM_URL = 1;

	/**
	 * post表单格式 多媒体post，可带文件
	 */
	public static final int FORM_MULTI = 2;

	/**
	 * Static, so every command shares one parser; getDocBuilder creates it on first use.
	 */
	protected static DocumentBuilder mDocBuilder = null;
	/**
	 * LINE_END, PREFIX and BOUNDARY build the multipart delimiters: each part opens with "--" +
	 * BOUNDARY + CRLF, and the body closes with "--" + BOUNDARY + "--" + CRLF.
	 */
	private final String LINE_END = "\r\n";
	private final String PREFIX = "--";
	/**
	 * Generated once when the class loads and sent in the Content-Type header by newConn, so it
	 * must not change between newConn and the body being written.
	 */
	public static String BOUNDARY = UUID.randomUUID().toString();
	/**
	 * Sent as the channel common parameter while non-null; setChannel(null) leaves it out.
	 */
	private String channel = "autonavi"; // 渠道号

	/**
	 * Sent as the "from" common parameter and also used in the file names of uploaded multipart
	 * parts.
	 */
	protected String mParamFrom = CommonUtils.getDeviceInfo();

	/**
	 * Optional; while null, every progress callback is skipped.
	 */
	ICmdNotifier mNotifier = null;

	/**
	 * FORM_URL sends all parameters in the query of a GET; FORM_MULTI sends them as a multipart
	 * POST body.
	 */
	public int mPostFormat = FORM_URL;

	/** build connection and send this request via? post or get */
	protected String mRequestMethod;

	/**
	 * On failure, returns null and leaves mDocBuilder null, so the next call tries again.
	 */
	protected static DocumentBuilder getDocBuilder() {
		if (mDocBuilder == null)
			try {
				DocumentBuilderFactory tFactory = DocumentBuilderFactory
						.newInstance();
				// 关闭外部实体解析，解析器不支持时忽略
				try {
					// A parser that rejects these features is still used; the exception is
					// ignored.
					tFactory.setFeature(
							"http://xml.org/sax/features/external-general-entities",
							false);
					tFactory.setFeature(
							"http://xml.org/sax/features/external-parameter-entities",
							false);
				} catch (ParserConfigurationException e) {
				}
				mDocBuilder = tFactory.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
		return mDocBuilder;
	}

	/**
	 * 1 means success: exec resets the field to 1, and TErrCode.IsFail judges every other code.
	 */
	protected int mLastErr = 1;
	/**
	 * A Boolean, so null leaves compress out of the parameters; when true, exec decrypts the whole
	 * reply before parsing it.
	 */
	protected Boolean mParamCompress; // 返回数据是否被加密
	protected String mParamLanguage; // 编码方式
	protected String mParamSign; // 标记标识合法性
	protected String mParamDeviceid; // 手机deviceid
	protected String mParamOut; // 数据输出格式

	/**
	 * When set, the reply is also written into this file starting at offset mRange, and output
	 * "file" parses from this path.
	 */
	File mSaveFile = null;

	// 请求数据起始位置
	int mRange = 0;
	/**
	 * Keeps the reply in memory; exec refuses to run when this is false and mSaveFile is null.
	 */
	boolean mSaveBuf = true;
	/**
	 * Milliseconds, used for both the connect timeout and the read timeout.
	 */
	int mTimeout = 20000;

	/**
	 * deviceid and sign start as null; exec sets or clears them before every request, according to
	 * the login state.
	 */
	public cmd_Abstract_Base() {
		mParams = new HashMap<String, String>();
		mRequestMethod = "GET";
		mParamCompress = true;
		mParamLanguage = AsState.key;
		mParamSign = null;
		mParamDeviceid = null;
		mParamOut = null;
	}

	/**
	 * The command's own parameters. Values may be String or InputStream: form output calls
	 * toString on each value, while multipart output writes only those two types and skips the
	 * rest.
	 */
	Map mParams;

	/**
	 * 获取缓存文件 <br>
	 * 缓存文件由服务器地址，请求path，请求参数（可选）拼接md5生成
	 */
	public File getCacheFile(AsServer vServer, boolean vWithParams,
			String vCacheFolder) {
		String param = "";

		if (vWithParams) {
			param = String.format("?%s", _getParamString(true));
		}
		def_Abstract_Base handler = this.OnCreateHandler(vServer);

		String fileName = String.format(
				"%s/%s",
				vCacheFolder,
				Md5Util.md5(String.format("%s%s%s", vServer.getServerURL(),
						handler.getRequestPath(), param)));
		return new File(fileName);
	}

	/**
	 * Returns the deserialized _Cache as stored; expire_seconds is not checked here.
	 */
	public _Cache fromCacheFile(File vCacheFile) {
		_Cache cache = null;
		cache = (_Cache) CommonUtils.deserializeFromFile(
				vCacheFile.getAbsolutePath(), AsState.context);
		return cache;
	}

	/**
	 * 在新线程中同步请求数据，数据可用时写入缓存文件
	 */
	public void asyncRefreshCache(final AsServer vServer,
			final int vExpireSeconds, final boolean vWithParams,
			final String vCacheFolder) {
		// exec blocks, so it runs on its own thread. The cache is written only when the data is
		// usable, and the caller gets no signal. exec changes this command's fields, so the same
		// instance should not run another request at the same time.
		new Thread(new Runnable() {

			@Override
			public void run() {
				File tFile = getCacheFile(vServer, vWithParams, vCacheFolder);
				if (tFile != null) {
					_CmdRet tRet = exec(vServer);
					// 已确保该线程故使用同步请求接口，缓存起效的前提检查 返回的数据是否可用为关键
					if (tRet.IsDataUseable()) {
						toCacheFile(tFile, tRet.data, vExpireSeconds);
					}
				}
			}
		}).start();
	}

	/**
	 * Readable description of the command.
	 */
	public abstract String getCmdDesc();

	int getLastErr() {
		return mLastErr;
	}

	public boolean getParamCompress() {
		return mParamCompress;
	}

	public String getParamLanguage() {
		return mParamLanguage;
	}

	public String getParamOut() {
		return mParamOut;
	}

	public String getRequestMethod() {
		return mRequestMethod;
	}

	public boolean getSaveBuf() {
		return mSaveBuf;
	}

	public String getSaveFile() {
		if (mSaveFile != null) {
			return mSaveFile.getAbsolutePath();
		} else {
			return null;
		}
	}

	/**
	 * Sizes the buffer from Content-Length, or 4096 bytes when the length is unknown; the buffer
	 * grows as needed. The body is read in 4096-byte chunks. Each chunk goes to memory when
	 * mSaveBuf is set, and to the save file when one is open. On an IOException the partial buffer
	 * is returned, and the failure shows only in OnCmdReceiveFinish(false); mLastErr is not
	 * changed.
	 */
	private ByteArrayBuffer _readAllResponse(HttpURLConnection vConnection) {
		ByteArrayBuffer tBuf;
		InputStream tInputStream;
		int tLenTotal, tLen, tLenReaded = 0;
		boolean tSuccess = true;

		tLenTotal = vConnection.getContentLength();
		if (tLenTotal == -1) {
			tLenTotal = 4096;
		}
		tBuf = new ByteArrayBuffer(tLenTotal);
		byte[] tRaw = new byte[4096];
		RandomAccessFile vRandomFile = null;
		if (mSaveFile != null) {
			try {
				// seek(mRange) places the bytes returned for the Range request at the file offset
				// they belong to. If the file cannot be opened, the reply is simply not saved to
				// it.
				vRandomFile = new RandomAccessFile(mSaveFile, "rw");
				vRandomFile.seek(mRange);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (mNotifier != null) {
			mNotifier.OnCmdReceiveStart(this);
		}
		// Read again so that progress reports the real total, which is -1 when the length is
		// unknown, not the 4096-byte buffer size.
		tLenTotal = vConnection.getContentLength();
		try {
			tInputStream = vConnection.getInputStream();
			while ((tLen = tInputStream.read(tRaw)) != -1) {
				tLenReaded += tLen;
				if (mSaveBuf) {
					tBuf.append(tRaw, 0, tLen);
				}
				if (vRandomFile != null) {
					vRandomFile.write(tRaw, 0, tLen);
				}
				if (mNotifier != null) {
					mNotifier.OnCmdReceiveProgress(this, tLenTotal, tLenReaded);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			tSuccess = false;
		} finally {
			// The finally block closes the file and sends the finish callback on both success and
			// failure.
			if (vRandomFile != null) {
				try {
					vRandomFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (mNotifier != null) {
				mNotifier.OnCmdReceiveFinish(this, tSuccess);
			}
		}
		return tBuf;
	}

	/**
	 * Writes vStr as UTF-8 and adds its byte length to the Integer already held in vHolder.value.
	 * For example, "<from>x</from>" adds 14. Returns the bytes written, or -1 on any exception, in
	 * which case the total is left unchanged.
	 */
	protected static int _str2Stream(OutputStream vOS, String vStr,
			ParseHolder vHolder) {

		try {
			byte[] tBuf = vStr.getBytes("utf-8");
			vOS.write(tBuf);
			vHolder.value = (int) vHolder.value + tBuf.length;
			return tBuf.length;
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Hook called after the status check and the cookie capture, just before the body is read; by
	 * default it does nothing.
	 */
	protected void onConnected(AsServer vServer, HttpURLConnection vConnection) {

	}

	/**
	 * Returns the handler for the server's version. A null handler makes exec stop with
	 * _C_ERR_SERVER_VER.
	 */
	public abstract def_Abstract_Base OnCreateHandler(AsServer vServer);

	/**
	 * Returns 1 on success, 10006 if the body stream cannot be opened, written or closed, or the
	 * local error code (100xx) that _writeAllParams returns.
	 */
	int _doOutputParams(URLConnection vConn) {

		OutputStream tOs;
		try {
			tOs = vConn.getOutputStream();
		} catch (IOException e) {
			return TErrCode._C_CONNECT_FAIL;
		}
		try {
			int tRet = _writeAllParams(tOs, false);
			// Only codes above _C_ERR_BASE_NUM stop here; _writeAllParams in this class returns 0.
			if (tRet > TErrCode._C_ERR_BASE_NUM)
				return tRet;
		} catch (Exception e) {
			return TErrCode._C_CONNECT_FAIL;
		}
		// 缓冲数据更新
		if (tOs != null) {
			try {
				// Flushing and closing finishes the request body before exec asks for the response
				// code.
				tOs.flush();
				tOs.close();
			} catch (IOException e) {
				return TErrCode._C_CONNECT_FAIL;
			}
		}
		return 1;
	}

	/**
	 * Renders the parameters in the same form as the query or body. When vWithoutFrom is true, the
	 * common fields are left out.
	 */
	String _getParamString(boolean vWithoutFrom) {
		ByteArrayOutputStream tBos = new ByteArrayOutputStream();
		_writeAllParams(tBos, vWithoutFrom);
		String tStr = "";
		try {
			tStr = tBos.toString("utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		return tStr;
	}

	/**
	 * Writes each entry as URL-encoded UTF-8 "key=value&", so the output ends with '&'; for
	 * example, {q="a b"} gives "q=a+b&". Entries come in HashMap order. A failed write is printed,
	 * and the loop moves on to the next key.
	 */
	public void _outputForm(OutputStream os) {
		Iterator keys = mParams.keySet().iterator();
		Object key = null;
		Object val = null;
		while (keys.hasNext()) {
			key = keys.next();
			val = mParams.get(key);

			try {
				os.write((URLEncoder.encode(String.format("%s", key.toString()),
						"utf-8")
						+ "="
						+ URLEncoder.encode(String.format("%s", val.toString()),
								"utf-8") + "&").getBytes("utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * An InputStream value becomes a file part named from mParamFrom + "_time" + the current
	 * milliseconds + ".png", and it is copied in 8 KB blocks. A String value becomes a plain
	 * field. Streams are not closed here.
	 */
	private void _outputMulti(OutputStream os) {
		Iterator keys = mParams.keySet().iterator();
		Object key = null;
		Object val = null;
		try {
			while (keys.hasNext()) {
				key = keys.next();
				val = mParams.get(key);
				if (val instanceof java.io.InputStream) {
					os.write((PREFIX + BOUNDARY + LINE_END).getBytes("utf-8"));
					os.write(("Content-Disposition: form-data; name=\"" + key
							+ "\"; filename=\"" + mParamFrom + "_time"
							+ System.currentTimeMillis() + ".png\"" + LINE_END)
							.getBytes("utf-8"));
					// Two CRLFs follow: the first ends the header line, and the second is the
					// blank line that separates the headers from the data.
					os.write("Content-Type: application/octet-stream"
							.getBytes("utf-8"));
					os.write(LINE_END.getBytes("utf-8"));
					os.write(LINE_END.getBytes("utf-8"));
					byte[] buffer = new byte[8192];
					int length = 0;
					while ((length = ((InputStream) val).read(buffer)) != -1) {
						os.write(buffer, 0, length);
					}
					os.write(LINE_END.getBytes("utf-8"));
				} else if (val instanceof String) {
					os.write((PREFIX + BOUNDARY + LINE_END).getBytes("utf-8"));
					os.write(("Content-Disposition: form-data; name=\"" + key
							+ "\"" + LINE_END + LINE_END + val + LINE_END)
							.getBytes("utf-8"));
				}
			}
			// The closing delimiter ends the multipart body, so it must be the last write.
			os.write((PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Common parameters come first, and in FORM_URL they end with '&' so the command pairs join
	 * directly. For example: "from=F&compress=true&language=L&channel=C&version=2&". Returns 0
	 * whatever the inner writes return; a format other than 1 or 2 writes nothing.
	 */
	protected int _writeAllParams(OutputStream vOS, boolean vWithoutFrom) {
		if (!vWithoutFrom) {
			_writeCommonParams(vOS);
		}
		if (mPostFormat == FORM_URL) {
			_outputForm(vOS);
		} else if (mPostFormat == FORM_MULTI) {
			_outputMulti(vOS);
		}
		return 0;
	}

	/**
	 * In FORM_URL the values are written without URL encoding, unlike the pairs in _outputForm. In
	 * multipart, from is always written and the other fields only when non-null.
	 */
	protected int _writeCommonParams(OutputStream vOS) {
		try {
			if (mPostFormat == FORM_URL) {
				vOS.write(String.format("from=%s", mParamFrom).getBytes(
						"utf-8"));
				if (mParamCompress != null) {
					vOS.write(String.format("&compress=%s", mParamCompress)
							.getBytes("utf-8"));
				}
				if (mParamLanguage != null) {
					vOS.write(String.format("&language=%s", mParamLanguage)
							.getBytes("utf-8"));
				}
				if (mParamOut != null) {
					vOS.write(String.format("&output=%s", mParamOut).getBytes(
							"utf-8"));
				}
				if (mParamDeviceid != null) {
					vOS.write(String.format("&deviceid=%s", mParamDeviceid)
							.getBytes("utf-8"));
				}
				if (mParamSign != null) {
					vOS.write(String.format("&sign=%s", mParamSign).getBytes(
							"utf-8"));
				}
				if (channel != null) {
					vOS.write(String.format("&channel=%s", channel).getBytes(
							"utf-8"));
				}
				// The trailing '&' lets the pairs from _outputForm follow without a separator.
				vOS.write("&".getBytes("utf-8"));
			} else if (mPostFormat == FORM_MULTI) {
				vOS.write((PREFIX + BOUNDARY + LINE_END).getBytes("utf-8"));
				vOS.write(("Content-Disposition: form-data; name=\"from\"" + LINE_END
						+ LINE_END + mParamFrom + LINE_END).getBytes("utf-8"));
				if (mParamOut != null) {
					vOS.write((PREFIX + BOUNDARY + LINE_END).getBytes("utf-8"));
					vOS.write(("Content-Disposition: form-data; name=\"output\""
							+ LINE_END + LINE_END + mParamOut + LINE_END)
							.getBytes("utf-8"));
				}
				if (mParamCompress != null) {
					vOS.write((PREFIX + BOUNDARY + LINE_END).getBytes("utf-8"));
					vOS.write(("Content-Disposition: form-data; name=\"compress\""
							+ LINE_END
							+ LINE_END
							+ mParamCompress
							+ LINE_END).getBytes("utf-8"));
				}
				if (mParamLanguage != null) {
					vOS.write((PREFIX + BOUNDARY + LINE_END).getBytes("utf-8"));
					vOS.write(("Content-Disposition: form-data; name=\"language\""
							+ LINE_END
							+ LINE_END
							+ mParamLanguage
							+ LINE_END).getBytes("utf-8"));
				}
				if (mParamDeviceid != null) {
					vOS.write((PREFIX + BOUNDARY + LINE_END).getBytes("utf-8"));
					vOS.write(("Content-Disposition: form-data; name=\"deviceid\""
							+ LINE_END
							+ LINE_END
							+ mParamDeviceid
							+ LINE_END).getBytes("utf-8"));
				}
				if (mParamSign != null) {
					vOS.write((PREFIX + BOUNDARY + LINE_END).getBytes("utf-8"));
					vOS.write(("Content-Disposition: form-data; name=\"sign\""
							+ LINE_END + LINE_END + mParamSign + LINE_END)
							.getBytes("utf-8"));
				}
				if (channel != null) {
					vOS.write((PREFIX + BOUNDARY + LINE_END).getBytes("utf-8"));
					vOS.write(("Content-Disposition: form-data; name=\"channel\""
							+ LINE_END + LINE_END + channel + LINE_END)
							.getBytes("utf-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * The URL is serverURL + requestPath, plus "?" + all parameters in FORM_URL; in multipart the
	 * parameters go in the body instead. Any exception is printed, and the connection is returned
	 * as far as it got: it is null only if the failure came before openConnection.
	 */
	public HttpURLConnection newConn(AsServer vServer,
			def_Abstract_Base vHandler) {
		HttpURLConnection tConn = null;
		try {
			String param = "";

			if (mPostFormat == FORM_URL) {
				// Built here, after exec has set deviceid and sign, so the current values enter
				// the query.
				param = String.format("?%s", this._getParamString(false));
			}
			String path = String.format("%s%s%s", vServer.getServerURL(),
					vHandler.getRequestPath(), param);
			tConn = (HttpURLConnection) new URL(path).openConnection();

			// 增加cookie
			if (vServer.getCookie() != null) {
				AsServer.CookieMgr.applyCookie(tConn, vServer.getCookie());
			}

			// post
			if (mPostFormat == FORM_MULTI) {
				// Overwrites any value given to setRequestMethod; the post format alone decides
				// the method.
				mRequestMethod = "POST";

				tConn.setUseCaches(false);
				tConn.setRequestProperty("Connection", "Keep-Alive");
				tConn.setRequestProperty("Content-Type",
						"multipart/form-data;boundary=" + BOUNDARY);
			} else {// get
				mRequestMethod = "GET";
				tConn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
			}
			tConn.setRequestMethod(getRequestMethod());

			tConn.setConnectTimeout(mTimeout);
			tConn.setReadTimeout(mTimeout);

			tConn.addRequestProperty("Accept-Charset", "utf-8");
			tConn.addRequestProperty("User-Agent", vServer.getmAgent());

			// Sends the open form "bytes=N-", e.g. mRange 1000 gives "bytes=1000-".
			if (mRange > 0) {
				// mRange must be non-negative; the header asks the server for the bytes from that
				// offset to the end.
				tConn.addRequestProperty("Range",
						String.format("bytes=%d-", mRange));
			}

			// Output is enabled only for multipart, because only then does _doOutputParams write a
			// body.
			if (mPostFormat == FORM_MULTI)
				tConn.setDoOutput(true);
			tConn.setDoInput(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tConn;
	}

	/**
	 * Runs synchronously. The do/while(false) block lets each break skip to the cleanup, with
	 * mLastErr holding the code of the step that failed. After the block, the connection is
	 * disconnected if it exists, OnCmdAfterExecute fires, and the returned _CmdRet carries cmdErr
	 * plus data, which may be null.
	 */
	public _CmdRet exec(final AsServer vServer) {
		_CmdRet ret = new _CmdRet();
		ByteArrayBuffer tBuf = null;
		HttpURLConnection tConn = null;
		int resCode = 0;

		if (mNotifier != null) {
			mNotifier.OnCmdPreExecute(this);
		}
		mLastErr = 1; // a reused command starts without the error of its last run
		do {
			if (mSaveFile == null && !mSaveBuf) {
				mLastErr = TErrCode._C_ERR_NO_SAVE_DEF;
				break;
			}

			def_Abstract_Base handler = this.OnCreateHandler(vServer);
			if (handler == null) {
				mLastErr = TErrCode._C_ERR_SERVER_VER;
				break;
			}
			// A logged-in session is sent without deviceid and sign. Otherwise the device code and
			// signature come from the native library, and they must be set before newConn builds
			// the query.
			if (vServer.IsLogined()) {
				mParamDeviceid = null;
				mParamSign = null;
			} else {
				// 未登录情况 填入deviceid和sign
				mParamDeviceid = AsJni.GetDeviceCode();
				mParamSign = AsJni.TServerGetSigniture(0);
			}

			if ((tConn = newConn(vServer, handler)) == null) {
				mLastErr = TErrCode._C_ERR_HTTP_CREATE;
				break;
			}
			try {
				tConn.connect();
			} catch (IOException e) {
				mLastErr = TErrCode._C_ERR_HTTP_CONNECT;
				break;
			}

			// 写入商务参数
			if (mPostFormat == FORM_MULTI) {
				if (mNotifier != null) {
					mNotifier.OnCmdSendStart(this);
				}
				// Sets mLastErr to 1 on success, so the status checks below start from success.
				mLastErr = this._doOutputParams(tConn);
				if (TErrCode.IsFail(mLastErr)) {
					break;
				}
			}

			try {
				resCode = tConn.getResponseCode();
			} catch (IOException e1) {
				e1.printStackTrace();
				mLastErr = TErrCode._C_ERR_HTTP;
				break;
			}
			// 206 is the rest of the file asked for with Range
			if (resCode != 200 && resCode != 206) {
				mLastErr = TErrCode._C_ERR_HTTP;
				break;
			}

			// Keeps the reply's cookies on the server object for later commands.
			vServer.setCookie(tConn);

			onConnected(vServer, tConn);

			// 读取数据
			tBuf = _readAllResponse(tConn);
			new String(tBuf.buffer());

			if (TErrCode.IsFail(mLastErr)) {
				break;
			}

			// 解密数据
			if (mParamCompress) {
				byte[] tOutBuf = null;
				tOutBuf = AsJni.DecryptData(tBuf.toByteArray());
				tBuf.clear();
				if (tOutBuf != null) {
					new String(tOutBuf);
					tBuf.append(tOutBuf, 0, tOutBuf.length);
				}
			}

			{ // 最后解析数据
				try {
					ret.data = _parseResult(tBuf, handler);
				} catch (Exception e) {
					mLastErr = TErrCode._C_ERR_PARSE;
					e.printStackTrace();
					break;
				}
			}
		} while (false);

		// Dropping the cookie means the next request is sent without it.
		if (ret.data != null && ret.data.f_code == 100) { // 如果是未登录的错误
			vServer.clearCookie();
		}
		ret.cmdErr = mLastErr;

		if (tConn != null) {
			tConn.disconnect();
		}
		if (mNotifier != null) {
			mNotifier.OnCmdAfterExecute(this);
		}
		return ret;
	}

	/**
	 * Parses according to mParamOut, defaulting to "xml". Returns holder.result, which may be null.
	 * In that case mLastErr is set to 10011 except on the early-return paths.
	 */
	private TRet_Abstract_Base _parseResult(ByteArrayBuffer vBuf,
			def_Abstract_Base handler) {
		ParseHolder holder = new ParseHolder();
		String out = mParamOut; // 传入的输出格式
		if (out == null) {
			out = "xml"; // 没有的话要求返回xml
		}
		// The XML reply is parsed into a DOM and handed to the handler.
		if (out.equalsIgnoreCase("xml")) {
			try {
				DocumentBuilder tBuilder = getDocBuilder();
				ByteArrayInputStream tStream = new ByteArrayInputStream(
						vBuf.toByteArray());
				Document tDoc;
				// The builder is shared by all commands and threads; it parses one reply at a time.
				synchronized (tBuilder) {
					tDoc = tBuilder.parse(tStream);
				}
				mLastErr = handler.OnParse(tDoc, holder);
				// An early return keeps the handler's own error code instead of replacing it with
				// _C_ERR_PARSE below.
				if (TErrCode.IsFail(mLastErr)) {
					return (TRet_Abstract_Base) holder.result;
				}
			} catch (IOException e) {
				e.printStackTrace();
				mLastErr = TErrCode._C_ERR_IO;
			} catch (SAXException e) {
				e.printStackTrace();
				mLastErr = TErrCode._C_ERR_PARSE;
			}

		} else if (out.equalsIgnoreCase("bin")) {
			ByteArrayInputStream tStream = new ByteArrayInputStream(
					vBuf.toByteArray());
			mLastErr = handler.OnParse(tStream, holder);
		} else if (out.equalsIgnoreCase("json")) {
			try {
				// The handler receives the top-level "autoclub" object, or null when that key is
				// missing or is not an object.
				String str = new String(vBuf.toByteArray(), "utf-8");
				JSONObject json = new JSONObject(str);
				JSONObject autoclub = json.optJSONObject("autoclub");
				mLastErr = handler.OnParse(autoclub, holder);
			} catch (UnsupportedEncodingException e) {
				return (TRet_Abstract_Base) holder.result;
			} catch (JSONException e) { // json转换失败
				e.printStackTrace();
				return (TRet_Abstract_Base) holder.result;
			}
		} else if (out.equalsIgnoreCase("file")) {
			// Parses from the save file path, so mSaveFile must be set for output "file".
			mLastErr = handler.OnParse(mSaveFile.getAbsolutePath(), holder);
		}
		TRet_Abstract_Base ret = (TRet_Abstract_Base) holder.result;
		// A missing result becomes a parse error, even when the handler reported success.
		if (ret == null) {
			mLastErr = TErrCode._C_ERR_PARSE;
		}
		return (TRet_Abstract_Base) holder.result;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setNotifier(ICmdNotifier vNotifier) {
		mNotifier = vNotifier;
	}

	public void setParamCompress(boolean vCompress) {
		mParamCompress = vCompress;
	}

	public void setParamLanguage(String vLanguage) {
		mParamLanguage = vLanguage;
	}

	public void setParamOut(String vOut) {
		mParamOut = vOut;
	}

	public void setRangeFrom(int vFrom) {
		// The byte offset used both for the Range header and for the file seek; 0 requests the
		// whole reply.
		mRange = vFrom;
	}

	public void setRequestMethod(String vMethod) {
		// newConn overwrites this value on every exec.
		this.mRequestMethod = vMethod;
	}

	public void setSaveBuf(boolean vSaveToBuf) {
		mSaveBuf = vSaveToBuf;
	}

	/**
	 * 保存接收数据到指定文件 xml,json等结构数据缺省保存在内存中，带宽大时可考虑从本地存
	 */
	public void setSaveFile(String vFile) {
		// A null or blank path clears the save file, leaving the reply only in memory.
		if (vFile == null || vFile.trim().equals("")) {
			mSaveFile = null;
		} else {
			mSaveFile = new File(vFile);
		}
	}

	/**
	 * Milliseconds.
	 */
	public void setTimeout(int timeout) {
		mTimeout = timeout;
	}

	public void toCacheFile(File vCacheFile, TRet_Abstract_Base vData,
			int vExpireSeconds) {
		// A null file is ignored; otherwise the data and its expiry are serialized together as one
		// _Cache.
		if (vCacheFile != null) {
			_Cache tCache = new _Cache();
			tCache.data = vData;
			tCache.expire_seconds = vExpireSeconds;
			CommonUtils.serializeToFile(tCache, vCacheFile.getAbsolutePath(),
					AsState.context);
		}
	}

}
