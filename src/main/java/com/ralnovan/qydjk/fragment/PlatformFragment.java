/*
 * A WebFragment tab page that also reloads on MESSAGE_EVENT_DOUBLE_PLATFORM events.
 */
package com.ralnovan.qydjk.fragment;

import com.ralnovan.qydjk.constant.QydjkConstant;

public class PlatformFragment extends WebFragment {
    public PlatformFragment() {
        super(QydjkConstant.MESSAGE_EVENT_DOUBLE_PLATFORM);
    }
}
