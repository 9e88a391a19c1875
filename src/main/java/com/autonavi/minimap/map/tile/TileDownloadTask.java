/*
 * Downloads a batch of tiles for one zoom level in a single HTTP request and feeds them into the
 * layer's caches. run first serves keys from the disk cache, then requests the rest and streams
 * the reply into a 65535-byte buffer. There, appendData strips a 10-byte preamble and parseHeader
 * splits out packets made of a 2-byte x, a 2-byte y, a 4-byte length, a 1-byte key length, the key
 * and the image. Each packet is decoded, written to disk and, if visible, put in the memory cache.
 * Every path out of run goes through resetTask, which cancels the keys' URLs, takes the task off
 * the queue and marks it cancelled.
 */
package com.autonavi.minimap.map.tile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Vector;

import com.autonavi.minimap.util.ByteUtil;

public final class TileDownloadTask extends Thread
{
	int zoom;

	/**
	 * Tile keys to fetch; run removes those already found on disk.
	 */
	public Vector keys = new Vector();

	/**
	 * createdAt makes the queue hold the task for 50 ms before starting it; startTime is set by
	 * the queue for its 90 s limit.
	 */
	long createdAt;

	long startTime;

	private boolean cancelled = false;

	TileLayer manager;

	/**
	 * Receive buffer: bytesReceived counts the valid bytes held, and packetLength is the full size
	 * of the packet being assembled, 0 until its header is parsed.
	 */
	byte[] buffer;

	int bytesReceived = 0;

	int packetLength = 0;

	/**
	 * Stays false until the 10-byte preamble has been checked and removed.
	 */
	boolean headerRead = false;

	boolean running = false;



	public TileDownloadTask(TileLayer sourceManager)
	{
		manager = sourceManager;
		createdAt = System.currentTimeMillis();
	}

	/**
	 * Marking the task cancelled here is what ends the queue's watch loop.
	 */
	private synchronized void resetTask(TileDownloadTask task)
	{
		buffer = null;
		packetLength = 0;
		bytesReceived = 0;
		for (int i = 0; i < task.keys.size(); i++)
		{
			manager.downloader.cancelUrl((String) task.keys.get(i));
		}
		// Removes the queue's current entry only when it is this task, so another task is never
		// taken off.
		if (manager.loaderThread.queue.getCurrent() == this)
		{
			manager.loaderThread.queue.removeCurrent();
		}
		markCancelled();
		manager.invalidate();
	}


	private synchronized void appendData(TileDownloadTask task, byte[] data, int length)
	{
		manager.mapView.notifyListeners();

		String size = "\u5df2\u4e0b\u8f7d" + manager.downloadedBytes / 1000 + "KB";
		// downloadedBytes counts every chunk, including one that the checks below then reject.
		manager.downloadedBytes += length;

		// Example: with 65000 bytes held in the 65535-byte buffer, a 1024-byte chunk exceeds the
		// 535 free bytes and cancels the task.
		if (length < 0 || length > data.length || length > buffer.length - bytesReceived)
		{
			task.cancelled = true;
			return;
		}
		System.arraycopy(data, 0, buffer, bytesReceived, length);
		bytesReceived += length;
		if (!headerRead)
		{
			// The preamble is handled once more than 10 bytes have arrived. Its first int must be
			// 0 or the download is cancelled; then its 10 bytes are discounted and packets are
			// read from offset 0.
			if (bytesReceived <= 10)
			{
				return;
			}
			if (ByteUtil.readInt(buffer, 0) != 0)
			{
				task.cancelled = true;
				return;
			}
			ByteUtil.copyBytes(buffer, 10, buffer, bytesReceived - 10);
			bytesReceived -= 10;
			packetLength = 0;
			headerRead = true;
			parseHeader();
		}
		parseHeader();
	}


	/**
	 * Writes the raw image bytes to the disk cache whenever they decode, but keeps the bitmap in
	 * memory only if the layer shows the tile and recycles it otherwise. An OutOfMemoryError
	 * leaves bitmap null, so nothing is stored.
	 */
	private synchronized void decodeTile(String key, byte[] data, int offset, int length, int x, int y)
	{
		if (length > 0)
		{
			Bitmap bitmap = null;
			try
			{
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = 1;
				opts.inPreferredConfig = Bitmap.Config.ARGB_4444;
				try
				{
					bitmap = BitmapFactory.decodeByteArray(data, offset, length, opts);
				}
				catch (OutOfMemoryError e)
				{
				}
			}
			catch (Exception e)
			{
			}
			if (bitmap != null)
			{
				manager.cache.diskCache.store(key, data, offset, length, x, y);
				Tile tile = new Tile();
				tile.set(key, bitmap, x, y, false);
				if (manager.isVisible(tile))
				{
					manager.cache.put(manager, tile);
					manager.invalidate();
				}
				
				else
				{
					if (bitmap != null && (!bitmap.isRecycled()))
					{
						bitmap.recycle();
						bitmap = null;
					}
				}
			}
		}
		else
		{

			// A zero-length image gives a Tile with a null bitmap, cached in memory when visible
			// but not written to disk.
			Tile tile = new Tile();
			tile.set(key, null, x, y, false);
			if (manager.isVisible(tile))
			{
				manager.cache.put(manager, tile);
			}
		}
	}


	private synchronized void handlePacket(byte[] data)
	{
		int tileX = ByteUtil.readShort(buffer, 0);
		int tileY = ByteUtil.readShort(buffer, 2);
		int length = ByteUtil.readInt(buffer, 4);
		int keyLength = data[8];
		// Builds the key from keyLength bytes after the 9 header bytes, using the platform default
		// charset; the image bytes follow the key.
		String key = new String(data, 9, keyLength);
		decodeTile(key, data, 9 + keyLength, length, tileX, tileY);
	}

