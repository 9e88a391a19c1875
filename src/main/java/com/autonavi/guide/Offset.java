package com.autonavi.guide;

/**
 * A lane's offset point (absolute once decoded) and direction.
 */
public final class Offset {

    /**
     * Absolute coordinates once decoding is done.
     */
    public int x;

    public int y;

    public int direction;

}
