package com.ralnovan.qydjk.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnovan.qydjk.application.ActivityManager;
import com.ralnovan.qydjk.ui.MainActivity;
import com.ralnovan.qydjk.ui.PayActivity;
import com.ralnovan.qydjk.ui.WebviewActivity;
import com.ralnovan.qydjk.vo.MessageEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WebviewUtil {

    /**
     * A new map is built on every call, so callers may add entries without affecting other
     * callers.
     */
    public static Map<String, String> getHeader() {
        //设置Header
        Map<String, String> mapHeader = new HashMap<>();
        mapHeader.put("qydjk-platform", "qydjk2.0-android");
        return mapHeader;
    }

    public static void jump(Context context, String url) {
        Intent intent = new Intent();

        // URLs matching a main tab close every activity except MainActivity and post a type 2
        // event carrying the tab index. No activity is started on this path.
        if (getIndex(url) != -1) {
            ActivityManager activityManager = ActivityManager.getInstance();
            activityManager.finishAllActivityExceptOne(MainActivity.class);
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setType(2);
            messageEvent.setCommonInt(getIndex(url));
            EventBus.getDefault().post(messageEvent);

        } else {

            // Matching is by substring, so a URL with extra query parameters still goes to
            // PayActivity.
            if (url.contains("http://m.shop.example/pay/payWay.do")) {
                intent.setClass(context, PayActivity.class);

            } else {
                intent.setClass(context, WebviewActivity.class);
            }

            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            intent.putExtras(bundle);
            // A context that is not an Activity needs this flag to start an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    /**
     * Maps a URL to tab 0, 1 or 2 and everything else to -1, including the cart and center URLs.
     * Checks run in order and the first match wins. A null url throws.
     */
    private static int getIndex(String url) {
        int index = -1;

        if (url.contains("http://m.shop.example/index/index.do")) {
            index = 0;
        } else if (url.contains("http://m.shop.example/index/platform.do")) {
            index = 1;
        } else if (url.contains("http://m.shop.example/message/messageOneCatList.do")) {
            index = 2;
        } else if (url.contains("http://m.shop.example/shoppingCart/cartList.do")) {
            index = -1;
        } else if (url.contains("http://m.shop.example/customer/center.do")) {
            index = -1;
        }

        return index;
    }

}