	private synchronized void markCancelled()
	{
		cancelled = true;
	}

	/**
	 * Sends the first key whole and strips from each later key its common prefix with the first
	 * one. Example: keys 0123 and 0130 give &tronly=true&g=0123;30. No keys gives null.
	 */
	private String buildQueryString()
	{
		String result = null;
		StringBuffer sb = new StringBuffer();
		String base = "";
		for (int i = 0; i < keys.size(); i++)
		{
			String keyword = (String) keys.elementAt(i);
			if (i != 0)
			{
				int j = 0;
				while (j < base.length())
				{
					if (base.charAt(j) != keyword.charAt(j))
					{
						break;
					}
					j++;
				}
				keyword = keyword.substring(j, keyword.length());
			}
			else
			{
				base = keyword;
			}
			sb.append(keyword + ";");
		}

		if (sb.length() > 0)
		{
			sb.deleteCharAt(sb.length() - 1);
			result = "&tronly=true&g=" + sb.toString();
		}
		return result;
	}

	private boolean canDownload()
	{

		// Downloading goes on only while the map is still at this task's zoom, lazy() holds and at
		// least one key is visible. run checks this before starting and before each chunk.
		boolean result = (zoom == manager.mapView.zoomLevel) && manager.mapView.lazy();
		if (result)
		{
			result = manager.anyVisible(keys);
		}

		return result;
	}

	private synchronized void parseHeader()
	{
		if (cancelled)
		{
			return;
		}
		if (packetLength == 0)
		{
			// No header is read until more than 30 bytes are buffered.
			if (bytesReceived > 30)
			{
				// Example: a key length of 5 and a data length of 1000 give a 14-byte header and a
				// 1014-byte packet. A negative value, including a key-length byte of 128 or more,
				// or data too large for the buffer cancels the download.
				int keyLength = buffer[8];
				int dataLength = ByteUtil.readInt(buffer, 4);
				int headerLength = 2 + 2 + 4 + 1 + keyLength;
				if (keyLength < 0 || dataLength < 0 || dataLength > buffer.length - headerLength)
				{
					packetLength = 0;
					cancelled = true;
					return;
				}
				packetLength = dataLength + headerLength;
				parseHeader();
			}
		}
		else if (bytesReceived >= packetLength)
		{
			// The handled packet's bytes are dropped from the count and parsing repeats, so one
			// chunk can complete several packets.
			handlePacket(buffer);
			ByteUtil.copyBytes(buffer, packetLength, buffer, bytesReceived
				- packetLength);
			bytesReceived -= packetLength;
			packetLength = 0;
			parseHeader();
		}
	}

	public final void addKey(String key)
	{
		keys.addElement(key);
	}

	public final boolean isCancelled()
	{
		return cancelled;
	}

	public final synchronized void cancelAndFinish()
	{
		cancelled = true;
		resetTask(this);
	}


	@Override
	public final void run()
	{
		// cancelAll reads this flag to decide which tasks' keys to mark requested again.
		running = true;
		if (!canDownload())
		{
			manager.loaderThread.cancelAll();
			resetTask(this);
			return;
		}

		HttpURLConnection conn = null;
		InputStream is = null;
		{
			int cacheHitCount = 0;
			for (int i = 0; i < keys.size(); i++)
			{
				String tileKey = (String) keys.get(i);

				Tile tile = manager.cache.load(tileKey);
				if (tile != null)
				{
					// The i-- makes up for the shift after removal, so the next key is not
					// skipped.
					keys.remove(i);
					i--;

					cacheHitCount++;
					manager.downloader.cancelUrl(tileKey);
					if (manager.isVisible(tile))
					{
						manager.cache.put(manager, tile);
						manager.invalidate();
					}
				}
			}
			// All keys were found on disk, so no request is made.
			if (keys.size() == 0)
			{
				resetTask(this);
				return;
			}

			if (cacheHitCount > 0)
			{
				manager.invalidate();
			}
		}
		try
		{
			String uri = "ac=rt&ua=pntTest32&sl=0" + buildQueryString();


			
			conn = manager.openConnection(uri);
			{
				conn.setConnectTimeout(30 * 1000);
				conn.setReadTimeout(30 * 1000);
				conn.setRequestMethod("GET");
				is = conn.getInputStream();
				if (!cancelled)
				{
					int length = 0;
					// A packet larger than this buffer is cancelled in parseHeader.
					buffer = new byte[64 * 1024 - 1];
					packetLength = 0;
					bytesReceived = 0;
					headerRead = false;
					byte[] temp = new byte[1024];
					while (true)
					{
						length = is.read(temp);
						if (length < 0)
							break;
						// Rechecked on each read of up to 1024 bytes, so a zoom change or the
						// tiles leaving view mid-stream stops the transfer and cancels the queue.
						if (canDownload() && (!cancelled))
						{
							appendData(this, temp, length);
						}
						else
						{
							manager.loaderThread.cancelAll();
							break;
						}
					}
				}
			}
		}
		catch (IOException e)
		{
			manager.mapView.initDebugPaint();
		}
		catch (Exception e)
		{
		}
		finally
		{
			try
			{
				// resetTask runs before the stream and connection are closed, on every path
				// including errors.
				resetTask(this);
				if (is != null)
				{
					try
					{
						is.close();
					}
					catch (IOException e)
					{
						manager.mapView.initDebugPaint();

					}
				}
				
				if (conn != null)
				{
					conn.disconnect();
				}

			}

			catch (Exception e)
			{
			}
			finally
			{
			}
		}
	}
}
