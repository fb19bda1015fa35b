/*
 * Alternate main screen built on FragmentTabHost, with five tabs including a specialist tab, each
 * backed by a fragment that receives a page URL in its arguments. Tab views are inflated from one
 * shared layout with an icon and a label. Like MainActivity, it stores a tab index from a
 * TO_MAIN_ACTIVITY event and applies it in onResume, and back needs two presses within two
 * seconds. Here, though, the second press falls through to the superclass back handling instead of
 * ending the process.
 */
package com.ralnovan.qydjk.ui;

import static com.ralnovan.qydjk.constant.QydjkConstant.MESSAGE_EVENT_TO_MAIN_ACTIVITY;
import static com.ralnovan.qydjk.constant.QydjkConstant.URL_CART;
import static com.ralnovan.qydjk.constant.QydjkConstant.URL_HOME;
import static com.ralnovan.qydjk.constant.QydjkConstant.URL_MESSAGE;
import static com.ralnovan.qydjk.constant.QydjkConstant.URL_PLATFORM;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnovan.qydjk.R;
import com.ralnovan.qydjk.fragment.EmptyFragment;
import com.ralnovan.qydjk.fragment.IndexFragment;
import com.ralnovan.qydjk.fragment.MessageFragment;
import com.ralnovan.qydjk.fragment.PlatformFragment;
import com.ralnovan.qydjk.fragment.SpecialistFragment;
import com.ralnovan.qydjk.vo.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity_Back extends BaseActivity {

    LayoutInflater inflater;
    private FragmentTabHost tabHost;
    private int switchIndex = -1;
    private long exitTime = 0;

    private String[] tabTexts = {"首页", "平台", "专家问诊", "消息", "购物车"};
    /**
     * The specialist tab has no URL, so its fragment receives a null "url" argument.
     */
    private String[] urls = {URL_HOME, URL_PLATFORM, null, URL_MESSAGE, URL_CART};
    /**
     * Every tab uses the same selector drawable; only the labels differ.
     */
    private int[] imgId = {R.drawable.tab_home_selector, R.drawable.tab_home_selector,
            R.drawable.tab_home_selector, R.drawable.tab_home_selector, R.drawable.tab_home_selector};
    private Class[] fragments = {IndexFragment.class, PlatformFragment.class, SpecialistFragment.class,
            MessageFragment.class, EmptyFragment.class};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_back);
        EventBus.getDefault().register(this);
        tabHost = findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.fragmentLayout);
        inflater = LayoutInflater.from(this);
        // Colors each tab label by whether its position equals the current tab.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
                    TextView tv = tabHost.getTabWidget().getChildAt(i).findViewById(R.id.tab_tv);
                    if (tabHost.getCurrentTab() == i) {
                        tv.setTextColor(getResources().getColor(R.color.tab_select_color));
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.tab_normal_color));
                    }
                }
            }
        });
        // TabHost keeps a single change listener, so this empty one replaces the coloring listener
        // set just above.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {

            }
        });
        for (int i = 0; i < tabTexts.length; i++) {
            // Each tab's tag is its index as a string, for example "2" for the specialist tab.
            TabHost.TabSpec tabItem = tabHost.newTabSpec(i + "");
            tabItem.setIndicator(getTabItemView(i));
            Bundle bundle = new Bundle();
            bundle.putString("url", urls[i]);
            tabHost.addTab(tabItem, fragments[i], bundle);
            tabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (switchIndex != -1) {
            // setCurrentTab takes the position in the order tabs were added, which matches the
            // array index used in the event.
            tabHost.setCurrentTab(switchIndex);
            switchIndex = -1;
        }
    }

    private View getTabItemView(int index) {
        // Inflated without a parent, because the view is handed to the TabSpec as its indicator.
        View view = inflater.inflate(R.layout.tab_item_layout, null);
        ImageView iv = view.findViewById(R.id.tab_img);
        TextView tv = view.findViewById(R.id.tab_tv);
        iv.setImageResource(imgId[index]);
        tv.setText(tabTexts[index]);
        return view;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread; the handler still only records the
     * index for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTab(MessageEvent messageEvent) {
        if (messageEvent.getType() == MESSAGE_EVENT_TO_MAIN_ACTIVITY) {
            switchIndex = messageEvent.getCommonInt();
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - exitTime < 2000) {
            // On a second press within 2000 ms the superclass back handling runs, instead of the
            // finish-all-and-exit path MainActivity uses.
            super.onBackPressed();
        } else {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = currentTime;
        }
    }
}
