/*
 * Empty abstract subclass of cmd_Abstract_Base that adds no members.
 */
package com.autonavi.cvc.lib.tservice.cmd;

public abstract class cmd_Mapapi_Poi_ extends cmd_Abstract_Base {
}
