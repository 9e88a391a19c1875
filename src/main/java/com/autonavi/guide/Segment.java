package com.autonavi.guide;

/**
 * A shared segment: x and y, name, shape coordinates [x0, y0, x1, y1, ...], traffic counts and
 * the lane extras of a detail record.
 */
public final class Segment {

    public int x;

    public int y;

    public String name;

    /**
     * Pairs: point n is coords[2n], coords[2n + 1], so the length is even.
     */
    public int[] coords;

    public int tmcTotal;

    public RouteCounts[] routeCounts;

    public ExtraInfo[] extraInfos;

    public int[] shape;

    public Lane[] lanes;

}
