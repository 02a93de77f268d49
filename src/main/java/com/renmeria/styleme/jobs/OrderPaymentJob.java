/*
 * Requests payment info for one order from the server and posts the outcome as a PayInfo event on
 * the default EventBus, doing work only for job type 2. The constructor fixes the tag, type and
 * order id, and turns the shopping-card flag into 1 or 0 for the useCard parameter. The PayInfo
 * carries the tag in detail and the job type in count. It is marked succeeded with the server's
 * result only when the code is "200".
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.event.PayInfo;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.PayInfoGson;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderPaymentJob extends UserJob {
    /**
     * 请求的Tag
     */
    public String requestTag;

    /**
     * 请求类型
     */
    public int jobType;
    /**
     * 订单Id
     */
    public String orderId;

    /**
     * Used as the log tag when parsing or posting throws.
     */
    private final static String TAG = OrderPaymentJob.class.getSimpleName();

    public OrderPaymentJob(String requestTag, int jobType, String orderId, boolean ifCard) {
        this.requestTag = requestTag;
        this.jobType = jobType;
        this.orderId = orderId;
        if (ifCard) {
            useCard = 1;
        } else {
            useCard = 0;
        }
    }

    /**
     * 决定是否使用购物卡
     */
    public int useCard;

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        PayInfo payInfo;
        PayInfoGson gson;
        switch (jobType) {
            // Only type 2 does any work; any other type posts nothing.
            case 2:
                Map<String, String> paramters = new HashMap<>();
                paramters.put("orderId", orderId);
                // useCard is sent as "1" or "0", matching the flag given to the constructor.
                paramters.put("useCard", String.valueOf(useCard));
                String result = HttpUtils.getInstance().post(Constants.ApiUrls.alipayPayInfoUrl, paramters);
                payInfo = new PayInfo();
                payInfo.detail = requestTag;
                payInfo.count = jobType;
                try {
                    // An empty or null reply is marked failed without a message.
                    if (TextUtils.isEmpty(result)) {
                        payInfo.markFailed();
                    } else {
                        LogUtils.error("==========JOB", result);
                        gson = GsonUtils.fromJson(result, PayInfoGson.class);
                        // If parsing returns null, reading gson.code throws a
                        // NullPointerException, and the catch below turns it into a plain
                        // markFailed.
                        if ("200".equals(gson.code)) {
                            payInfo.payInfo = gson.result;
                            payInfo.markSucceeded();
                        } else {
                            // A non-200 reply carries the server's message into the failure.
                            payInfo.markFailedWith(gson.msg);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.error(TAG, "e:" + e.toString());
                    payInfo.markFailed();
                } finally {
                    // Posted in finally so a reply always goes out. If parsing throws, the result
                    // goes out marked failed.
                    EventBus.getDefault().post(payInfo);
                }
                break;
            default:
                break;
        }
    }
}
