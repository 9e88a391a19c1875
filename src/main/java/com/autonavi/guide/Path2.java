package com.autonavi.guide;

/**
 * One decoded path: its kind, priority and flag, and its segment infos in driving order.
 */
public final class Path2 {

    public Header header;

    public int kind;

    public int priority;

    public boolean flag;

    /**
     * In driving order; the segments these infos point to may be shared with other paths.
     */
    public SegmentInfo[] infos;

}
