/*
 * A WebFragment tab that also reloads on MESSAGE_EVENT_DOUBLE_INDEX events.
 */
package com.ralnovan.qydjk.fragment;

import com.ralnovan.qydjk.constant.QydjkConstant;

public class IndexFragment extends WebFragment {
    public IndexFragment() {
        super(QydjkConstant.MESSAGE_EVENT_DOUBLE_INDEX);
    }
}
