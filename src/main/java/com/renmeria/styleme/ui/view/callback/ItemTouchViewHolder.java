package com.renmeria.styleme.ui.view.callback;

/**
 * 拖动开始与结束的回调
 */

public interface ItemTouchViewHolder {

    /**
     * item被选中，开始拖放
     */
    void onItemSelected();

    /**
     * 拖放结束
     */
    void onItemClear();
}
