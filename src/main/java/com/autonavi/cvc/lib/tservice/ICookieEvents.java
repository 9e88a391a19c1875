package com.autonavi.cvc.lib.tservice;

import com.b.a.a.a.c;

/**
 * Both callbacks run synchronously on the caller's thread. AsServer itself does no locking.
 */
public interface ICookieEvents 
{
    /**
     * Cookie改变<br>
     * <br>
     * @param sender Cookie的提供者
     * @param cookie <br>
     * cookie == null COOKIE清除<br>
     * cookie != null 存储COOKIE<br>
     */
    void OnSaveCookie(AsServer sender, c cookie);
    
    /**
     * Cookie读取<br>
     * <br>
     * @param sender 服务器提供者
     * @return null 无有效COOKIE
     */
    c OnLoadCookie(AsServer sender);
}
