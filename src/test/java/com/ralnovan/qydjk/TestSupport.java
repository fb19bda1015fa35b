package com.ralnovan.qydjk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import server.ShopServer;

public class TestSupport {

    /**
     * Starts the shop stand-in on a free port of this machine and makes it the HTTP proxy, as the
     * README's start does.
     */
    public static HttpServer shop(int latestVersionCode) throws IOException {
        HttpServer server = ShopServer.start(0, latestVersionCode, new File("pom.xml"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    /**
     * Runs the main looper until the condition holds, for answers that come from other threads.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
    }

    /**
     * The WebView of the fragment that the activity shows.
     */
    public static WebView shownPage(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return (WebView) fragment.getView();
            }
        }
        return null;
    }
}
