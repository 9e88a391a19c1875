/*
 * Holds one command's outcome: the parsed reply in data, or a local code in cmdErr when there is
 * no reply. When data is present its f_code takes priority, and TErrCode.IsFail decides whether
 * the result is usable.
 */
package com.autonavi.cvc.lib.tservice;

import com.autonavi.cvc.lib.tservice.type.TRet_Abstract_Base;

/**
 * 回调结构<br>
 * 节点通数据服务
 * 
 */
public class _CmdRet 
{
    public _CmdRet(){}
    
    public TRet_Abstract_Base    data  = null;  /*< 返回值*/     
    public int cmdErr = 0;   /*< 应用程序返回值*/
    
    public static boolean IsDataUseable(_CmdRet ret)
    {
        return !TErrCode.IsFail(getErrorCode(ret));
    }
    public static int getErrorCode(_CmdRet ret)
    {
        return (ret.data == null)?(ret.cmdErr):(ret.data.f_code);
    }
    
    public boolean IsDataUseable()
    {
        return IsDataUseable(this);
    }
    public int getErrorCode()
    {
        return getErrorCode(this);
    }
}
