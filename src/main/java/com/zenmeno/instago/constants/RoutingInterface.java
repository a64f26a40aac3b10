package com.zenmeno.instago.constants;

/**
 * <li>类描述:
 * 路由跳转参数
 */
public class RoutingInterface {

    /**
     * 二手车地址
     */
    public static final String SecondHandWebActivity = "/com/SecondHandWebActivity";
    /**
     * 二手车支付车地址
     */
    public static final String SecondHandCarPaymentActivity = "/com/SecondHandCarPaymentActivity";
    /**
     * 行程单
     */
    public static final String TripActivity = "/com/TripActivity";
    /**
     * 服务协议
     */
    public static final String TermsAgreementActivity = "/com/TermsAgreementActivity";
    /**
     * 优惠券
     */
    public static final String CouponCenterActivity = "/com/CouponCenterActivity";
}
