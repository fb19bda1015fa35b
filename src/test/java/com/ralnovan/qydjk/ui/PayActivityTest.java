/*
 * Tests PayActivity's Alipay and WeChat Pay paths by calling the page's JavaScript bridge
 * directly. Setup opens PayActivity on URL_PAY and keeps the WebView's "android" interface. Each
 * test passes a returnUrl in the bridge JSON, then checks the toast and that the WebView loaded
 * that url once the payment result came back.
 */
package com.ralnovan.qydjk.ui;

import static com.ralnovan.qydjk.constant.QydjkConstant.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.ralnovan.qydjk.TestSupport;
import com.ralnovan.qydjk.bridge.JavaScriptObject;
import com.ralnovan.qydjk.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    /**
     * Both tests send this as returnUrl and expect PayActivity's WebView to load it when the
     * payment ends, paid or not.
     */
    private static final String RETURN_URL = qy_domain + "/order/detail.do?id=7";
    private PayActivity activity;
    private JavaScriptObject bridge;

    @Before
    public void openPayPage() {
        activity = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("url", URL_PAY)).setup().get();
        // This is the object the page's JavaScript calls as "android", so calling its methods here
        // acts as the page would.
        bridge = (JavaScriptObject) shadowOf(activity.webView).getJavascriptInterface("android");
    }

    @Test
    public void alipayEndsUnpaidAndOpensTheReturnUrl() throws Exception {
        bridge.bridgeAlipay("{\"returnUrl\":\"" + RETURN_URL + "\",\"orderString\":\"app_id=1&sign=x\"}");
        // The load isn't finished when bridgeAlipay returns, so the test polls for it.
        // PayTask.payV2 always answers resultStatus 6001, so the flow ends unpaid.
        TestSupport.waitFor(() -> RETURN_URL.equals(shadowOf(activity.webView).getLastLoadedUrl()));
        assertEquals(RETURN_URL, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatPayResultComesBackThroughWXPayEntryActivity() {
        bridge.bridgeWechatPay("{\"returnUrl\":\"" + RETURN_URL + "\",\"appid\":\"wx1\",\"partnerid\":\"10\","
                + "\"prepayid\":\"wx20\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}");
        // The intent WeChat sends back after a successful payment.
        PayResp resp = new PayResp();
        // An errCode of 0 is the success case that the toast below checks.
        resp.errCode = 0;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent intent = new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 0, "com.tencent.mm"));
        // Building WXPayEntryActivity delivers the reply, without any call back into PayActivity.
        Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        // Runs the work posted to the main looper, so the toast and the page load happen before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // PayActivity kept the returnUrl from bridgeWechatPay until the reply arrived through the
        // other activity.
        assertEquals(RETURN_URL, shadowOf(activity.webView).getLastLoadedUrl());
    }
}
