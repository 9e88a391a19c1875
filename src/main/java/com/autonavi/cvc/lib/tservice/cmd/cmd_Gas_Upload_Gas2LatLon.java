/*
 * Builds the XML body that submits a gas station's coordinate list and picks the V20 response
 * handler. putParams stores the id and a raw List, and _writeAllParams later writes each element
 * as a latlons/item entry after the common parameters.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TShare_GasLatLon;
import com.autonavi.cvc.lib.util.ParseHolder;

import java.io.OutputStream;
import java.util.List;

public class cmd_Gas_Upload_Gas2LatLon extends cmd_Abstract_Base_XMLParam
{

    @Override
    public def_Abstract_Base OnCreateHandler(AsServer server)
    {
        def_Abstract_Base r = null;
        switch ( server.getServerVersion() )
        {
            case AsServer.VER_20 :
                r = new def_Gas_Upload_Gas2Latlon_V20();
                break;
            default :
                
        }
        return r;
    }

    @Override
    protected int _writeAllParams(OutputStream os, boolean isMakeSign)
    {
        ParseHolder ph = new ParseHolder();
        ph.value = 0;
        // head
        _str2Stream(os, "<?xml version=\"1.0\" encoding=\"utf-8\" ?><autoclub>", ph);
        ph.value = ((Integer) ph.value).intValue() + super._writeCommonParams(os);
        _str2Stream(os, "<gases><item>", ph);

        // set params
        _str2Stream(os, String.format("<id>%s</id>", f_id), ph);

        _str2Stream(os, "<latlons>", ph);
        // f_item is iterated without a null check, so putParams must supply a list; an empty list
        // yields an empty latlons element, and an element that is not a TShare_GasLatLon throws
        // ClassCastException mid-stream.
        for ( TShare_GasLatLon item : (List<TShare_GasLatLon>) f_item )
        {
            StringBuilder sb = new StringBuilder();
            XmlHelper.genXML(item, sb);
            _str2Stream(os, "<item>", ph);
            _str2Stream(os, sb.toString(), ph);
            _str2Stream(os, "</item>", ph);
        }
        _str2Stream(os, "</latlons>", ph);

        // foot
        _str2Stream(os, "</item></gases></autoclub>", ph);

        return 1;
    }

    @Override
    public String getCmdDesc()
    {
        return "加油站经纬度提交";
    }

    /**
     * Keeps the caller's list reference, so later changes to it before writing show up in the
     * output.
     */
    public String putParams(String id, List latlon)
    {
        this.f_item = latlon;
        this.f_id = id;
        return "";
    }

    List f_item = null;
    String f_id = null;
}
