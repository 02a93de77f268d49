/*
 * Click listener bound to one banner; it forwards taps on its view to a BannerItemCallback.
 */
package com.renmeria.styleme.ui.view.banner;

import android.view.View;

class BannerItemClickListener implements View.OnClickListener {

    private BannerItemCallback callback;
    private Banner banner;

    public BannerItemClickListener(BannerItemCallback callback, Banner banner) {
        this.callback = callback;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        // If either is null, the click does nothing.
        if (banner != null && callback != null) {
            callback.onBannerItemClick(v, banner);
        }
    }
}
