package com.autonavi.guide;

/**
 * One lane of a lane extra; startPoint and endPoint index its points in the shared shape array.
 */
public final class Lane {

    public ExtraInfo extra;

    public int baseX;

    public int baseY;

    public String text;

    public boolean active;

    public boolean identity;

    public boolean feature;

    public Offset offset;

    /**
     * Shared with other lanes; only the points from startPoint to endPoint belong to this lane.
     */
    public int[] shape;

    public int startPoint;

    public int endPoint;

}
