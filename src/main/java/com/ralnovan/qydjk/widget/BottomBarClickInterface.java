package com.ralnovan.qydjk.widget;

/**
 * Callback for bottom bar taps. Returning false keeps the current selection unchanged.
 */
public interface BottomBarClickInterface {

    /**
     * @param id 当前位置
     * @return true：允许点击该条目，false：不允许点击状态改变
     */
    boolean select(int id);
}
