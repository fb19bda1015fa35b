/*
 * Tests how WebviewActivity and MainActivity route links, back presses and bridge events. Links
 * are fed to the installed WebViewClient's shouldOverrideUrlLoading. Tab pages close the screen
 * and switch MainActivity's tab, shop pages open a new WebviewActivity or PayActivity, and outside
 * links load in place. Started activities are read back in order from the application shadow.
 */
package com.ralnovan.qydjk.ui;

import static com.ralnovan.qydjk.constant.QydjkConstant.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ralnovan.qydjk.TestSupport;
import com.ralnovan.qydjk.bridge.JavaScriptObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebLinksTest {

    private static WebviewActivity open(String url) {
        return Robolectric.buildActivity(WebviewActivity.class, new Intent().putExtra("url", url)).setup().get();
    }

    /**
     * True means the app handled the link itself by starting or closing a screen. False lets the
     * WebView load it in place.
     */
    private static boolean click(WebView webView, String url) {
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /**
     * Each call takes the next recorded start, so successive calls see launches in the order they
     * happened.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aLinkToATabPageClosesTheScreenAndMainActivityShowsThatTab() throws Exception {
        HttpServer shop = TestSupport.shop(1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity is paused behind the cart screen, and the shown tab is checked only after
        // resume().
        main.pause();
        WebviewActivity cart = open(URL_CART);
        assertTrue(click(cart.webView, URL_PLATFORM + "?from=cart"));
        assertTrue(cart.isFinishing());
        assertFalse(main.get().isFinishing());
        main.resume();
        // The tab switch survives the cart screen finishing.
        assertEquals(URL_PLATFORM, shadowOf(TestSupport.shownPage(main.get())).getLastLoadedUrl());
        shop.stop(0);
    }

    @Test
    public void otherShopLinksOpenTheirScreenAndOutsideLinksLoadInPlace() {
        WebviewActivity cart = open(URL_CART);
        assertEquals(URL_CART, shadowOf(cart.webView).getLastLoadedUrl());
        String goods = qy_domain + "/goods/detail.do?id=7";
        assertTrue(click(cart.webView, goods));
        Intent intent = nextStarted();
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(goods, intent.getStringExtra("url"));
        // URL_PAY with a query goes to PayActivity, not to another WebviewActivity.
        assertTrue(click(cart.webView, URL_PAY + "?orderId=7"));
        assertEquals(PayActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(click(cart.webView, "https://www.example.org/"));
    }

    @Test
    public void backGoesBackInThePageHistoryBeforeClosing() {
        WebviewActivity page = open(URL_CART);
        ShadowWebView webView = shadowOf(page.webView);
        JavaScriptObject bridge = (JavaScriptObject) webView.getJavascriptInterface("android");
        // With history present, the bridge's back and the system back each call goBack, giving 2,
        // and the page stays open.
        webView.setCanGoBack(true);
        bridge.bridgeBack();
        page.onBackPressed();
        assertEquals(2, webView.getGoBackInvocations());
        assertFalse(page.isFinishing());
        webView.setCanGoBack(false);
        // With no history left, bridgeBack closes the screen instead.
        bridge.bridgeBack();
        assertTrue(page.isFinishing());
    }

    @Test
    public void tabPagesReloadOnLoginLogoutAndCityChange() throws Exception {
        HttpServer shop = TestSupport.shop(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView home = TestSupport.shownPage(main);
        assertEquals(URL_HOME, shadowOf(home).getLastLoadedUrl());
        JavaScriptObject bridge = (JavaScriptObject) shadowOf(home).getJavascriptInterface("android");
        bridge.bridgeLogin();
        bridge.bridgeLogout();
        bridge.bridgeChangeCity();
        TestSupport.shownPage(main);
        // One reload for each of login, logout and city change makes 3.
        assertEquals(3, shadowOf(home).getReloadInvocations());
        shop.stop(0);
    }
}
