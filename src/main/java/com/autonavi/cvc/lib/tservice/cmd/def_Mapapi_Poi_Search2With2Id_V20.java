/*
 * Point search request that marks itself with query_type IDQ. Both constructors use the shared poi
 * search path, and the map constructor writes that value into the given map.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import java.util.Map;

class def_Mapapi_Poi_Search2With2Id_V20 extends def_Mapapi_Poi__V20
{
    public def_Mapapi_Poi_Search2With2Id_V20(){
        mRequestPath = "/ws/mapapi/poi/search/";
    }
    public def_Mapapi_Poi_Search2With2Id_V20( Map map ){
        mRequestPath = "/ws/mapapi/poi/search/";
        addFlusParams(map);
    }

    @Override
    protected void addFlusParams( Map map ){
        map.put( "query_type", String.valueOf("IDQ") );
    } //addFlusParams()


}
// end: class def_Mapapi_Poi_Search2With2Id_V20 extends def_Mapapi_Poi__V20
