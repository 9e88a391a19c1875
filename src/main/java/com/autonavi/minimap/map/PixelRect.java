/*
 * Mutable rectangle given by integer pixel edges: left, top, right and bottom.
 */
package com.autonavi.minimap.map;

public final class PixelRect 
{
    public int left;
    public int top;
    public int right;
    public int bottom;
}
