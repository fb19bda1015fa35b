/*
 * Plain bean that fastjson fills from JSON and writes back to JSON, matching keys to properties by
 * name. Any property missing from the JSON stays null.
 */
package com.ralnovan.qydjk.vo;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * What the pay page hands to the bridge: Alipay's order string, or WeChat's pay request fields
 * (WeChat's "package" is pkg here), and the page to open afterwards.
 */
public class PayParam {
    private String returnUrl;
    private String orderString;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * package is a reserved word in Java, so the field is named pkg, and this annotation maps it
     * to the JSON key package for both parsing and output.
     */
    @JSONField(name = "package")
    private String pkg;
    private String sign;

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The getter and setter keep the bean property name pkg; only the annotation on the field ties
     * that property to the JSON key package.
     */
    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
