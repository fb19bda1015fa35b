/*
 * Receives WeChat's callback intent and lets the SDK decode it into a call to onReq or onResp. A
 * pay response is then posted on the default EventBus, where PayActivity's handler can pick it up,
 * and the activity closes.
 */
package com.ralnovan.qydjk.wxapi;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralnovan.qydjk.constant.QydjkConstant;
import com.ralnovan.qydjk.ui.BaseActivity;
import com.ralnovan.qydjk.vo.MessageEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat returns the pay result here; it is posted as MESSAGE_EVENT_WECHAT_PAY.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, QydjkConstant.wechat_pay_appid).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of other types post nothing, but the activity still closes below.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            MessageEvent messageEvent = new MessageEvent(QydjkConstant.MESSAGE_EVENT_WECHAT_PAY,
                    baseResp.errCode == 0 ? "支付成功" : "支付失败");
            messageEvent.setCommonInt(baseResp.errCode);
            EventBus.getDefault().post(messageEvent);
        }
        finish();
    }
}
