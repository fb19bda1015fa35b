/*
 * Tab pages share this base: each subclass passes one event type to the constructor, and the view
 * is a fresh WebView that loads the arguments' url with the common headers. The fragment is
 * subscribed to the default EventBus only while that view exists.
 */
package com.ralnovan.qydjk.fragment;

import static com.ralnovan.qydjk.constant.QydjkConstant.MESSAGE_EVENT_CHANGE_CITY;
import static com.ralnovan.qydjk.constant.QydjkConstant.MESSAGE_EVENT_LOGIN;
import static com.ralnovan.qydjk.constant.QydjkConstant.MESSAGE_EVENT_LOGOUT;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralnovan.qydjk.utils.WebviewUtil;
import com.ralnovan.qydjk.vo.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A tab page: a WebView showing the "url" argument. It reloads on login, logout, a change of city
 * and on its own reload event (the tab tapped again).
 */
public abstract class WebFragment extends Fragment {
    /**
     * Set once by the subclass; handleReload compares each event's type against it.
     */
    private final int reloadType;
    private WebView webView;

    WebFragment(int reloadType) {
        this.reloadType = reloadType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        WebviewUtil.initWebView(getActivity(), webView, null);
        // Needs an arguments bundle that holds url; without arguments, getArguments() returns null
        // and this line throws.
        webView.loadUrl(getArguments().getString("url"), WebviewUtil.getHeader());
        // Registers only after webView is assigned, so handleReload always finds a view to reload.
        EventBus.getDefault().register(this);
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so a recreated view registers again
        // without a duplicate registration.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleReload(MessageEvent messageEvent) {
        int type = messageEvent.getType();
        if (type == reloadType || type == MESSAGE_EVENT_LOGIN || type == MESSAGE_EVENT_LOGOUT
                || type == MESSAGE_EVENT_CHANGE_CITY) {
            webView.reload();
        }
    }
}
