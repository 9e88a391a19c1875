/*
 * Downloads one batch of tile keys. run first serves keys already in the local tile file cache,
 * then fetches the rest with a single HTTP GET and parses the streamed reply into tiles as bytes
 * arrive. appendData skips a 10-byte header, processBuffer cuts packets, parseTilePacket reads
 * each packet header, and decodeTile turns the image into a TileBitmap that is stored and, if
 * visible, cached and redrawn. The batch is dropped when zoom differs from the view's zoom level
 * or no pending key is visible; this is checked before starting and after every read. finish ends
 * every run, freeing the buffer, cancelling keys and leaving the tile queue.
 */
package com.autonavi.minimap.map.bmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.autonavi.minimap.util.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Vector;

/**
 * 瓦片地图下载线程，可以单次下载一组瓦片。如果当前缩放级别和下载缩放级别不一样，或没有可见瓦片，就停止当前任务。
 */
public final class TileDownloadThread extends Thread {

	/*
	 * 瓦片地图管理器
	 */
	MapTileLayer owner;

	/*
	 * 任务创建开始时间，以及是否已经执行
	 */
	long createdTime;
	boolean started = false;

	/*
	 * 待下载的所有瓦片
	 */
	public Vector pendingUrls = new Vector();

	/*
	 * 是否已被执行取消操作
	 */
	private boolean cancelled = false;
	
	/*
	 * 接收缓冲区
	 */
	byte[] buffer;
	/**
	 * bufferLength counts the valid bytes at the front of buffer; parsed packets are shifted out,
	 * so the next packet always starts at index 0.
	 */
	int bufferLength = 0;

	/*
	 * 当前数据包长度，以及头部是否已解析
	 */
	int packetLength = 0;
	/**
	 * packetLength is 0 while the next packet's size is still unknown, and otherwise holds that
	 * packet's full byte length.
	 */
	boolean headerParsed = false;
	
	/*
	 * 用户定义，用于验证当前线程是否有效
	 */
	int zoom;
	/**
	 * zoom must equal the view's zoom level for isValid to pass.
	 */
	long timestamp;
	

	/**
	 * 构造函数
	 * @param owner 所属瓦片地图
	 */
	public TileDownloadThread(MapTileLayer owner) {
		this.owner = owner;
		createdTime = System.currentTimeMillis();
	}
	
	/**
	 * 释放所有瓦片下载资源
	 * @param thread 正在执行的线程
	 */
	private synchronized void finish(TileDownloadThread thread) {
		//清除接收缓冲
		buffer = null;
		packetLength = 0;
		bufferLength = 0;
		
		//清除所有等待中的瓦片
		for (int i = 0; i < thread.pendingUrls.size(); i ++) {
			String url = (String) thread.pendingUrls.get(i);
			// Keys served from the file cache were already removed in run, so this cancels every
			// key that went to the network, whether or not its tile arrived.
			owner.netLoader.cancelUrl(url);
		}
		// The head of tileQueue is removed only when it is this thread, so finishing a thread that
		// is not current leaves the queue as it is.
		if (owner.tileLoader.tileQueue.getCurrent() == this)
			owner.tileLoader.tileQueue.removeCurrent();
		
		//设为取消
		markCancelled();
		
		//重绘地图
		owner.refresh();
	}
	
	/**
	 * 追加下载缓冲区，同时追加下载量统计数据
	 * @param thread 当前正在执行的线程
	 * @param inbuffer 内部临时缓冲区
	 * @param size 读取的字节数
	 */
	private synchronized void appendData(TileDownloadThread thread, byte[] inbuffer, int size) {
		owner.mapView.notifyListeners();
		String s = "已下载" + (owner.downloadedBytes / 1000) + "KB";
		// The counter grows by every chunk read, including a chunk that is then rejected below.
		owner.downloadedBytes += size;
		
		// A negative chunk, or one that would overflow the 32768-byte buffer, cancels the
		// download; run sees cancelled on its next read and stops.
		if (size < 0 || size > buffer.length - bufferLength) {
			thread.cancelled = true;
			return;
		}
		System.arraycopy(inbuffer, 0, buffer, bufferLength, size);
		bufferLength += size;
		
		if (!headerParsed) {
			// The 10-byte header is consumed only once more than 10 bytes are buffered, and its
			// first int must be 0 or the download is cancelled.
			if (bufferLength > 10) {
				//跳过头部
				if (ByteUtil.readInt(buffer, 0) != 0) {
					thread.cancelled = true;
					return;
				}
				ByteUtil.copyBytes(buffer, 10, buffer, bufferLength - 10);
				bufferLength -= 10;
				packetLength = 0;
				headerParsed = true;
				
				processBuffer();
			}
			else
				return;
		}
		processBuffer();
	}
	
