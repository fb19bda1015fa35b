/*
 * A WebFragment tab page that also reloads on MESSAGE_EVENT_DOUBLE_MESSAGE events.
 */
package com.ralnovan.qydjk.fragment;

import com.ralnovan.qydjk.constant.QydjkConstant;

public class MessageFragment extends WebFragment {
    public MessageFragment() {
        super(QydjkConstant.MESSAGE_EVENT_DOUBLE_MESSAGE);
    }
}
