/*
 * Adds, updates, cancels or looks up a safeguard record depending on mode, then posts the outcome
 * on the default EventBus. Callers set mode and pass the record through setModel before the job
 * runs, and onRun reads both. Each request method returns a ValueHolder whose count repeats the
 * mode value and whose item holds the parsed response, or null when the body is empty. onRun then
 * stores the tag in text, so subscribers can match both the request and its kind.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.event.ValueHolder;
import com.renmeria.styleme.models.commerce.SafeGuardModel;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.CommonJsonResult;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SafeGuardJob extends UserJob {
    /**
     * This record is sent by modes 0 to 2 and supplies the refund id for mode 3. It is set through
     * setModel.
     */
    private SafeGuardModel model;
    /**
     * Public selector read by onRun: 0 posts to the add url, 1 to the update url, 2 to the cancel
     * url, and 3 fetches details by refund id.
     */
    public int mode = 0;
    private String tag;

    public long startTime = 0L;

    public SafeGuardJob(String tag) {
        this.tag = tag;
    }

    @Override
    public void onRun() {
        super.onRun();
        ValueHolder<CommonJsonResult<SafeGuardModel>> holder = null;
        if (mode == 0) {//添加
            holder = submitSafeGuard(model, false);
        } else if (mode == 1) {// 更新
            holder = submitSafeGuard(model, true);
        } else if (mode == 2) {
            holder = queryAdultsSafeGuard(model);
        } else if (mode == 3) {
            holder = queryRefundSafeGuard(model.refundId);
        }
        holder.text = tag;
        EventBus.getDefault().post(holder);
    }

    public ValueHolder<CommonJsonResult<SafeGuardModel>> submitSafeGuard(SafeGuardModel model, boolean isUpdate) {
        ValueHolder<CommonJsonResult<SafeGuardModel>> typedResult = new ValueHolder<CommonJsonResult<SafeGuardModel>>();
        // Update gives count 1 and add gives 0, matching mode, so a mode-1 job posts a holder with
        // count 1.
        typedResult.count = isUpdate?1:0;
        // With no model no request is made, but the holder still goes out with its count and a
        // null item.
        if (model != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("timestamp", String.valueOf(System.currentTimeMillis()));
            map.put("userTel", model.userTel);
            map.put("userName", model.userName);
            map.put("refundId", model.refundId);
            map.put("adultsTypeId", String.valueOf(model.adultsTypeId));
            map.put("adultsType", model.adultsType);
            map.put("adultsDesc", model.adultsDesc);
            // Images are sent only when non-empty. Every other field is put even if null, since
            // HashMap accepts null values.
            if (!TextUtils.isEmpty(model.adultsImages)) {
                map.put("adultsImages", model.adultsImages);
            }
            // adultsId is sent on add as well as on update.
            map.put("adultsId", String.valueOf(model.adultsId));
            String result = null;
            if (!isUpdate) {
                result = HttpUtils.getInstance().post(Constants.ApiUrls.adultsAddUrl, map);
            } else {
                result = HttpUtils.getInstance().post(Constants.ApiUrls.adultsUpdateUrl, map);
            }
            LogUtils.debug("SafeGuard", "result =" + result);
            if (!TextUtils.isEmpty(result)) {
                CommonJsonResult<SafeGuardModel> jsonResult = (CommonJsonResult<SafeGuardModel>) GsonUtils.fromJson(result, new TypeToken<CommonJsonResult<SafeGuardModel>>() {
                }.getType());
                typedResult.item = jsonResult;
            }
        }
        return typedResult;
    }

    public ValueHolder<CommonJsonResult<SafeGuardModel>> queryAdultsSafeGuard(SafeGuardModel model){
        ValueHolder<CommonJsonResult<SafeGuardModel>> typedResult = new ValueHolder<CommonJsonResult<SafeGuardModel>>();
        // Count 2 matches mode 2. Only adultsId is sent, and it goes to the cancel url.
        typedResult.count = 2;
        if(model!=null){
            Map<String, String> map = new HashMap<String, String>();
            map.put("adultsId", String.valueOf(model.adultsId));
            String result = HttpUtils.getInstance().post(Constants.ApiUrls.adultsCancelUrl, map);
            if (!TextUtils.isEmpty(result)) {
                CommonJsonResult<SafeGuardModel> jsonResult = (CommonJsonResult<SafeGuardModel>) GsonUtils.fromJson(result, new TypeToken<CommonJsonResult<SafeGuardModel>>() {
                }.getType());
                typedResult.item = jsonResult;
            }
        }
        return typedResult;
    }

    public ValueHolder<CommonJsonResult<SafeGuardModel>> queryRefundSafeGuard(String refundId){
        ValueHolder<CommonJsonResult<SafeGuardModel>> typedResult = new ValueHolder<CommonJsonResult<SafeGuardModel>>();
        // Takes the refund id itself rather than the model, so onRun reads it from the current
        // model. Count 3 matches mode 3.
        typedResult.count = 3;
        Map<String, String> map = new HashMap<String, String>();
        map.put("refundId", refundId);
        String result = HttpUtils.getInstance().post(Constants.ApiUrls.adultsDetailUrl, map);
        if (!TextUtils.isEmpty(result)) {
            CommonJsonResult<SafeGuardModel> jsonResult = (CommonJsonResult<SafeGuardModel>) GsonUtils.fromJson(result, new TypeToken<CommonJsonResult<SafeGuardModel>>() {
            }.getType());
            typedResult.item = jsonResult;
        }
        return typedResult;
    }

    /**
     * 设置model
     */
    public void setModel(SafeGuardModel model) {
        this.model = model;
    }
}
