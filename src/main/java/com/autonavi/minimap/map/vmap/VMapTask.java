/*
 * Describes one batch of mesh keys and parses the vector data stream that the download thread
 * fetches for it. buildMeshQuery turns the keys into the request. appendData adds each read chunk
 * to the 256 KB buffer that run allocates, drops an 8-byte header and calls parseBuffer.
 * parseBuffer cuts packets and passes each one, gunzipped when needed, to decodeMesh for the
 * native engine. Bad input sets failed instead of throwing, and run stops on it. isValid ties the
 * task to a view version and to visible keys, and resetTask releases the buffer and keys when the
 * task is done.
 */
package com.autonavi.minimap.map.vmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import com.autonavi.minimap.util.ByteUtil;

public final class VMapTask {

	VMapView mapView;

	/*
	 * 任务创建时间
	 */
	long createdTime;
	
	/*
	 * 待下载的所有瓦片
	 */
	public ArrayList meshKeys = new ArrayList();
	
	/*
	 * 矢量图数据
	 */
	byte[] buffer;

	/*
	 * 下载消息缓冲区统计
	 */
	boolean failed = false;
	int bufferLength = 0;
	int packetLength = 0;
	boolean headerParsed = false;
	
	/*
	 * 标志创建者将该任务提交下载队列，并可以标识任务是否处于下载队列中
	 */
	boolean queued = false;
	
	/*
	 * 用户定义，用于验证当前线程是否有效
	 */
	int expectedVersion;

	public VMapTask(VMapView mapView) {
		this.mapView = mapView;
		createdTime = System.currentTimeMillis();
	}
	
	/**
	 * 构建下载请求参数
	 */
	public final String buildMeshQuery() {
		StringBuffer query = new StringBuffer();
		for (int i = 0; i < meshKeys.size(); i ++) {
			String key = (String) meshKeys.get(i);
			query.append(key + ";");
		}
		String s = null;
		if (query.length() > 0) {
			query.deleteCharAt(query.length() - 1);
			// Keys are joined with ";" and no prefix trimming; an empty list gives null.
			s = "&cp=1&mesh=" + query.toString();
		}
		return s;
	}
	
	/**
	 * 重置下载任务
	 */
	public final void resetTask(VMapTask task) {
		//清除接收缓冲
		buffer = null;
		packetLength = 0;
		bufferLength = 0;
		
		//清除所有等待中的瓦片
		for (int i = 0; i < task.meshKeys.size(); i ++) {
			String url = (String) task.meshKeys.get(i);
			mapView.taskManager.cancelUrl(url);
		}
		if (mapView.downloadThread.pendingTasks.getCurrent() == this) {
			mapView.downloadThread.pendingTasks.removeCurrent();
		}
		mapView.postInvalidate();
	}
	
	/**
	 * 解码矢量图数据包
	 * @param data 数据源字节流
	 * @param offset 偏移量
	 * @param size 尺寸
	 */
	private void decodeMesh(byte[] data, int offset, int size) {
		// size is an end offset, not a length, and offset + 8 must lie inside data so that the
		// key-length byte at offset + 8 can be read.
		if (offset < 0 || size < offset || size > data.length || offset + 8 >= data.length)
			return;
		int pos = offset;
		
		//读取瓦片位置
		short locationX = ByteUtil.readShort(data, pos);
		pos += 2;
		short locationY = ByteUtil.readShort(data, pos);
		// Skips 2 bytes of Y and 4 bytes of size, leaving pos at the key length byte.
		pos += 2 + 4;
		
		//矢量瓦片URL以及参数
		int paramsSize = data[pos];
		// The key must fit in the bytes that follow its length byte.
		if (paramsSize < 0 || paramsSize > data.length - pos - 1)
			return;
		String meshKey = new String(data, pos + 1, paramsSize);
		
		//将矢量数据更新到地图中		
		if (mapView.nativeEngine != null) {
			// The engine receives the whole record from offset up to the end offset, which is size
			// - offset bytes.
			mapView.nativeEngine.a(data, offset, size - offset);
			int margin = VMapView.computeMargin(meshKey.length());
			mapView.nativeEngine.a(meshKey, margin);
			
			//记录瓦片键名与位置
			TileKey tileKey = new TileKey();
			tileKey.update(meshKey, locationX, locationY);
			if (mapView.acceptTile(tileKey.key))
				mapView.postInvalidate();
		}
	}
	
