/*
 * Handles the pay flow. The page passes a return url to the bridge through setReturnUrl, and later
 * a WeChat or Alipay result event arrives on the main thread. The activity then toasts the event's
 * text and loads the stored return url with the common headers.
 */
package com.ralnovan.qydjk.ui;

import static com.ralnovan.qydjk.constant.QydjkConstant.MESSAGE_EVENT_ALI_PAY;
import static com.ralnovan.qydjk.constant.QydjkConstant.MESSAGE_EVENT_WECHAT_PAY;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.ralnovan.qydjk.bridge.BridgeInterface;
import com.ralnovan.qydjk.utils.WebviewUtil;
import com.ralnovan.qydjk.vo.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The pay page. Its page hands the bridge a returnUrl, which is opened once the payment ends.
 */
public class PayActivity extends WebviewActivity implements BridgeInterface {
    /**
     * Declared volatile, so a url written on another thread is seen by the main-thread handler.
     */
    private volatile String returnUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers after super.onCreate has built webView, so handlePay can use it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePay(MessageEvent messageEvent) {
        int type = messageEvent.getType();
        if (type == MESSAGE_EVENT_WECHAT_PAY || type == MESSAGE_EVENT_ALI_PAY) {
            Toast.makeText(this, messageEvent.getCommonStr(), Toast.LENGTH_SHORT).show();
            webView.loadUrl(returnUrl, WebviewUtil.getHeader());
        }
    }
}