	/**
	 * 解码下载的瓦片
	 * @param key 瓦片URL
	 * @param fileBuffer 瓦片原数据
	 * @param width 瓦片宽度
	 * @param height 瓦片高度
	 */
	private synchronized void decodeTile(String key, byte[] fileBuffer, int offset, int size, int width, int height) {
		//对文件数据进行解码
		Bitmap bitmap = null;
		try {
			// A decode that throws or returns null leaves bitmap null, and the tile is dropped
			// without notice.
			bitmap = BitmapFactory.decodeByteArray(fileBuffer, offset, size);
		}
		catch (Exception ex) {}
		
		if (bitmap != null) {
			//将数据缓存至文件中
			owner.tileCache.fileStore.store(key, fileBuffer, offset, size, width, height);
			
			TileBitmap tile = new TileBitmap();
			// Tiles built from network data here are marked not ready.
			tile.set(key, bitmap, width, height, false);
			
			//那些不可见的瓦片，就不需要添加到缓存中了
			if (owner.isTileVisible(tile)) {
				owner.tileCache.storeTile(owner, tile);
				owner.refresh();
			}	
		}
	}
	
	/**
	 * 从一个数据包中，解析具体的瓦片地图
	 * @param buffer 数据包
	 */
	private synchronized void parseTilePacket(byte[] buffer) {
		//宽度0，高度2，尺寸4，标志8，参数9
		int flags = 8;
		
		//读取图层宽度与高度
		short width = ByteUtil.readShort(this.buffer, 0);
		// Packet layout: width short at 0, height short at 2, image size int at 4, key length byte
		// at 8, key bytes from 9, then the image data. When called from processBuffer, this.buffer
		// and buffer are the same array.
		short height = ByteUtil.readShort(this.buffer, 2);
		
		//读取图层尺寸
		int imageSize = ByteUtil.readInt(this.buffer, 4);
		
		//读取URL字符串
		int paramsSize = buffer[flags];
		String key = new String(buffer, flags + 1, paramsSize);
		
		//解码瓦片
		decodeTile(key, buffer, flags + 1 + paramsSize, imageSize, width, height);
	}
	
	/**
	 * 即时取消当前任务
	 */
	private synchronized void markCancelled() {
		cancelled = true;
	}
	
	/**
	 * 构建URL字符串
	 * @return URL字符串
	 */
	private String buildQuery() {
		StringBuffer query = new StringBuffer();
		// last is set only from the first key, so each later key is sent without the prefix it
		// shares with that key; for example, "1320" and "1321" give "&g=1320;1".
		String last = "";
		for (int i = 0; i < pendingUrls.size(); i ++) {
			String key = (String) pendingUrls.elementAt(i);
			if (i != 0) {
				int j;
				for (j = 0; j < last.length(); j ++)
					if (last.charAt(j) != key.charAt(j))
						break;
				key = key.substring(j, key.length());
			}
			else
				last = key;			
			query.append(key + ";");
		}
		String s = null;
		if (query.length() > 0) {
			query.deleteCharAt(query.length() - 1);
			// An empty list yields null; run builds the query only after checking that pendingUrls
			// is not empty.
			s = "&g=" + query.toString();
		}
		return s;
	}
	
	/**
	 * 验证当前队列中是否有效
	 * @return 返回true代表有效，且至少有一个可见瓦片
	 */
	private boolean isValid() {
		return zoom != owner.mapView.zoomLevel ? false : owner.hasVisibleTile(pendingUrls);
	}
	
