package com.ralnovan.qydjk.fragment;

import android.support.v4.app.Fragment;

/**
 * Holds the place of a tab that opens its page in another activity.
 */
public class EmptyFragment extends Fragment {
}
