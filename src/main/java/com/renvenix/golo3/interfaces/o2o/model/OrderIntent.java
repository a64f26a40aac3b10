/*
 * Fixed integer codes, 1 through 14 and each distinct, that name what an order-related screen is
 * opened for, such as paying, booking, rating, listing orders or viewing a rescue detail.
 */
package com.renvenix.golo3.interfaces.o2o.model;

/**
 * A new code must take a value not used here, or two actions could not be told apart.
 */
public class OrderIntent {

    /*** 支付 */
    public static final int PAY = 1;
    /*** 预约 */
    public static final int SUBSCRIBE = 2;
    /*** 评价 */
    public static final int EVALUATE = 3;
    /*** 订单列表 */
    public static final int ORDER_LIST = 4;
    /*** 资讯收藏 */
    public static final int INFO_FAV = 5;
    /*** 爱车收藏 */
    public static final int LOVE_FAV = 6;
    /*** 红包列表 */
    public static final int LIST_RED = 7;
    /*** 个人营业执照 */
    public static final int PERSON_BUSINESS = 8;
    /*** 修改诊断点门店查看预约单详细 */
    public static final int DIAG_IN_DOOR_SUBS = 9;
    /*** 现金消费 */
    public static final int OFF_LINE_PAY = 10;

    /*** 跳转到查看救援二维码页面 */
    public static final int EMER_TO_SEE_QR = 11;

    /*** 跳转到查看一键救援详情 */
    public static final int ONE_KEY_EMER_TO_SEE_DETAIL = 12;

    /*** 商家一键救援详情 */
    public static final int SELLER_JUMP_DETAIL = 13;
    /*** 单个一键救援详情 */
    public static final int SELLER_JUMP_SINGLE_DETAIL = 14;
}
