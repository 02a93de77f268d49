package com.renmeria.styleme.ui.view.callback;

/**
 * item拖动交换位置监听接口
 *
 */

public interface ItemMoveListener {

    /**
     * 交换数据源
     *
     * @param fromPosition 拖动前位置
     * @param toPosition   当前位置
     */
    void onItemMove(int fromPosition, int toPosition);
}
