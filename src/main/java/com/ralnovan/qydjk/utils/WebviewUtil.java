/*
 * Routes links clicked inside the app's web pages. initWebView turns on JavaScript and sends every
 * URL containing QYDJK_FLAG to jump. jump either tells MainActivity over EventBus which tab to
 * show, after asking ActivityManager to close the other screens, or starts PayActivity or
 * WebviewActivity with the URL in the extras under "url".
 */
package com.ralnovan.qydjk.utils;

import static com.ralnovan.qydjk.constant.QydjkConstant.MESSAGE_EVENT_TO_MAIN_ACTIVITY;
import static com.ralnovan.qydjk.constant.QydjkConstant.QYDJK_FLAG;
import static com.ralnovan.qydjk.constant.QydjkConstant.URL_CART;
import static com.ralnovan.qydjk.constant.QydjkConstant.URL_CENTER;
import static com.ralnovan.qydjk.constant.QydjkConstant.URL_HOME;
import static com.ralnovan.qydjk.constant.QydjkConstant.URL_MESSAGE;
import static com.ralnovan.qydjk.constant.QydjkConstant.URL_PAY;
import static com.ralnovan.qydjk.constant.QydjkConstant.URL_PLATFORM;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnovan.qydjk.application.ActivityManager;
import com.ralnovan.qydjk.bridge.BridgeInterface;
import com.ralnovan.qydjk.bridge.JavaScriptObject;
import com.ralnovan.qydjk.ui.MainActivity;
import com.ralnovan.qydjk.ui.PayActivity;
import com.ralnovan.qydjk.ui.WebviewActivity;
import com.ralnovan.qydjk.vo.MessageEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WebviewUtil {

    /**
     * Builds a fresh map on each call holding only the qydjk-platform header, so a caller can add
     * entries without affecting other callers.
     */
    public static Map<String, String> getHeader() {
        //设置Header
        Map<String, String> mapHeader = new HashMap<>();
        mapHeader.put("qydjk-platform", "qydjk2.0-android");
        return mapHeader;
    }

    /**
     * Sets up a web screen: JavaScript with the bridge as window.android, and links to the shop's
     * own pages handed to jump instead of being loaded in place.
     */
    public static void initWebView(final Activity activity, WebView webView, BridgeInterface bridgeInterface) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JavaScriptObject(activity, webView, bridgeInterface), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load any unflagged URL itself; returning true
                // below means the app has taken over the link.
                if (!url.contains(QYDJK_FLAG)) {
                    return false;
                }
                jump(activity, url);
                return true;
            }
        });
    }

    public static void jump(Context context, String url) {
        Intent intent = new Intent();

        // An index of 0 to 2 means a MainActivity tab; the event carries that index for
        // subscribers of MESSAGE_EVENT_TO_MAIN_ACTIVITY, and no Activity is started on this path.
        if (getIndex(url) != -1) {
            ActivityManager activityManager = ActivityManager.getInstance();
            activityManager.finishAllActivityExceptOne(MainActivity.class);
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setType(MESSAGE_EVENT_TO_MAIN_ACTIVITY);
            messageEvent.setCommonInt(getIndex(url));
            EventBus.getDefault().post(messageEvent);

        } else {

            if (url.contains(URL_PAY)) {
                intent.setClass(context, PayActivity.class);

            } else {
                intent.setClass(context, WebviewActivity.class);
            }

            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            intent.putExtras(bundle);
            // Needed because context may be a non-Activity Context, and Android only lets those
            // start an Activity in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    /**
     * Matches are checked in order, so a URL containing both URL_HOME and URL_PLATFORM gives 0.
     * Cart and center give -1 like an unmatched URL, so they open WebviewActivity in jump.
     */
    private static int getIndex(String url) {
        int index = -1;

        if (url.contains(URL_HOME)) {
            index = 0;
        } else if (url.contains(URL_PLATFORM)) {
            index = 1;
        } else if (url.contains(URL_MESSAGE)) {
            index = 2;
        } else if (url.contains(URL_CART)) {
            index = -1;
        } else if (url.contains(URL_CENTER)) {
            index = -1;
        }

        return index;
    }

}
