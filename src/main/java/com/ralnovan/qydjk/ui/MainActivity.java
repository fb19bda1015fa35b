/*
 * Main screen. It builds a five-tab bottom bar whose first three tabs show fragments loaded with a
 * page URL, while the cart and profile tabs open their page through WebviewUtil instead. The click
 * callback tracks the current and previous tab, and when the selected tab is tapped again it posts
 * a reselect event so the visible fragment can react. Other screens can request a tab switch with
 * a TO_MAIN_ACTIVITY event; the index is stored and applied on the next onResume. On creation it
 * also asks the server about an update and offers to download it, and back must be pressed twice
 * within two seconds to quit.
 */
package com.ralnovan.qydjk.ui;

import static com.ralnovan.qydjk.constant.QydjkConstant.API_UPDATE;
import static com.ralnovan.qydjk.constant.QydjkConstant.MESSAGE_EVENT_DOUBLE_INDEX;
import static com.ralnovan.qydjk.constant.QydjkConstant.MESSAGE_EVENT_DOUBLE_MESSAGE;
import static com.ralnovan.qydjk.constant.QydjkConstant.MESSAGE_EVENT_DOUBLE_PLATFORM;
import static com.ralnovan.qydjk.constant.QydjkConstant.MESSAGE_EVENT_TO_MAIN_ACTIVITY;
import static com.ralnovan.qydjk.constant.QydjkConstant.URL_CART;
import static com.ralnovan.qydjk.constant.QydjkConstant.URL_CENTER;
import static com.ralnovan.qydjk.constant.QydjkConstant.URL_HOME;
import static com.ralnovan.qydjk.constant.QydjkConstant.URL_MESSAGE;
import static com.ralnovan.qydjk.constant.QydjkConstant.URL_PLATFORM;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralnovan.qydjk.R;
import com.ralnovan.qydjk.application.ActivityManager;
import com.ralnovan.qydjk.fragment.EmptyFragment;
import com.ralnovan.qydjk.fragment.IndexFragment;
import com.ralnovan.qydjk.fragment.MessageFragment;
import com.ralnovan.qydjk.fragment.PlatformFragment;
import com.ralnovan.qydjk.service.UpdateService;
import com.ralnovan.qydjk.utils.APKVersionCodeUtils;
import com.ralnovan.qydjk.utils.OkHttpManager;
import com.ralnovan.qydjk.utils.WebviewUtil;
import com.ralnovan.qydjk.vo.AppVersion;
import com.ralnovan.qydjk.vo.MessageEvent;
import com.ralnovan.qydjk.vo.Result;
import com.ralnovan.qydjk.widget.BottomBar;
import com.ralnovan.qydjk.widget.BottomBarClickInterface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

    private BottomBar bottomBar;
    /**
     * Tab index requested by an event and waiting to be applied in onResume; -1 means none is
     * pending.
     */
    private int switchIndex = -1;
    /**
     * Time of the last back press that showed the exit toast, in epoch milliseconds. Starting at 0
     * makes the first press always show the toast.
     */
    private long exitTime = 0;
    //当前tab
    private int currentIndex = 0;
    //上一个tab
    private int preIndex = 0;

    /**
     * These five arrays are parallel and indexed by tab position, so an entry added or moved in
     * one must be matched in all. init reads every array up to tabTexts.length, and select
     * hard-codes positions 0 to 4.
     */
    private String[] tabTexts = {"首页", "平台", "消息", "购物车", "我的"};
    private String[] urls = {URL_HOME, URL_PLATFORM, URL_MESSAGE, URL_CART, URL_CENTER};
    private int[] beforImgId = {R.drawable.home_normal, R.drawable.specialist_normal,
            R.drawable.message_nornal, R.drawable.card_normal, R.drawable.platform_normal};
    private int[] aftImgId = {R.drawable.home_selected, R.drawable.specialist_selected,
            R.drawable.message_selected, R.drawable.card_selected, R.drawable.platform_selected};
    private Class[] fragments = {IndexFragment.class, PlatformFragment.class,
            MessageFragment.class, EmptyFragment.class, EmptyFragment.class};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered before init so the tab-switch handler is active from the start; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        bottomBar = findViewById(R.id.bottom_bar);
        init();
        doUpdate();
    }

    private void init() {

        bottomBar.setBottomBarClickInterface(new BottomBarClickInterface() {
            @Override
            public boolean select(int index) {
                boolean ret = true;
                // currentIndex changes even for tabs 3 and 4, which jump to a page. Tapping one of
                // them twice in a row therefore takes the reselect branch.
                if (index != currentIndex) {
                    //选中不同tab
                    preIndex = currentIndex;
                    currentIndex = index;
                } else {
                    //选中同一个tab
                    int type = -1;
                    if (index == 0) {
                        type = MESSAGE_EVENT_DOUBLE_INDEX;
                    } else if (index == 1) {
                        type = MESSAGE_EVENT_DOUBLE_PLATFORM;
                    } else if (index == 2) {
                        type = MESSAGE_EVENT_DOUBLE_MESSAGE;
                    }
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setType(type);
                    EventBus.getDefault().post(messageEvent);
                }

                // Cart and profile open their page through WebviewUtil and return false, so only
                // tabs 0 to 2 return true to BottomBar.
                if (index == 3) {
                    //购物车单独处理
                    WebviewUtil.jump(getApplicationContext(), URL_CART);
                    ret = false;
                } else if (index == 4) {
                    //我的单独处理
                    WebviewUtil.jump(getApplicationContext(), URL_CENTER);
                    ret = false;
                }

                return ret;
            }
        });
        bottomBar.setContainer(R.id.fl_container);

        bottomBar.setTitleBeforeAndAfterColor("#a9a9a9", "#019eeb");
        for (int i = 0; i < tabTexts.length; i++) {
            Bundle bundle = new Bundle();
            // Each fragment gets its page URL under the key "url"; the two EmptyFragment tabs get
            // theirs too.
            bundle.putString("url", urls[i]);
            bottomBar.addItem(fragments[i],
                    tabTexts[i],
                    beforImgId[i],
                    aftImgId[i],
                    bundle);
        }
        bottomBar.build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applying the stored index here rather than in handleTab waits until this Activity is
        // visible again. For example, an event with commonInt 1 selects tab 1 on return, and then
        // the slot resets to -1.
        if (switchIndex != -1) {
            bottomBar.selectIndex(switchIndex);
            switchIndex = -1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void handleTab(MessageEvent messageEvent) {
        // Only records the index and ignores other event types. With the default POSTING mode this
        // runs on whichever thread posted the event, and it touches nothing but a field.
        if (messageEvent.getType() == MESSAGE_EVENT_TO_MAIN_ACTIVITY) {
            switchIndex = messageEvent.getCommonInt();
        }
    }

    @Override
    public void onBackPressed() {
        long  currentTime = System.currentTimeMillis();
        // Example: a press at time t shows the toast and stores t. A second press at t+1500 ms
        // quits, while one at t+2500 ms shows the toast again. Quitting finishes every Activity
        // the ActivityManager tracks and then ends the process.
        if(currentTime - exitTime < 2000){
            ActivityManager.getInstance().finishAllActivity();
            System.exit(0);
        }else{
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = currentTime;
        }
    }

    /**
     * 升级
     */
    private void doUpdate() {
        Map<String, Object> data = new HashMap<String, Object>();
        //获取版本
        final int versionCode = APKVersionCodeUtils.getVersionCode(getApplicationContext());
        // The server gets type 0 and the installed versionCode. A success result is taken as an
        // available update, since no version is compared here before the dialog shows.
        data.put("type", 0);
        data.put("versionCode", versionCode);
        OkHttpManager.getInstance(getApplicationContext()).postByAsyn(API_UPDATE, data, new OkHttpManager.OkHttpCallback() {
            @Override
            public void onSuccess(String data) {
                Result result = JSON.parseObject(data, Result.class);
                if (result.isSuccess()) {
                    // obj must be a JSON object that fastjson can map to AppVersion; its download
                    // URL is passed to UpdateService as the "url" extra.
                    JSONObject obj = (JSONObject) result.getObj();
                    AppVersion appVersion = obj.toJavaObject(AppVersion.class);
                    final String url = appVersion.getDownloadUrl();

                    AlertDialog.Builder normalDialog =
                            new AlertDialog.Builder(MainActivity.this, R.style.Theme_AppCompat_Light_Dialog);
                    normalDialog.setTitle("更新提示");
                    normalDialog.setMessage("是否更新到最新版本?");
                    normalDialog.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent service = new Intent(MainActivity.this, UpdateService.class);
                                    service.putExtra("url", url);
                                    startService(service);
                                }
                            });
                    // Closing does nothing, so the offer returns the next time this Activity is
                    // created.
                    normalDialog.setNegativeButton("关闭",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    normalDialog.show();
                }
            }

            @Override
            public void onFailure(IOException e) {
                // A failed check is only logged, and no prompt is shown.
                e.printStackTrace();
            }
        });
    }
}
