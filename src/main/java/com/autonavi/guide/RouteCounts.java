/*
 * Plain holder for three package-private int fields that start at zero.
 */
package com.autonavi.guide;

public final class RouteCounts {

    int startIndex;

    int endIndex;

    int length;

}
