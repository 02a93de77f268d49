/*
 * Performs one order action per run, chosen by a request type code: deleting, finishing,
 * evaluating, refunding or cancelling an order, uploading review data, querying courier tracking,
 * or loading order details. Each outcome is posted as an OrderDetailState on the default EventBus.
 * Callers must call setTypeAndTag and the setters the chosen action reads before the job runs. The
 * five actions that take orderId and the review upload share one pattern: post the parameters,
 * parse a BaseJson, count only code "200" as success, and echo position back. The tracking lookup
 * instead calls an external API with an HTTP GET and counts status "1" as success.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.OrderDetailState;
import com.renmeria.styleme.models.Trade100Model;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.BaseJson;
import com.renmeria.styleme.net.gson.OrderDetailJson;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderActionJob extends UserJob {

    /**
     * Selects the action in onRun, from 10201 through 10208; any other value makes the run a no-op
     * that posts nothing.
     */
    private int requestType;
    /**
     * Written into every posted state and prefixed to the logged reply.
     */
    private String requestTag;
    private String payload;//评论的内容标签
    /**
     * Courier code and tracking number read only by queryExpress.
     */
    private String expressCompany;
    private String expressNumber;
    /**
     * Returned through setStatus by the six simple actions whether or not they succeed; the
     * tracking and detail queries do not set it.
     */
    private int position;
    private long extraId;//对应评论当中的商品Id
    private long orderId;

    public void setTypeAndTag(int requestType, String tag) {
        this.requestType = requestType;
        this.requestTag = tag;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public void setExtraId(long extraId) {
        this.extraId = extraId;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        // Each case calls exactly one private method, and each of those posts exactly one event.
        switch (requestType) {
            case 10201:
                deleteOrder();
                break;
            case 10202:
                finishOrder();
                break;
            case 10203:
                evaluateOrder();
                break;
            case 10204:
                refundOrder();
                break;
            case 10205:
                queryExpress();
                break;
            case 10206:
                queryOrderDetail();
                break;
            case 10207:
                uploadData();
                break;
            case 10208:
                cancelOrder();
                break;
            default:
                break;
        }

    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        OrderDetailState ods;
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId + "");
        LogUtils.error("URL:" + Constants.ApiUrls.cardPurchaseUrl + params.toString());
        String result = HttpUtils.getInstance().post(Constants.ApiUrls.cardPurchaseUrl, null, params);
        LogUtils.error(requestTag + result);
        ods = new OrderDetailState();
        // An empty reply still produces a posted state with code "-1" and the network-error text,
        // so every run of a known type ends with one event.
        if (TextUtils.isEmpty(result)) {
            ods.setPageInfo(10208, requestTag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            ods.setLoading(false);
        } else {
            BaseJson json = GsonUtils.fromJson(result, BaseJson.class);
            // A reply that fails to parse is reported the same way as an empty one.
            ods.setPageInfo(10208, requestTag, json != null ? json.code : "-1",
                    json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (json != null && "200".equals(json.code)) {
                ods.setLoading(true);
            } else {
                ods.setLoading(false);
            }
        }
        // Set after both branches, so position reaches subscribers on failure as well as on
        // success.
        ods.setStatus(position);
        EventBus.getDefault().post(ods);
    }

    /**
     * 删除订单
     */
    private void deleteOrder() {
        OrderDetailState ods;
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId + "");
        LogUtils.error("URL:" + Constants.ApiUrls.deleteOrderUrl + params.toString());
        String result = HttpUtils.getInstance().post(Constants.ApiUrls.deleteOrderUrl, null, params);
        LogUtils.error(requestTag + result);
        ods = new OrderDetailState();
        if (TextUtils.isEmpty(result)) {
            ods.setPageInfo(10201, requestTag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            ods.setLoading(false);
        } else {
            BaseJson json = GsonUtils.fromJson(result, BaseJson.class);
            ods.setPageInfo(10201, requestTag, json != null ? json.code : "-1",
                    json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (json != null && "200".equals(json.code)) {
                ods.setLoading(true);
            } else {
                ods.setLoading(false);
            }
        }
        ods.setStatus(position);
        EventBus.getDefault().post(ods);
    }

    /**
     * 提交评论
     */
    private void uploadData() {
        OrderDetailState ods;
        Map<String, String> params = new HashMap<>();
        // Concatenating with "" turns a null payload into the text "null" rather than leaving the
        // parameter out.
        params.put("data", "" + payload);
        LogUtils.error("URL:" + Constants.ApiUrls.addCriticismUrl + params.toString());
        String result = HttpUtils.getInstance().post(Constants.ApiUrls.addCriticismUrl, null, params);
        LogUtils.error(requestTag + result);
        ods = new OrderDetailState();
        if (TextUtils.isEmpty(result)) {
            ods.setPageInfo(10207, requestTag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            ods.setLoading(false);
        } else {
            BaseJson json = GsonUtils.fromJson(result, BaseJson.class);
            ods.setPageInfo(10207, requestTag, json != null ? json.code : "-1",
                    json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (json != null && "200".equals(json.code)) {
                ods.setLoading(true);
            } else {
                ods.setLoading(false);
            }
        }
        ods.setStatus(position);
        EventBus.getDefault().post(ods);
    }

    /**
     * 确认收货
     */
    private void finishOrder() {
        OrderDetailState ods;
        Map<String, String> params = new HashMap<>();
        // Like the other orderId actions, only the order id is sent; the URL constant alone
        // decides which server operation runs.
        params.put("orderId", orderId + "");
        LogUtils.error("URL:" + Constants.ApiUrls.cancelOrderUrl + params.toString());
        String result = HttpUtils.getInstance().post(Constants.ApiUrls.cancelOrderUrl, null, params);
        LogUtils.error(requestTag + result);
        ods = new OrderDetailState();
        if (TextUtils.isEmpty(result)) {
            ods.setPageInfo(10202, requestTag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            ods.setLoading(false);
        } else {
            BaseJson json = GsonUtils.fromJson(result, BaseJson.class);
            ods.setPageInfo(10202, requestTag, json != null ? json.code : "-1",
                    json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (json != null && "200".equals(json.code)) {
                ods.setLoading(true);
            } else {
                ods.setLoading(false);
            }
        }
        ods.setStatus(position);
        EventBus.getDefault().post(ods);
    }

    /**
     * 延迟收货
     */
    private void evaluateOrder() {
        OrderDetailState ods;
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId + "");
        LogUtils.error("URL:" + Constants.ApiUrls.delayReceiveOrderUrl + params.toString());
        String result = HttpUtils.getInstance().post(Constants.ApiUrls.delayReceiveOrderUrl, null, params);
        LogUtils.error(requestTag + result);
        ods = new OrderDetailState();
        if (TextUtils.isEmpty(result)) {
            ods.setPageInfo(10203, requestTag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            ods.setLoading(false);
        } else {
            BaseJson json = GsonUtils.fromJson(result, BaseJson.class);
            ods.setPageInfo(10203, requestTag, json != null ? json.code : "-1",
                    json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (json != null && "200".equals(json.code)) {
                ods.setLoading(true);
            } else {
                ods.setLoading(false);
            }

        }
        ods.setStatus(position);
        EventBus.getDefault().post(ods);
    }


    /**
     * 退款
     */
    private void refundOrder() {
        OrderDetailState ods;
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId + "");
        LogUtils.error("URL:" + Constants.ApiUrls.receiveOrderUrl + params.toString());
        String result = HttpUtils.getInstance().post(Constants.ApiUrls.receiveOrderUrl, null, params);
        LogUtils.error(requestTag + result);
        ods = new OrderDetailState();
        if (TextUtils.isEmpty(result)) {
            ods.setPageInfo(10204, requestTag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            ods.setLoading(false);
        } else {
            BaseJson json = GsonUtils.fromJson(result, BaseJson.class);
            ods.setPageInfo(10204, requestTag, json != null ? json.code : "-1",
                    json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (json != null && "200".equals(json.code)) {
                ods.setLoading(true);
            } else {
                ods.setLoading(false);
            }
        }
        ods.setStatus(position);
        EventBus.getDefault().post(ods);
    }

    /**
     * 查询物流
     */
    private void queryExpress() {
        Trade100Model ds = null;
        OrderDetailState ods;
        Map<String, String> params = new HashMap<>();
        // The service key is sent as the "id" parameter on every lookup.
        params.put("id", "YOUR_KUAIDI100_KEY");
        // A null courier code or tracking number is sent as the text "null" because of the
        // concatenation.
        params.put("com", "" + expressCompany);
        params.put("nu", "" + expressNumber);
        // show and muti are sent with the same fixed values on every lookup.
        params.put("show", "0");
        params.put("muti", "1");
        String url = "http://www.kuaidi100.com/api";
        LogUtils.error("URL:" + url + params.toString());
        // This is the only GET in the class, and it passes false as its last argument; the reply
        // is parsed as Trade100Model rather than BaseJson.
        String result = HttpUtils.getInstance().get(url, null, params, false);
        LogUtils.error(requestTag + result);
        ods = new OrderDetailState();
        if (TextUtils.isEmpty(result)) {
            ods.setPageInfo(10205, requestTag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            ods.setLoading(false);
        } else {
            ds = GsonUtils.fromJson(result,Trade100Model.class);
            // The tracking reply reports success in its status field, not in a code field, so
            // status and message fill the code and message slots of the state.
            ods.setPageInfo(10205, requestTag, ds != null ? ds.status : "-1",
                    ds != null ? ds.message : AndroidApplication.getInstance().getString(R.string.str_network_error));
            // Success here is status "1", unlike the "200" used for the app's own API; only then
            // is the parsed tracking data attached.
            if (ds != null && "1".equals(ds.status)) {
                ods.setLoading(true);
                ods.setTrade(ds);
            } else {
                ods.setLoading(false);
            }
        }
        // No setStatus call here, so the lookup's state does not carry position.
        EventBus.getDefault().post(ods);
    }

    /**
     * 查询详情
     */
    private void queryOrderDetail() {
        OrderDetailJson ds = null;
        OrderDetailState ods;
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId + "");
        LogUtils.error("URL:" + Constants.ApiUrls.orderListDetailUrl + params.toString());
        String result = HttpUtils.getInstance().post(Constants.ApiUrls.orderListDetailUrl, null, params);
        LogUtils.error(requestTag + result);
        ods = new OrderDetailState();
        if (TextUtils.isEmpty(result)) {
            ods.setPageInfo(10206, requestTag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            ods.setLoading(false);
        } else {
            ds = GsonUtils.fromJson(result, OrderDetailJson.class);
            ods.setPageInfo(10206, requestTag, ds != null ? ds.code : "-1",
                    ds != null ? ds.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            // On code "200" the order detail inside the reply is attached; otherwise the state
            // carries none.
            if (ds != null && "200".equals(ds.code)) {
                ods.setLoading(true);
                ods.setOrderDetail(ds.result);
            } else {
                ods.setLoading(false);
            }
        }
        EventBus.getDefault().post(ods);
    }
}
