/*
 * Receives the tapped view and its Banner.
 */
package com.renmeria.styleme.ui.view.banner;

import android.view.View;

public interface BannerItemCallback {

    /**
     * 处理广告栏点击事件
     */
    public void onBannerItemClick(View view, Banner banner);

}
