package com.autonavi.minimap.map.bmap;

import com.autonavi.minimap.util.TaskQueue;

/**
 * Tile task scheduling and dispatch
 *
 */
public final class TileLoader extends Thread {

    /** Map layer */
    MapTileLayer layer;

    /** Download queue */
    TaskQueue tileQueue = new TaskQueue();

    /** Idle sleep interval */
    int idleDelay = 30;

    boolean running = true;

    /**
     * Cancel all pending download tasks
     */
    public final synchronized void cancelAll() {
        // Clear every tile's loading state
        for (int i = 0; i < tileQueue.size(); i++) {
            TileDownloadThread task = (TileDownloadThread) tileQueue.get(i);

            // Pending marks are cleared for every queued task before the whole pending set is
            // cleared.
            for (int j = 0; j < task.pendingUrls.size(); j++) {
                layer.netLoader.cancelUrl((String) task.pendingUrls.get(j));
            }
        }

        layer.netLoader.clearPending();

        // Re-mark the tiles of tasks that have already started
        for (int i = 0; i < tileQueue.size(); i++) {
            TileDownloadThread task = (TileDownloadThread) tileQueue.get(i);

            if (task.started) {
                for (int j = 0; j < task.pendingUrls.size(); j++) {
                    layer.netLoader.markRequested((String) task.pendingUrls.get(j));
                }
            }
        }

        tileQueue.clear();
    }

    public final synchronized void addTask(TileDownloadThread task) {
        // New tasks are inserted at the head of the queue so the newest view is loaded first.
        tileQueue.insertElementAt(task, 0);
    }

    @Override
    public final void run() {
        while (running) {
            TileDownloadThread task = (TileDownloadThread) tileQueue.getCurrent();

            if (task != null) {
                // Tasks younger than 50 ms are not run yet; they stay at the head of the queue.
                if ((System.currentTimeMillis() - task.createdTime) > 50) {
                    // A task that is still alive is aborted rather than started twice, because
                    // Thread.start throws on a second call.
                    if (task.isAlive()) {
                        try {
                            task.abort();
                        } catch (Exception e) {}
                    } else {
                        task.timestamp = System.currentTimeMillis();

                        try {
                            task.start();
                        } catch (Exception e) {}

                        // Wait for the task; abort it after 90s
                        while (running && !task.isCancelled()) {
                            if ((System.currentTimeMillis() - task.timestamp) > 90000) {
                                task.abort();
                                break;
                            }

                            try {
                                sleep(1000);
                            } catch (Exception e) {}
                        }
                    }
                }
            } else {
            	try {
                    sleep(idleDelay);
                } catch (Exception e) {}
            }
        }
    }
}
