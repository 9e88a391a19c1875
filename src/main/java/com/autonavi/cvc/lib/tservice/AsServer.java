/*
 * Holds the connection settings for one server (URL, protocol version 10 or 20, agent string and
 * session cookie) and mirrors cookie changes to at most one ICookieEvents listener so they can be
 * persisted. setServerURL checks and stores a new URL, then asks the listener to load a cookie for
 * it. setCookie and clearCookie store or drop the cookie and ask the listener to save that change.
 * The listener must be set before setServerURL for the load to happen, and IsLogined only reports
 * whether a non-empty cookie is held.
 */
package com.autonavi.cvc.lib.tservice;

import com.b.a.a.a.a;
import com.b.a.a.a.c;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * ASM服务器类定义<br>
 * 
 * 可以定义服务器地址和版本<br>
 * 
 * 可以通过监听者获取该服务器的Session Cookie信息实现有效登录连接发送的数据<br>
 * 
 * AsServer类是一个数据类<br>
 * 无线程保护<br>
 * 
 */
public class AsServer 
{
    public  final static int VER_10 = 10;
    public  final static int VER_20 = 20;
    
    
    /**
     * Static, so one instance is shared by every AsServer; in this class it is used only by
     * setCookie(HttpURLConnection).
     */
    public static a CookieMgr = new a();
    private int     mVersion = VER_10;
    private String  mAgent   = "AAC2-1";
    
    
    private String  mServerURL    = "";
    /**
     * Null means no load or save callbacks are made; the field is package-private, so code in this
     * package can also assign it directly.
     */
    ICookieEvents   mCookieEvts  = null;
    
    private c   mCookie = null;
    
    public AsServer()
    {
    }
    
    /**
     * 设置服务器地址<br>
     * 设置时强制检查URL合法性<br>
     * @param serverURL 必须是有效的服务器URL
     * @return 是否设置成功，地址未改变时返回false
     */
    public boolean setServerURL(String serverURL)
    {
        // The comparison ignores case, so a change in letter case alone counts as unchanged and
        // returns false without reloading the cookie; a null argument throws NullPointerException
        // here.
        if(!serverURL.equalsIgnoreCase(mServerURL))
        {
            try 
            {
                // Built only to check the string: a missing or unknown protocol throws
                // MalformedURLException and leaves the old URL in place.
                new URL(serverURL);
            } 
            catch (MalformedURLException e) 
            {
                //URL不合法
                return false;
            }
            //URL合法，更新
            mServerURL = serverURL;
            
            //设定改变，更新COOKIE
            if(mCookieEvts!=null)
            {
                // Runs after mServerURL is updated, so the listener can read the new address from
                // sender; a null result keeps whatever cookie was held before the change.
                c cookie = mCookieEvts.OnLoadCookie(this);
                if(cookie!=null)
                {
                    mCookie = cookie;
                }
            }
            return true;
        }
        return false;
    }
    /**
     * 获取服务器地址<br>
     */
    public String getServerURL()
    {
        return mServerURL;
    }
    /**
     * 设置服务器版本<br>
     * 默认为1.0版本
     * @param ver
     */
    public void setServerVersion(int ver)
    {
        // Values other than VER_10 and VER_20 fall back to VER_10, so 15 gives 10.
        switch(ver)
        {
        case VER_10:
        case VER_20:
            mVersion = ver;
            break;
        default:
            mVersion = VER_10;
        }
    }
    /**
     * 获取服务器版本
     */
    public int getServerVersion()
    {
        return mVersion;
    }
    /**
     * 设置用户Agent
     * 只设置用户代理
     * 
     * @param subVer 用户代理
     */
    public void setmAgent(String subVer)
    {
        if(subVer!=null)
            this.mAgent = subVer;
    }
    /**
     * 获取用户Agent
     */
    public String getmAgent()
    {
        return mAgent;
    }
    

    /**
     * 设置Cookie<br>
     * 通知监听者保存<br>
     * @param cookie 有效的cookie
     */
    public void setCookie(c cookie)
    {
        //修改COOKIE信息
        if(cookie!=null)
        {
            // Stored before the listener is notified, so it can read the value back through
            // getCookie; a null cookie is ignored with no notification, and clearing goes through
            // clearCookie instead.
            mCookie = cookie;
            if(mCookieEvts!=null)
            {
                mCookieEvts.OnSaveCookie(this, cookie);
            }
        }
    }
    /**
     * 设置Cookie<br>
     * 根据网络连接设置<br>
     * @param httpConn 网络连接
     */
    public void setCookie(HttpURLConnection httpConn)
    {
        //修改COOKIE信息
        try {
            // Any exception is swallowed, and setCookie(c) ignores a null result, so a failure
            // keeps the current cookie.
            setCookie(CookieMgr.a(httpConn));
        } catch (Exception e) { }
    }
    /**
     * 获取Cookie<br>
     * 未设置时返回NULL<br>
     */
    public c getCookie()
    {
        return mCookie;
    }
    
    /**
     * 设置Cookie改变接收器<br>
     * 同时只允许一个监听者<br>
     * @param listener
     */
    public void setCookieListener(ICookieEvents listener)
    {
        mCookieEvts = listener;
    }
    
    /**
     * 是否已经登录<br>
     * 查询COOKIE是否可用<br>
     * 如果COOKIE不为空则判别为已登录<br>
     * @return true 当前已登录<br>
     * false Cookie为空<br>
     */
    public boolean IsLogined()
    {
        return (mCookie!=null)&&(mCookie.size()!=0);
    }
    
    /**
     * 清除Cookies<br>
     * 清除COOKIE信息<br>
     * 此函数无网络操作<br>
     * 仅清除本地信息<br>
     */
    public void clearCookie()
    {
        // The listener receives null, which the ICookieEvents contract treats as clearing the
        // stored cookie.
        mCookie = null;
        if(mCookieEvts!=null)
        {
            mCookieEvts.OnSaveCookie(this, null);
        }
    }
}
