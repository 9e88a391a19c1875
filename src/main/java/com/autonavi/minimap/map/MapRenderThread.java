/*
 * Abstract thread that subclasses fill in to render tiles by column and row. It also lets callers
 * pause, resume and stop rendering, query progress and running state, and deliver numbered
 * messages with data.
 */
package com.autonavi.minimap.map;

public abstract class MapRenderThread extends Thread {
	
	public abstract float getAnimationProgress();
	public abstract boolean isRunning();
	public abstract void pause();
	public abstract void renderTile(int col, int row, int mapW, int mapH);
	public abstract void resumeRendering();
	public abstract void stopRendering();
	public abstract void  handleMessage(int what, Object data);

}
