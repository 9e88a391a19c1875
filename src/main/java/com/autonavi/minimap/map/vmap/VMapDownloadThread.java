/*
 * Runs a polling loop that downloads vector mesh data for the VMapTasks in pendingTasks. Each pass
 * takes the current task and drops it if its view version changed or none of its keys is visible.
 * It then removes keys for which nativeEngine.a returns true, requests the rest with one GET, and
 * feeds the reply to the task's appendData chunk by chunk. resetTask ends each task that is not
 * skipped for age, and clearTasks empties the whole queue when a task turns invalid.
 */
package com.autonavi.minimap.map.vmap;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import com.autonavi.minimap.util.TaskQueue;

public final class VMapDownloadThread extends Thread {

	VMapView mapView;
	TaskQueue pendingTasks = new TaskQueue();
	
	/**
	 * How long run sleeps when the queue has no current task.
	 */
	int sleepMillis = 30;
	boolean running = true;
	
	/**
	 * 清除所有下载任务
	 */
	public final synchronized void clearTasks() {
		//先清除所有下载队列
		for (int i = 0; i < pendingTasks.size(); i ++) {
			VMapTask task = (VMapTask) pendingTasks.get(i);
			for (int j = 0; j < task.meshKeys.size(); j ++) {
				String url = (String) task.meshKeys.get(j);
				mapView.taskManager.cancelUrl(url);
			}
		}
		
		//再重置下载队列
		mapView.taskManager.clearPending();
		
		//再清除所有原始标识
		for (int i = 0; i < pendingTasks.size(); i ++) {
			VMapTask task = (VMapTask) pendingTasks.get(i);
			// Only tasks that run has already picked up (queued true) pass their keys to
			// markRequested, and this happens after clearPending.
			if (task.queued) {
				for (int j = 0; j < task.meshKeys.size(); j ++) {
					String url = (String) task.meshKeys.get(j);
					mapView.taskManager.markRequested(url);
				}
			}
		}
		
		pendingTasks.clear();
	}
	
	/**
	 * 直接添加下载任务
	 * @param task 矢量图下载任务
	 */
	public final synchronized void addTask(VMapTask task) {
		// New tasks are inserted at index 0.
		pendingTasks.insertElementAt(task, 0);
	}	
	
	/**
	 * 下载合法的矢量瓦片地图
	 */
	@Override
	public final void run() {
		int count = 0;
		while (running)
		{
			//如果找不到可用队列，继续休眠
			VMapTask task = (VMapTask) pendingTasks.getCurrent();
			if (task == null) {
				try {sleep(sleepMillis);} catch (Exception ex) {}
				continue;
			}
			
			// A task younger than 50 ms is passed over on this loop pass and retried without
			// sleeping.
			if (System.currentTimeMillis() - task.createdTime <= 50)
				continue;
			// Marks that run has picked this task; clearTasks checks this flag.
			task.queued = true;
			
			//验证队列的可用性，如果无效，则立即终止整个队列
			if (task.isValid() == false) {
				task.mapView.downloadThread.clearTasks();
				task.resetTask(task);
				continue;
			}

			//去掉本地已有文件的地图数据
			count = 0;
			for (int i = 0; i < task.meshKeys.size(); i++) {
				String key = (String) task.meshKeys.get(i);
				boolean isValid = (task.mapView.nativeEngine != null) ? task.mapView.nativeEngine.a(key) : false;
				if (isValid) {
					// i-- keeps the index on the element that shifted into the removed slot.
					task.meshKeys.remove(i--);
					count++;
					
					//先从任务管理器中移除
					task.mapView.taskManager.cancelUrl(key);
				}
			}
			if (task.meshKeys.size() == 0) {
				task.resetTask(task);
				continue;
			}
			else if (count > 0) {
				task.mapView.postInvalidate();
			}
			
			//创建HTTP网络连接，并执行数据接收动作
			HttpURLConnection httpConnection = null;
			InputStream inputStream = null;
			try
			{
				//初始化HTTP连接
				String tileQuery = "";
				tileQuery += task.buildMeshQuery();
				
				//打开网络连接
				httpConnection = task.mapView.openConnection(tileQuery);
				if (httpConnection != null) {
					httpConnection.setConnectTimeout(15000);
					httpConnection.setReadTimeout(15000);
					httpConnection.setRequestMethod("GET");
					inputStream = httpConnection.getInputStream();

					//初始化新的缓冲区
					task.buffer = new byte[256 * 1024];
					task.bufferLength = task.packetLength = 0;
					task.headerParsed = false;
					
					//读取网络流
					byte[] readBuffer = new byte[1024];
					while (true) {
						int len = inputStream.read(readBuffer);
						if (len < 0)
							break;
						
						// appendData sets failed on bad input; in either case the whole queue is
						// emptied.
						if (!task.isValid() || task.failed) {
							task.mapView.downloadThread.clearTasks();
							break;
						}
						
						//添加到缓存，该函数负责调用parseBuffer()来处理新获取到的矢量数据 
						task.appendData(task, readBuffer, len);
					}
				}
			}
			catch (IOException ex) {
				task.mapView.onLoadFailed();
			}
			finally {
				//释放所有线程资源
				task.resetTask(task);

				//释放网络数据接收资源
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException io) {
						task.mapView.onLoadFailed();
					}
				}
				if (httpConnection != null)
					httpConnection.disconnect();
			}
		}
	}
}
