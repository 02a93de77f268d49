/*
 * Submits or fetches an exchange-code verification depending on type, and reports each outcome as
 * an ExchangeResult on the default EventBus. Both paths share one flow: post the request, create
 * the result, echo tag in detail and type in points so subscribers can tell requests apart, then
 * parse a CommonJsonResult that wraps an ExchangeModel. The event is posted either inside the try
 * after a code has been read, or at the end after the empty-response or exception branches.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.event.ExchangeResult;
import com.renmeria.styleme.models.commerce.ExchangeModel;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.CommonJsonResult;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 兑换码核销
 */
public class ExchangeJob extends UserJob {
    public int type;
    public String exchangeCode;
    public String verifyCode;
    public String tag;
    private static final String TAG = ExchangeJob.class.getSimpleName();

    //type 1 submits the exchange with exchangeCode and verifyCode, type 2 fetches it
    public ExchangeJob(String tag, int type,String exchangeCode,String verifyCode) {
        super();
        this.tag = tag;
        this.type = type;
        this.exchangeCode = exchangeCode;
        this.verifyCode = verifyCode;
    }

    @Override
    public void onRun() {
        // UserJob's own onRun runs before the dispatch; a type other than 1 or 2 does nothing
        // further and posts no event.
        super.onRun();
        switch (type) {
            case 1:
                submitExchange();
                break;
            case 2:
                fetchExchange();
                break;
        }

    }

    /**
     * 获取核销码
     */
    private void fetchExchange() {
        Map<String, String> params = new HashMap<String, String>();
        String result = HttpUtils.getInstance().post(Constants.ApiUrls.verifyExchangeCodeUrl, null, params);
        ExchangeResult exchangeResult = new ExchangeResult();

        exchangeResult.detail = tag;
        // points carries the job type back rather than a count, so a subscriber reading it on this
        // path sees 2.
        exchangeResult.points = type;
        if (TextUtils.isEmpty(result)) {
            exchangeResult.markFailed();
        } else {
            // If parsing throws, the error is logged and the trailing post delivers the result
            // marked failed.
            try {
                LogUtils.error(TAG, "result==" + result);
                Type type = new TypeToken<CommonJsonResult<ExchangeModel>>() {
                }.getType();
                // A null from fromJson makes the code access below throw, and the catch turns that
                // into a failed result.
                CommonJsonResult<ExchangeModel> CommonJsonResult = (CommonJsonResult<ExchangeModel>) GsonUtils.fromJson(result, type);

                if (("200").equals(CommonJsonResult.code)) {
                    exchangeResult.markSucceeded();
                    exchangeResult.exchange = CommonJsonResult.result;
                } else {
                    exchangeResult.markFailedWith(CommonJsonResult.msg);
                }
                EventBus.getDefault().post(exchangeResult);

                // Returning here keeps the trailing post from sending the event a second time.
                return;
            } catch (Exception e) {
                LogUtils.error(TAG, e.toString());
                exchangeResult.markFailed();
            }
        }
        EventBus.getDefault().post(exchangeResult);
    }


    /**
     * submitExChange 提交核销
     */
    private void submitExchange() {
        Map<String, String> params = new HashMap<String, String>();
        // The exchange code is sent under the key "exchange", next to verifyCode.
        params.put("exchange", exchangeCode);
        params.put("verifyCode", verifyCode);
        String result = HttpUtils.getInstance().post(Constants.ApiUrls.verifyExchangeUrl, null, params);
        ExchangeResult exchangeResult = new ExchangeResult();

        exchangeResult.detail = tag;
        exchangeResult.points = type;
        if (TextUtils.isEmpty(result)) {
            exchangeResult.markFailed();
        } else {
            try {
                LogUtils.error(TAG, "result==" + result);
                Type type = new TypeToken<CommonJsonResult<ExchangeModel>>() {
                }.getType();
                CommonJsonResult<ExchangeModel> CommonJsonResult = (CommonJsonResult<ExchangeModel>) GsonUtils.fromJson(result, type);
                if (("200").equals(CommonJsonResult.code)) {
                    exchangeResult.markSucceeded();
                    exchangeResult.exchange = CommonJsonResult.result;
                } else {
                    exchangeResult.markFailedWith(CommonJsonResult.msg);
                    // On failure the server code is also parsed into quantity, so "404" becomes
                    // 404. A non-numeric code throws here after markFailedWith has already run,
                    // and the catch below handles it.
                    exchangeResult.quantity = Integer.valueOf(CommonJsonResult.code);
                }
                EventBus.getDefault().post(exchangeResult);
                return;
            } catch (Exception e) {
                LogUtils.error(TAG, e.toString());
                // The catch calls markFailed only when success is set; otherwise the result is
                // posted with whatever state it already had.
                if (exchangeResult.success) {
                    exchangeResult.markFailed();
                }
            }
        }
        EventBus.getDefault().post(exchangeResult);
    }
}
