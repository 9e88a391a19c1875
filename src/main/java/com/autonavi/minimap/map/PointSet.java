package com.autonavi.minimap.map;

/**
 * A ring of polygon points of a vector layer; nothing fills it yet.
 */
public final class PointSet {
}
