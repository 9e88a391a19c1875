package com.autonavi.guide;

/**
 * A path's step on a shared segment, with what detail records add to it.
 */
public final class SegmentInfo {

    public int kind;

    public int level;

    /**
     * May be shared by other infos and paths; a change here shows in all of them.
     */
    public Segment segment;

    public int x;

    public int y;

    public String name;

    public String roadName;

    public byte[] data;

}
