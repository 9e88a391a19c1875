package com.autonavi.guide;

/**
 * The package header of a decoded route, shared by all its paths.
 */
public final class Header {

    /**
     * One instance is shared by all paths of a route; a change shows in every one.
     */
    public int id;

    public boolean extended;

    public String title;

}
