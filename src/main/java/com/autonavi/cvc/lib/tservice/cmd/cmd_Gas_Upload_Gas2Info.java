/*
 * Builds the XML body that uploads a gas station's basic info block and picks the V20 response
 * handler. putParams stores the id and a TShare_GasInfo, and _writeAllParams then writes header,
 * common parameters, the id and the info XML that XmlHelper.genXML produces, inside a gases/item
 * element.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TShare_GasInfo;
import com.autonavi.cvc.lib.util.ParseHolder;

import java.io.OutputStream;

public class cmd_Gas_Upload_Gas2Info extends cmd_Abstract_Base_XMLParam
{

    /**
     * Written through %s with no transcoding, so it appears in the XML as given.
     */
    String id;
    TShare_GasInfo mInfo = null;

    public cmd_Gas_Upload_Gas2Info()
    {
    }

    @Override
    public def_Abstract_Base OnCreateHandler(AsServer server)
    {
        def_Abstract_Base r = null;
        switch ( server.getServerVersion() )
        {
            case AsServer.VER_20 :
                r = new def_Gas_Upload_Gas2Info_V20();
                break;
            default :
                
        }
        return r;
    }

    @Override
    protected int _writeAllParams(OutputStream os, boolean isMakeSign)
    {
        // ph collects the _str2Stream tally plus the common-parameter result; the return value
        // stays 1 regardless.
        ParseHolder ph = new ParseHolder();
        ph.value = 0;
        // head
        _str2Stream(os, "<?xml version=\"1.0\" encoding=\"utf-8\" ?><autoclub>", ph);
        ph.value = ((Integer) ph.value).intValue() + super._writeCommonParams(os);
        _str2Stream(os, "<gases><item>", ph);

        // set params
        _str2Stream(os, String.format("<id>%s</id>", id), ph);
        // Info Block
        _str2Stream(os, "<info>", ph);
        StringBuilder sb = new StringBuilder();
        // The info block has no null check here, unlike the combined upload, so mInfo must be set
        // through putParams first.
        XmlHelper.genXML(mInfo, sb);
        _str2Stream(os, sb.toString(), ph);
        _str2Stream(os, "</info>", ph);

        // foot
        _str2Stream(os, "</item></gases></autoclub>", ph);

        return 1;
    }

    @Override
    public String getCmdDesc()
    {
        return "加油站基本信息上传";
    }

    public String putParams(String id, TShare_GasInfo info)
    {
        this.id = id;
        this.mInfo = info;
        return "";
    }

}