	/**
	 * 解析接收到的缓存
	 */
	private void parseBuffer() {
		while (true) {
			if (packetLength == 0) {
				// Packet header: an int payload size at 0 and an int unpacked size at 4, followed
				// by the payload; an unpacked size of 0 means the payload is stored raw.
				if (bufferLength >= 8) {
					int length = ByteUtil.readInt(buffer, 0);
					if (length < 0 || length > buffer.length - 8) {
						failed = true;
						break;
					}
					// For example, a payload of 1000 gives a packetLength of 1008, and the length
					// check above ensures the packet fits in the buffer.
					packetLength = 8 + length;
				}
				else
					break;
			}
			else if (bufferLength >= packetLength) {
				int size = ByteUtil.readInt(buffer, 0);
				int ansize = ByteUtil.readInt(buffer, 4);
				if (ansize == 0) {
					// The raw payload spans bytes 8 up to 8 + size.
					decodeMesh(buffer, 8, 8 + size);
				}
				else {
					try {
						ByteArrayInputStream byteArray = new ByteArrayInputStream(buffer, 8, size);
						GZIPInputStream zipStream = new GZIPInputStream(byteArray);
						ByteArrayOutputStream inputBuffer = new ByteArrayOutputStream();
						
						byte[] b = new byte[128];
						while (true)
						{
							int len = zipStream.read(b);
							if (len < 0)
								break;
							inputBuffer.write(b, 0, len);
						}
						// This local array shadows the field only inside the try block; the shift
						// below works on the field buffer.
						byte[] buffer = inputBuffer.toByteArray();
						
						//解码字节流
						decodeMesh(buffer, 0, ansize);							
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				// Bytes after the packet move to the front, and the loop continues with the next
				// packet.
				ByteUtil.copyBytes(buffer, packetLength, buffer, bufferLength - packetLength);
				bufferLength -= packetLength;
				packetLength = 0;
			}
			else
				break;
		}
	}
	
	/**
	 * 追加下载缓冲区，同时追加下载量统计数据
	 * @param task 当前下载任务
	 * @param inbuffer 内部临时缓冲区
	 * @param size 读取的字节数
	 */
	public final void appendData(VMapTask task, byte[] inbuffer, int size) {
		String s = "已下载" + (mapView.downloadedBytes / 1000) + "KB";
		mapView.downloadedBytes += size;
		
		// A negative or oversized chunk sets failed, and run checks it before the next chunk.
		if (size < 0 || size > buffer.length - bufferLength) {
			task.failed = true;
			return;
		}
		System.arraycopy(inbuffer, 0, buffer, bufferLength, size);
		bufferLength += size;
		
		if (!headerParsed) {
			// At least 8 bytes must be buffered before the header is dropped, and its first int
			// must be 0.
			if (bufferLength > 7) {
				//跳过头部
				if (ByteUtil.readInt(buffer, 0) != 0) {
					task.failed = true;
					return;
				}
				ByteUtil.copyBytes(this.buffer, 8, buffer, bufferLength - 8);
				bufferLength -= 8;
				packetLength = 0;
				headerParsed = true;
				
				parseBuffer();
			}
			else
				return;
		}
		parseBuffer();
	}
	
	/**
	 * 验证当前队列中是否有效
	 * @return 返回true代表有效，且至少有一个可见瓦片
	 */
	public final boolean isValid() {
		// The task is invalid once the view's version differs from expectedVersion, or when none
		// of its keys is visible.
		return expectedVersion != mapView.currentVersion ? false : mapView.hasVisibleTiles(meshKeys);
	}
}
