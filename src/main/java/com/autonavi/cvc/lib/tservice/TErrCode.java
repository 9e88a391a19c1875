/*
 * Integer result codes. Codes 0 to 7 and the 100, 200 and 300 groups are results reported for
 * commands, while codes from 10001 upward are local errors raised on the client side. IsFail is
 * the one success test, and _CmdRet uses it to decide whether returned data can be used.
 */
package com.autonavi.cvc.lib.tservice;

/**
 * 错误码
 */
public class TErrCode 
{
    /**
     * 错误代码汇总
     */
    
    /**
     * 通用错误代码
     */
    
    public static final int SUCCESS               = 1;                /*< 指令成功*/
    /**
     * 0 is also the default of _CmdRet.cmdErr, and IsFail(0) is true, so an untouched result
     * counts as failed.
     */
    public static final int UNKNOWN_ERROR                = 0;                /*< 未知错误*/              
    
    public static final int FAILURE                      = 2;                /*< 指令失败*/
    public static final int PARAMETERS_ERROR             = 3;                /*< 指令参数错误*/
    public static final int SIGNATURE_ERROR              = 4;                /*< MAC错误*/
    public static final int NOT_IMPLEMENTED              = 5;                /*< 接口未实现*/
    
    /*
     * 以下错误只针对查询类指令返回
     */
    public static final int NOT_FOUND                    = 6;                /*< 未找到*/
    /**
     * NOT_FOUND and MULTI_FOUND only come back from query commands, yet IsFail treats NOT_FOUND as
     * success and MULTI_FOUND as failure.
     */
    public static final int MULTI_FOUND                  = 7;                /*< 找到多个*/
    
    /**
     * 图片相关错误
     */
    
    public static final int PICTURE_FORMAT_INVALID       = 200;
    public static final int PICTURE_SIZE_INVALID         = 201;
    
    
    /**
     * 配置错误
     */
    
    public static final int CONFIG_VERSION_INVALI        = 300;
    
    
    /**
     * 账户相关错误
     */
    
    public static final int ACCOUNT_NOLOGIN              = 100;              /*< 账户未登录*/
    public static final int ACCOUNT_INVALIDUSERNAMEORPASSWORD = 101;         /*< 用户名或密码不正确*/
    public static final int ACCOUNT_USERNAME_ALREADY_EXIST = 102;            /*< 用户名已经存在*/
    public static final int ACCOUNT_USERNAME_NOT_EXIST   = 103;              /*< 用户名不存在*/
    
    //参数错误
    public static final int ACCOUNT_REGISTER_PARAMETERS_ERROR = 104;         /*!< 注册时传入参数有问题*/
    public static final int ACCOUNT_LOGIN_PARAMETERS_ERROR = 105;            /*!< 登陆传入的参数有问题*/
    public static final int ACCOUNT_UPDATEPASSWD_INVALIDPASSWD = 106;        /*!< 账号原始密码错误*/
    public static final int ACCOUNT_UPDATEPASSWD_PARAM_ERROR = 107;          /*!< 修改账号密码传入参数有问题*/
    
    public static final int ACCOUNT_USERNAMEORPASSWORD_ERROR = 108;          /*!< 传入的账号与密码有问题*/
    

    /**
     * 找回密码的错误
     */
    public static final int RETRIEVEPASSWORD_ERROR       = 111;             /*!< 找回密码失败*/
    public static final int RETRIEVEPASSWORD_TIMESOVER_ERROR = 112;
    public static final int RETRIEVEPASSWORD_APPLY_TIMESOVER_ERROR = 113;   /*!< 申领次数超出限制*/

    /**
     * 本地错误
     */
    public final static int _C_ERR_BASE_NUM     =   10000;
    /**
     * Local codes are offsets from _C_ERR_BASE_NUM (10000), which keeps them clear of the command
     * codes above, all of which are below 400; for example _C_ERR_HTTP is 10000 + 12 = 10012.
     */
    public final static int _C_NULL_RET         =   _C_ERR_BASE_NUM+ 1;         //空指针
    public final static int _C_ALREAD_LOGIN     =   _C_ERR_BASE_NUM+ 2;         //已经登录
    public final static int _C_ALREAD_LOGOUT    =   _C_ERR_BASE_NUM+ 3;         //未登录
    public final static int _C_BAD_ARGUMENT     =   _C_ERR_BASE_NUM+ 4;         //错误的参数
    public final static int _C_ASYNC_EXEC       =   _C_ERR_BASE_NUM+ 5;         //异步执行中
    public final static int _C_CONNECT_FAIL     =   _C_ERR_BASE_NUM+ 6;         //无网络连接
    public final static int _C_VIOLATE_NO_CITY_ENTRY = _C_ERR_BASE_NUM+ 7;      //无城市入口
    public final static int _C_VIOLATE_FIELDS_REQUIRE= _C_ERR_BASE_NUM+ 8;      //必填域错误
    public final static int _C_ERR_UNSUPPORT     =   _C_ERR_BASE_NUM+ 9;         //不支持的功能
    public final static int _C_ERR_IO            =   _C_ERR_BASE_NUM+ 10;         //IO错误
    public final static int _C_ERR_PARSE         =   _C_ERR_BASE_NUM+ 11;        //解析错误
    public final static int _C_ERR_HTTP          =   _C_ERR_BASE_NUM+ 12;        //HTTP错误
    public final static int _C_ERR_SERVER_VER    =   _C_ERR_BASE_NUM+ 13;        //错误的服务器版本
    public final static int _C_ERR_NO_SAVE_DEF   =   _C_ERR_BASE_NUM+ 14;        //遭遇类型未定义
    public final static int _C_ERR_HTTP_CREATE   =   _C_ERR_BASE_NUM+ 15;        //无法创建HTTP连接
    public final static int _C_ERR_HTTP_CONNECT  =   _C_ERR_BASE_NUM+ 16;        //无法启动HTTP连接
    public final static int _C_ERR_HTTP_POST     =   _C_ERR_BASE_NUM+ 17;        //无法执行POST
    
    
    /**
     * 是否失败<br>
     * 检查错误码，除了SUCCESS和NOT_FOUND以外的都算失败错误码<br>
     * @param code 错误码
     * @return 失败？
     */
    public static boolean IsFail(int code)
    {
        // An empty query result therefore still counts as usable, while UNKNOWN_ERROR (0), every
        // local code such as 10006, and any value not declared here all count as failures.
        return code!=SUCCESS&&code!=NOT_FOUND;
    }
}
