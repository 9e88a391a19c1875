/*
 * Mutable integer map coordinate pair; the no-arg constructor leaves both at zero.
 */
package com.autonavi.minimap.map;

import java.io.Serializable;

public class MapPoint implements Serializable {
	
	public int x;
	public int y;
	
	public MapPoint() {
	}
	
	public MapPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
}
