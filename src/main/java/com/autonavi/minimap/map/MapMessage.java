package com.autonavi.minimap.map;

/**
 * One step queued for a map's animator: its type and the value it carries.
 */
public final class MapMessage {
	public int type;
	/**
	 * Untyped; what it holds depends on type.
	 */
	public Object payload;
}
