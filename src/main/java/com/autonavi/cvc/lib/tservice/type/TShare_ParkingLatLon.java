/*
 * Holds one parking location as an integer type code plus longitude and latitude as doubles. The
 * no-arg constructor leaves all three fields at zero.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

public class TShare_ParkingLatLon implements Serializable
{
    private static final long serialVersionUID = 1L;    
    
    public int f_type;
    public double f_longitude;
    public double f_latitude;
    
    public TShare_ParkingLatLon()
    {
        
    }
    
    /**
     * The arguments go one to one into the fields, with longitude before latitude.
     */
    public TShare_ParkingLatLon(
        int f_type, 
        double f_longitude, 
        double f_latitude)
    {
        this.f_type = f_type;
        this.f_longitude = f_longitude;
        this.f_latitude = f_latitude;
    }
}
