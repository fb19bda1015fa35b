package com.ralnovan.qydjk.ui;

import static com.ralnovan.qydjk.constant.QydjkConstant.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnovan.qydjk.R;
import com.ralnovan.qydjk.TestSupport;
import com.ralnovan.qydjk.service.UpdateService;
import com.ralnovan.qydjk.utils.WebviewUtil;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The title colour of the selected tab; the tests compare titles against it.
     */
    private static final int SELECTED = Color.parseColor("#019eeb");
    private HttpServer shop;
    private MainActivity activity;
    private ViewGroup bar;

    private void start(int latestVersionCode) throws Exception {
        // The shop starts before the activity, so any request made while the activity starts up
        // already goes through the proxy.
        shop = TestSupport.shop(latestVersionCode);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        bar = activity.findViewById(R.id.bottom_bar);
    }

    @After
    public void stopShop() {
        // stop(0) closes the server at once; every test calls start, so shop is set by the time
        // this runs.
        shop.stop(0);
    }

    private TextView title(int index) {
        return (TextView) ((ViewGroup) bar.getChildAt(index)).getChildAt(1);
    }

    @Test
    public void startsWithFiveTabsAndTheHomePage() throws Exception {
        start(1);
        String[] titles = {"首页", "平台", "消息", "购物车", "我的"};
        assertEquals(titles.length, bar.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], title(i).getText().toString());
        }
        assertEquals(SELECTED, title(0).getCurrentTextColor());
        ShadowWebView page = shadowOf(TestSupport.shownPage(activity));
        assertEquals(URL_HOME, page.getLastLoadedUrl());
        assertTrue(page.getLastLoadedUrl().startsWith("https://"));
        assertEquals(WebviewUtil.getHeader(), page.getLastAdditionalHttpHeaders());
    }

    @Test
    public void tapsSwitchTabsOpenTheCartAndReloadTheSelectedTab() throws Exception {
        start(1);
        // Index 3 opens its page in a WebviewActivity instead of switching tabs, so tab 0 stays
        // selected.
        bar.getChildAt(3).performClick();
        Intent cart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals(URL_CART, cart.getStringExtra("url"));
        assertEquals(SELECTED, title(0).getCurrentTextColor());

        bar.getChildAt(1).performClick();
        ShadowWebView platform = shadowOf(TestSupport.shownPage(activity));
        assertEquals(URL_PLATFORM, platform.getLastLoadedUrl());
        assertEquals(SELECTED, title(1).getCurrentTextColor());
        // Tapping the already selected tab is expected to reload its page once rather than load a
        // new one.
        bar.getChildAt(1).performClick();
        // Called for its looper idling, which lets queued work finish before the reload count is
        // read.
        TestSupport.shownPage(activity);
        assertEquals(1, platform.getReloadInvocations());

        // The first back press is expected to show this toast text.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadsANewerVersionForTheInstallerWhenAskedTo() throws Exception {
        // A shop version of 2 is expected to be newer than the app's version, so the update dialog
        // appears.
        start(2);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否更新到最新版本?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://m.healthshop.example/download/pom.xml", service.getStringExtra("url"));

        // Runs the service's download, which writes update.apk to the cache directory on a worker
        // thread; that is why the test waits below.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content scheme shows that UpdateService took its FileProvider branch.
        assertEquals("content", install.getData().getScheme());
        assertArrayEquals(Files.readAllBytes(Paths.get("pom.xml")),
                Files.readAllBytes(Paths.get(activity.getCacheDir().getPath(), "update.apk")));
    }

    @Test
    public void asksNothingWhenTheAppIsUpToDate() throws Exception {
        start(1);
        // This condition never holds, so all 100 rounds run, about 5 seconds, giving the version
        // check time to answer.
        TestSupport.waitFor(() -> false);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
