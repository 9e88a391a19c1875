package com.autonavi.guide;

/**
 * A lane extra of a segment (from its 32-bit header).
 */
public final class ExtraInfo {

    /**
     * No defaults: every field stays 0, false or null until the decoder fills it.
     */
    public int code;

    public int level;

    public int type;

    public int mode;

    public boolean offset;

    public boolean mask;

    public String name;

}
