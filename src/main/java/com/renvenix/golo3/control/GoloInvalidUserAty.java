package com.renvenix.golo3.control;

/**
 * 用户失效（账号在别处登录或登录已过期）时的提示
 */
public class GoloInvalidUserAty {

    /**
     * 用户失效的提示语
     */
    public static final String TIP = "您的登录已失效，请重新登录";
}