	/**
	 * 解析缓冲区中已接收完整的数据包
	 */
	private synchronized void processBuffer() {
		if (packetLength == 0) {
			// A packet header is read only once more than 30 bytes are buffered.
			if (bufferLength > 30) {
				//宽度0，高度2，尺寸4，标志8，参数9
				int flags = 8;
				int paramsSize = buffer[flags];
				int imageSize = ByteUtil.readInt(buffer, 4);
				// This check keeps a whole packet inside the buffer: a key length of 6 and an
				// image of 5000 give a packetLength of 5015, which fits in 32768.
				if (paramsSize < 0 || imageSize < 0 || imageSize > buffer.length - 9 - paramsSize) {
					markCancelled();
					return;
				}
				packetLength = imageSize;
				packetLength += 9 + paramsSize;
				
				processBuffer();
			}
		}
		else if (bufferLength >= packetLength) {
			// After a packet is parsed, the remaining bytes move to the front and processBuffer
			// recurses until no complete packet is left.
			parseTilePacket(buffer);
			ByteUtil.copyBytes(buffer, packetLength, buffer, bufferLength - packetLength);
			bufferLength -= packetLength;
			packetLength = 0;
			
			processBuffer();
		}
	}

	/**
	 * 向队列中增加新的瓦片
	 * @param key 瓦片URL地址
	 */
	public final void addUrl(String key) {
		pendingUrls.addElement(key);
	}

	/**
	 * 是否已经被中断了
	 * @return 返回是否已经被打断
	 */
	public final boolean isCancelled() {
		return cancelled;
	}
	
	/**
	 * 即时中断当前任务
	 */
	public final synchronized void abort() {
		cancelled = true;
		// finish also cancels the pending keys and refreshes the map.
		finish(this);
	}
	
	/**
	 * 下载队列中的瓦片，本地已有的瓦片直接读取
	 */
	@Override
	public final void run() {
		started = true;
		// For an invalid batch, tileLoader cancels everything before this thread finishes.
		if (isValid() == false) {
			owner.tileLoader.cancelAll();
			finish(this);
			return;
		}

		//在接收队列的同时，去掉本地已有文件的地图数据
		int count = 0;
		for (int i = 0; i < pendingUrls.size(); i++) {
			String key = (String) pendingUrls.get(i);
			TileBitmap bitmap = owner.tileCache.readTileFile(key);
			if (bitmap != null) {
				// i-- keeps the index on the element that slid into the removed slot.
				pendingUrls.remove(i--);
				count++;
				
				//从队列中移除
				owner.netLoader.cancelUrl(key);
				if (owner.isTileVisible(bitmap)) {
					owner.tileCache.storeTile(owner, bitmap);
					owner.refresh();
				}
			}
		}
		// When every key was found locally, no connection is opened.
		if (pendingUrls.size() == 0) {
			finish(this);
			return;
		}
		else if (count > 0)
			owner.refresh();		

		//创建HTTP网络连接，并执行数据接收动作
		InputStream inputStream = null;
		HttpURLConnection httpConnection = null;
		try {
			//初始化HTTP连接
			String tileQuery = "ac=rt&ua=pntTest32&sl=1";
			tileQuery += buildQuery();
		
			//打开网络连接
			httpConnection = owner.openTileConnection(tileQuery);
			if (httpConnection != null) {
				httpConnection.setConnectTimeout(30000);
				httpConnection.setReadTimeout(30000);
				httpConnection.setRequestMethod("GET");
				inputStream = httpConnection.getInputStream();
				
				//再检测当前任务是否有效
				if (!cancelled) {
					//初始化新的缓冲区
					buffer = new byte[32768];
					packetLength = 0;
					bufferLength = 0;
					headerParsed = false;
					
					//读取网络流
					byte[] readBuffer = new byte[1024];
					while (true) {
						int len = inputStream.read(readBuffer);
						if (len < 0)
							break;
						
						// Validity is rechecked after each read of up to 1024 bytes, so a zoom
						// change or pan stops the download midstream.
						if (!isValid() || cancelled) {
							owner.tileLoader.cancelAll();
							break;
						}
		
						//添加到缓存，该函数负责调用processBuffer()来处理新接收的地图数据
						appendData(this, readBuffer, len);
					}
				}
			}
		} catch (IOException ex) {
			owner.mapView.initDebugPaint();
		} catch (Exception ex) {
			//其他异常直接结束本次任务
		}
		finally {
			try {
				//释放所有线程资源
				finish(this);

				//释放网络数据接收资源
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException io) {
						owner.mapView.initDebugPaint();
					}
				}
				if (httpConnection != null)
					httpConnection.disconnect();
			} catch (Exception ex) {}
		}
	}
}
