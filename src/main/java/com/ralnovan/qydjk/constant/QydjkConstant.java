/*
 * Holds the app's page URLs, update endpoint, EventBus message type codes and a payment setting as
 * static constants.
 */
package com.ralnovan.qydjk.constant;

public class QydjkConstant {
    /**
     * Each page URL is this domain plus a path, so changing it moves all of them. API_UPDATE and
     * QYDJK_FLAG are separate literals and do not follow it.
     */
    public static final String qy_domain = "https://m.healthshop.example";
    public static final String URL_HOME = qy_domain + "/index/index.do";
    public static final String URL_CENTER = qy_domain + "/customer/center.do";
    public static final String URL_CART = qy_domain + "/shoppingCart/cartList.do";
    public static final String URL_MESSAGE = qy_domain + "/message/messageOneCatList.do";
    public static final String URL_PLATFORM = qy_domain + "/index/platform.do";
    public static final String QYDJK_FLAG = "healthshop.example";
    public static final String URL_PAY = qy_domain + "/pay/payWay.do";

    public static final String API_UPDATE = "http://m.healthshop.example/client/version.do";
    /**
     * 0 微信支付
     */
    public static final int MESSAGE_EVENT_WECHAT_PAY = 0;
    /**
     * 1 支付宝支付
     */
    public static final int MESSAGE_EVENT_ALI_PAY = 1;
    /**
     * 2 跳转tab
     */
    public static final int MESSAGE_EVENT_TO_MAIN_ACTIVITY = 2;
    /**
     * 登录
     */
    public static final int MESSAGE_EVENT_LOGIN = 4;
    /**
     * Type codes are compared as ints in event handlers, so each must stay unique; 3 is not
     * assigned.
     */
    public static final int MESSAGE_EVENT_LOGOUT = 5;
    public static final int MESSAGE_EVENT_CHANGE_CITY = 6;
    /**
     * MainActivity posts these when the already selected tab 0, 1 or 2 is tapped again. It never
     * posts the SPECIALIST code.
     */
    public static final int MESSAGE_EVENT_DOUBLE_INDEX = 7;
    public static final int MESSAGE_EVENT_DOUBLE_PLATFORM = 8;
    public static final int MESSAGE_EVENT_DOUBLE_SPECIALIST = 9;
    public static final int MESSAGE_EVENT_DOUBLE_MESSAGE = 10;

    public static final String wechat_pay_appid = "YOUR_WECHAT_APP_ID";
}
