/*
 * Holds one process-wide static flag, false by default, that any code can read or write.
 */
package com.autonavi.minimap.map;

public final class MapConfig {
    
	public static boolean enabled = false;
	
}
