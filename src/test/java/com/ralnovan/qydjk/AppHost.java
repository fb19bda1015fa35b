/*
 * Runs MainActivity under Robolectric and waits for the first dialog. It then prints each tab
 * title, marking the one with the selected colour, the url last loaded into the visible page, and
 * the dialog's title and message if a dialog appeared.
 */
package com.ralnovan.qydjk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnovan.qydjk.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start: plays the host's part, launching MainActivity as Android would, and prints
 * what the screen shows. Not one of the tests; run it with -Dtest=AppHost.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls at most 100 times with 50 ms sleeps, about 5 seconds, and then continues even if
        // no dialog appeared.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ViewGroup bar = activity.findViewById(R.id.bottom_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Child 1 of each item is its title, because BottomBar adds the icon first.
            TextView title = (TextView) ((ViewGroup) bar.getChildAt(i)).getChildAt(1);
            boolean selected = title.getCurrentTextColor() == Color.parseColor("#019eeb");
            System.out.println("tab: " + title.getText() + (selected ? " (selected)" : ""));
        }
        System.out.println("page: " + shadowOf(TestSupport.shownPage(activity)).getLastLoadedUrl());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            // alertTitle is the title view in the appcompat AlertDialog layout.
            TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
            TextView message = dialog.findViewById(android.R.id.message);
            System.out.println("dialog: " + title.getText() + " / " + message.getText());
        }
    }
}
