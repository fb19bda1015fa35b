/*
 * Robolectric checks of MainActivity_Back. The first test covers the opening tabs and home page,
 * and a tab switch requested by an event posted while paused. The second covers how PermissionUtil
 * asks for camera and storage, for location, and for nothing once camera is granted.
 */
package com.ralnovan.qydjk.ui;

import static com.ralnovan.qydjk.constant.QydjkConstant.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.FragmentTabHost;

import com.ralnovan.qydjk.TestSupport;
import com.ralnovan.qydjk.utils.PermissionUtil;
import com.ralnovan.qydjk.vo.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityBackTest {

    @Test
    public void opensWithFiveTabsAndSwitchesTabOnResumeAfterATypeTwoEvent() {
        ActivityController<MainActivity_Back> controller = Robolectric.buildActivity(MainActivity_Back.class).setup();
        FragmentTabHost tabHost = controller.get().findViewById(android.R.id.tabhost);
        // Robolectric's TabHost keeps the tabs itself, by tag.
        assertNotNull(shadowOf(tabHost).getSpecByTag("4"));
        // Tag 4 being present and tag 5 absent is how this test checks that there are five tabs.
        assertNull(shadowOf(tabHost).getSpecByTag("5"));
        assertEquals(URL_HOME, shadowOf(TestSupport.shownPage(controller.get())).getLastLoadedUrl());
        MessageEvent messageEvent = new MessageEvent(MESSAGE_EVENT_TO_MAIN_ACTIVITY);
        // commonInt is 1, and tab 1 with the platform page is what the asserts below expect after
        // resume.
        messageEvent.setCommonInt(1);
        // Pausing first means the event arrives while the activity is in the background; the tab
        // switch is checked only after resume.
        controller.pause();
        EventBus.getDefault().post(messageEvent);
        controller.resume();
        assertEquals(1, tabHost.getCurrentTab());
        assertEquals(URL_PLATFORM, shadowOf(TestSupport.shownPage(controller.get())).getLastLoadedUrl());
        tabHost.setCurrentTab(3);
        assertEquals(URL_MESSAGE, shadowOf(TestSupport.shownPage(controller.get())).getLastLoadedUrl());
        // A second pause and resume leaves tab 3 selected, so the earlier event is not applied
        // again.
        controller.pause().resume();
        assertEquals(3, tabHost.getCurrentTab());
    }

    @Test
    public void permissionsAreAskedForInOneRequestOnlyWhenNotGranted() {
        MainActivity_Back activity = Robolectric.buildActivity(MainActivity_Back.class).setup().get();
        PermissionUtil.verifyCameraPermissions(activity);
        // Both permissions are expected in a single request, in this order.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        PermissionUtil.verifyLocationPermissions(activity);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        // A new activity starts with no last-request record, so the null below means no request
        // was made at all.
        MainActivity_Back granted = Robolectric.buildActivity(MainActivity_Back.class).setup().get();
        PermissionUtil.verifyCameraPermissions(granted);
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }
}
