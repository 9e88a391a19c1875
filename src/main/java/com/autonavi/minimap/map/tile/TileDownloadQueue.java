/*
 * Worker thread that takes the current TileDownloadTask from a TaskQueue, starts it as its own
 * thread and watches it, cancelling it after 90 seconds. Tasks leave the queue through their own
 * resetTask. cancelAll cancels every queued task's URLs and empties the queue.
 */
package com.autonavi.minimap.map.tile;

import com.autonavi.minimap.util.TaskQueue;

public final class TileDownloadQueue extends Thread {
	TaskQueue queue = new TaskQueue();
	int sleepMillis = 30;
	TileLayer layer;
	boolean running = true;

	@Override
	public final void run()
	{  
		try {
		  while (running) {
			TileDownloadTask task = (TileDownloadTask) queue.getCurrent();
			if (task != null)
			{
				// A task starts only once it is more than 50 ms old; a task whose thread is
				// already alive is cancelled instead of being started again.
				if (System.currentTimeMillis() - task.createdAt > 50L)
				{
					if (!task.isAlive())
					{
						task.startTime = System.currentTimeMillis();
						try{
							task.start();
						}
						catch(Exception e){}    
						// Polls once a second until the task reports cancelled, which its
						// resetTask sets whenever it ends.
						while (running && (!task.isCancelled()))
						{
							if (System.currentTimeMillis() - task.startTime > 90000L) //90s
							{ 
								task.cancelAndFinish();
								break;
							} 
							else
							{
								try {
									sleep(1000);
								} catch (Exception e) {}
							}
						}         
					} 
					else 
					{
						try {
								task.cancelAndFinish();
						} catch (Exception e) {}
					}
				}
			} 
			else {
				try {
					sleep(sleepMillis);
				} catch (Exception e) {
				}
			}
		 }
		} finally { }
		
	}

	public final synchronized void enqueue(TileDownloadTask task) {
	  queue.insertElementAt(task, 0);
	}

	public final synchronized void cancelAll() {
	  {
		// layer must be set. All queued keys are cancelled, then the downloader is cleared,
		// then only running tasks' keys are marked requested again.
		for (int i = 0; i < queue.size(); i++) {
		  TileDownloadTask task = (TileDownloadTask) queue.get(i);
		  for (int j = 0; j < task.keys.size(); j++) {
			layer.downloader.cancelUrl((String) task.keys.get(j));
		  }
		}

		layer.downloader.clearPending();
		for (int i = 0; i < queue.size(); i++) {
		  TileDownloadTask task = (TileDownloadTask) queue.get(i);
		  if (!task.running) {
			continue;
		  }
		  for (int j = 0; j < task.keys.size(); j++) {
			layer.downloader.markRequested((String) task.keys.get(j));
		  }
		}

		// Task threads already started keep running; they stop on their own canDownload and
		// cancelled checks.
		queue.clear();
	  }
	}
}
