/*
 * Plain holder posted on EventBus: type says what the event means and the other fields carry its
 * data. For example, WebviewUtil.jump sets MESSAGE_EVENT_TO_MAIN_ACTIVITY and puts a tab index in
 * commonInt.
 */
package com.ralnovan.qydjk.vo;

public class MessageEvent {
    private int type;
    private String commonStr;
    /**
     * No constructor sets this field, so it stays 0 unless setCommonInt is called.
     */
    private int commonInt;
    private Object obj;

    public MessageEvent() {
    }

    public MessageEvent(int _type) {
        type = _type;
    }

    public MessageEvent(String _common) {
        commonStr = _common;
    }

    public MessageEvent(int _type, String _common) {
        type = _type;
        commonStr = _common;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCommonStr() {
        return commonStr;
    }

    public void setCommonStr(String commonStr) {
        this.commonStr = commonStr;
    }

    public int getCommonInt() {
        return commonInt;
    }

    public void setCommonInt(int commonInt) {
        this.commonInt = commonInt;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
