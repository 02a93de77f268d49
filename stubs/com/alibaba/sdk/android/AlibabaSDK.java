package com.alibaba.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.trade.TradeService;

/**
 * Stand-in for the Alibaba trade SDK, which no registry serves. The trade service is not rebuilt
 * here: initialisation answers through its callback that the service is not there, and the trade
 * service answers every request the same way.
 */
public class AlibabaSDK {
    /** Code of every failure: the service is not there. */
    public static final int SERVICE_UNAVAILABLE = -1;
    public static final String SERVICE_UNAVAILABLE_MESSAGE = "the Alibaba trade service is not available";

    public static void asyncInit(Context context, final InitResultCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(SERVICE_UNAVAILABLE, SERVICE_UNAVAILABLE_MESSAGE);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        if (type == TradeService.class) {
            return (T) new TradeService();
        }
        return null;
    }
}
