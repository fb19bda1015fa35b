/*
 * Exposes native actions to pages in a WebView. Pages call the annotated methods to start an
 * Alipay or WeChat payment, go back, or signal login, logout and city change. Both payment calls
 * parse the JSON argument into a PayParam and first hand its return URL to the BridgeInterface
 * given at construction. Alipay runs on its own thread and reports its outcome as an EventBus
 * MessageEvent, while WeChat Pay only sends a request through a lazily created IWXAPI. Back
 * navigation runs on the UI thread, and the remaining calls just post typed events. The Context
 * passed in must be an Activity, since several methods cast it.
 */
package com.ralnovan.qydjk.bridge;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ralnovan.qydjk.constant.QydjkConstant;
import com.ralnovan.qydjk.vo.MessageEvent;
import com.ralnovan.qydjk.vo.PayParam;
import com.ralnovan.qydjk.vo.PayResult;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class JavaScriptObject {
    Context mContext;
    WebView mWebView;
    BridgeInterface bridgeInterface;
    private IWXAPI api;

    public JavaScriptObject(Context mContext, WebView mWebView,BridgeInterface bridgeInterface) {
        this.mContext = mContext;
        this.mWebView = mWebView;
        this.bridgeInterface = bridgeInterface;
    }

    @JavascriptInterface
    public void bridgeAlipay(final String params){
        System.out.println("bridgeAlipay-----" + params);
        final PayParam payParam = JSON.parseObject(params,new TypeReference<PayParam>(){});
        bridgeInterface.setReturnUrl(payParam.getReturnUrl());
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) mContext);
                // payV2 blocks until the Alipay flow ends, which is why it runs on a new thread
                // instead of the thread that delivered the JavaScript call. The true flag asks the
                // SDK to show its loading UI.
                Map<String, String> result = alipay.payV2(payParam.getOrderString(), true);
                System.out.println("alipay msp----" + result.toString());
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setType(QydjkConstant.MESSAGE_EVENT_ALI_PAY);
                //发送支付通知
                PayResult payResult = new PayResult(result);
                String resultStatus = payResult.getResultStatus();
                // Only status "9000" is reported as success, with commonInt 0. Every other status
                // becomes -2 with a failure message, so subscribers can test commonInt alone.
                if (resultStatus.equals("9000")) {
                    //支付成功
                    messageEvent.setCommonInt(0);
                    messageEvent.setCommonStr("支付成功");
                } else {
                    //支付失败
                    messageEvent.setCommonInt(-2);
                    messageEvent.setCommonStr("支付失败");
                }
                // The event is posted from the payment thread, so subscribers using EventBus's
                // default POSTING mode run off the UI thread.
                EventBus.getDefault().post(messageEvent);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @JavascriptInterface
    public void bridgeWechatPay(String params){
        System.out.println("bridgeWechatPay-----" + params);
        PayParam payParam = JSON.parseObject(params,new TypeReference<PayParam>(){});
        bridgeInterface.setReturnUrl(payParam.getReturnUrl());
        // The IWXAPI is created and registered only on the first call. Later calls reuse it, so
        // the appid of that first request is the one registered.
        if(api == null) {
            api = WXAPIFactory.createWXAPI(mContext, payParam.getAppid(), true);
            api.registerApp(payParam.getAppid());
        }
        PayReq req = new PayReq();
        req.appId = payParam.getAppid();
        req.partnerId = payParam.getPartnerid();
        req.prepayId = payParam.getPrepayid();
        req.nonceStr = payParam.getNoncestr();
        req.timeStamp = payParam.getTimestamp();
        req.packageValue = payParam.getPkg();
        req.sign = payParam.getSign();
        // sendReq only hands the request to WeChat, and this method posts no result event.
        api.sendReq(req);
    }

    @JavascriptInterface
    public void bridgeBack(){
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Goes back in page history when there is any; otherwise it finishes the hosting
                // Activity.
                if(mWebView.canGoBack()){
                    mWebView.goBack();
                }else{
                    ((Activity) mContext).finish();
                }
            }
        });
    }

    @JavascriptInterface
    public void bridgeLogin(){
        // Login, logout and change-city calls only post an event typed from QydjkConstant.
        // Whatever follows is up to the subscribers.
        EventBus.getDefault().post(new MessageEvent(QydjkConstant.MESSAGE_EVENT_LOGIN));
    }

    @JavascriptInterface
    public void bridgeLogout(){
        EventBus.getDefault().post(new MessageEvent(QydjkConstant.MESSAGE_EVENT_LOGOUT));
    }

    @JavascriptInterface
    public void bridgeChangeCity() {
        EventBus.getDefault().post(new MessageEvent(QydjkConstant.MESSAGE_EVENT_CHANGE_CITY));
    }
}
