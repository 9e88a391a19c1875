/*
 * Sends crash information as the raw request body instead of keyed parameters. putParams keeps the
 * text in f_crash, _writeAllParams later writes it UTF-8 encoded to the stream, and
 * OnCreateHandler picks the reply parser.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class cmd_Upload_Crash extends cmd_Abstract_Base_XMLParam {

    // f_crash crash 信息数据
    String f_crash = null;

    /**
     * Call this with non-null text before _writeAllParams runs, because that method calls getBytes
     * on f_crash directly.
     */
    public String putParams(String f_crash) {
        this.f_crash = f_crash;
        return "";
    }

    @Override
    protected int _writeAllParams(OutputStream os, boolean isRequestSPA) {
        // Write exceptions are only printed, and the method returns 0 whether or not the bytes
        // were written.
        try {
            os.write(f_crash.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public String getCmdDesc() {
        return "上传崩溃信息";
    }

    @Override
    public def_Abstract_Base OnCreateHandler(AsServer server) {
        def_Abstract_Base pDef = null;
        // Only version VER_20 yields a parser; otherwise null.
        switch (server.getServerVersion()) {
            case AsServer.VER_20: {
                pDef = new def_Upload_Crash_V20();
            }
                break;

            default:
                break;
        }
        return pDef;
    }
}
