package com.alibaba.sdk.android.trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.page.ItemDetailPage;

/**
 * Stand-in for the Alibaba trade SDK, which no registry serves: opening an item page answers
 * through the callback that the service is not there, and nothing is opened or paid.
 */
public class TradeService {
    public void show(ItemDetailPage page, TaokeParams taokeParams, Activity activity, Object webViewClient,
                     final TradeProcessCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(AlibabaSDK.SERVICE_UNAVAILABLE, AlibabaSDK.SERVICE_UNAVAILABLE_MESSAGE);
            }
        });
    }
}
