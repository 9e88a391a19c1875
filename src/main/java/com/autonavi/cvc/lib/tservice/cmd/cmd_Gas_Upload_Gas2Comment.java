/*
 * Builds the XML body that submits a single comment for one gas station and picks the V20 response
 * handler. putParams stores id and comment, then _writeAllParams wraps them in the autoclub root
 * after the common parameters.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.util.ParseHolder;

import java.io.OutputStream;

public class cmd_Gas_Upload_Gas2Comment extends cmd_Abstract_Base_XMLParam
{
    
    /**
     * Returns null for any version other than VER_20.
     */
    @Override
    public def_Abstract_Base OnCreateHandler(AsServer server)
    {
        def_Abstract_Base r = null;
        switch ( server.getServerVersion() )
        {
            case AsServer.VER_20 :
                r = new def_Gas_Upload_Gas2Comment_V20();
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
        // The comments block is written unconditionally, so an empty comment still produces an
        // empty comment element.
        _str2Stream(os, "<comments><item>", ph);
        _str2Stream(os, String.format("<comment>%s</comment>", f_comment), ph);
        _str2Stream(os, "</item></comments>", ph);
        
        // foot
        _str2Stream(os, "</item></gases></autoclub>", ph);
        
        return 1;
    }
    
    @Override
    public String getCmdDesc()
    {
        return "加油站评论提交";
    }
    
    /**
     * Only the comment goes through XmlHelper.XmlTranscoding; id is later written into the XML
     * unchanged.
     */
    public String putParams(String id, String comment)
    {
        this.f_comment = XmlHelper.XmlTranscoding(comment);
        this.f_id = id;
        return "";
    }
    
    String f_comment = null;
    String f_id = null;
}
