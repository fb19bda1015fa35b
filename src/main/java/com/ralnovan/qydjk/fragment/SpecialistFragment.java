/*
 * A WebFragment tab page that also reloads on MESSAGE_EVENT_DOUBLE_SPECIALIST events.
 */
package com.ralnovan.qydjk.fragment;

import com.ralnovan.qydjk.constant.QydjkConstant;

public class SpecialistFragment extends WebFragment {
    public SpecialistFragment() {
        super(QydjkConstant.MESSAGE_EVENT_DOUBLE_SPECIALIST);
    }
}
