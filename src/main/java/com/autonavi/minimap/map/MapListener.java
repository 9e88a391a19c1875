/*
 * Declares no methods; MapProvider only checks its listener field against null.
 */
package com.autonavi.minimap.map;

public interface MapListener
{
}
