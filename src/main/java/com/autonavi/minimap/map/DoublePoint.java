/*
 * Mutable pair of double coordinates x and y, both zero by default.
 */
package com.autonavi.minimap.map;

public final class DoublePoint {
	
	public double x;
	public double y;
	
}
