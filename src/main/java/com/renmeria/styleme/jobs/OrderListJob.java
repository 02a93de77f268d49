/*
 * Loads one page of an order or refund list and broadcasts it as an OrderListState event on the
 * default EventBus. The caller sets an action code and tag with setAction, and optionally a page
 * with setPageNum, before queueing; onRun then maps codes 10181 to 10185 to five loaders. All five
 * build the same parameters (page size 30, plus the page number when positive), post to a list
 * URL, parse the reply and post one OrderListState tagged with the action code and request tag.
 * They differ only in URL, orderStatus filter and JSON type: 10181 has no filter, 10182 to 10184
 * send status 1, 3 and 4, and 10185 reads refunds.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.OrderListState;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.OrderListJson;
import com.renmeria.styleme.net.gson.RefundListJson;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.image.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderListJob extends UserJob {

    /**
     * The default 0 makes onRun log and return; codes outside 10181 to 10185 fall to the default
     * branch and post nothing.
     */
    private int action;
    /**
     * Echoed into every OrderListState so listeners can tell which request a reply answers.
     */
    private String requestTag;
    /**
     * Shared by all five loaders; only positive values are sent, and only 1 yields hasMore true.
     */
    private int pageNum;

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        if (action == 0) {
            LogUtils.error(requestTag, " action is null ");
            return;
        }
        // Each case returns straight away, so one loader runs per job and one event at most is
        // posted.
        switch (action) {
            case 10181:
                loadAllOrders();
                return;
            case 10182:
                loadUnpaidOrders();
                return;
            case 10183:
                loadShippedOrders();
                return;
            case 10184:
                loadCompletedOrders();
                return;
            case 10185:
                loadRefunds();
                return;
            default:
                return;
        }
    }

    /**
     * Reads the refund list without an orderStatus filter, parses RefundListJson, and stores the
     * list with setRefunds rather than setOrders.
     */
    private void loadRefunds() {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "30");
        // For a pageNum of 0 or below the parameter is omitted and the server chooses the page.
        if (pageNum > 0) {
            params.put("pageNum", "" + pageNum);
        }
        LogUtils.error("URL:" + ApiUrls.refundListUrl + params.toString());
        String result = HttpUtils.getInstance().post(ApiUrls.refundListUrl, null, params);
        LogUtils.error(requestTag + result);
        OrderListState state = new OrderListState();
        if (TextUtils.isEmpty(result)) {
            // An empty body is reported as a network failure: code "-1", the localized network
            // error text, and loading false.
            state.setPageInfo(10185, requestTag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            state.setLoading(false);
        } else {
            RefundListJson json = GsonUtils.fromJson(result, RefundListJson.class);
            // A parse failure gives the same "-1" and error text; a parsed reply passes on the
            // server's own code and message whether or not it is 200.
            state.setPageInfo(10185, requestTag, json != null ? json.code : "-1",
                    json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            // Success needs all three conditions. A reply with code "200" but a null result list
            // is posted with code "200" and loading false, and no refunds are set.
            if (json != null && "200".equals(json.code) && json.result != null) {
                //完成加载
                state.setLoading(true);
                state.setRefunds(json.result);
                // hasMore reflects only the requested page, not the size of the returned list. For
                // example, page 1 gives true, while page 2 with a full 30 items gives false.
                if (pageNum == 1) {
                    state.setHasMore(true);
                } else {
                    state.setHasMore(false);
                }
            } else {
                state.setLoading(false);
            }
        }
        EventBus.getDefault().post(state);
    }

    /**
     * Sends orderStatus 4 to the status-filtered order URL and tags the event with 10184;
     * otherwise this matches the other order loaders.
     */
    private void loadCompletedOrders() {
        Map<String, String> params = new HashMap<>();
        params.put("orderStatus", "4");
        params.put("pageSize", "30");
        if (pageNum > 0) {
            params.put("pageNum", "" + pageNum);
        }
        LogUtils.error("URL:" + ApiUrls.orderListByStatusUrl + params.toString());
        String result = HttpUtils.getInstance().post(ApiUrls.orderListByStatusUrl, null, params);
        LogUtils.error(requestTag + result);
        OrderListState state = new OrderListState();
        // The same action code 10184 is written on the failure path as on the success path, so
        // listeners filtering by code still receive failures.
        if (TextUtils.isEmpty(result)) {
            state.setPageInfo(10184, requestTag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            state.setLoading(false);
        } else {
            OrderListJson json = GsonUtils.fromJson(result, OrderListJson.class);
            state.setPageInfo(10184, requestTag, json != null ? json.code : "-1",
                    json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            // Requires a parsed reply, code "200" and a non-null result; any other combination
            // posts loading false.
            if (json != null && "200".equals(json.code) && json.result != null) {
                //完成加载
                state.setLoading(true);
                state.setOrders(json.result);
                if (pageNum == 1) {
                    state.setHasMore(true);
                } else {
                    state.setHasMore(false);
                }
            } else {
                state.setLoading(false);
            }
        }
        EventBus.getDefault().post(state);
    }

    /**
     * Sends orderStatus 3 to the status-filtered order URL and tags the event with 10183.
     */
    private void loadShippedOrders() {
        Map<String, String> params = new HashMap<>();
        params.put("orderStatus", "3");
        params.put("pageSize", "30");
        if (pageNum > 0) {
            params.put("pageNum", "" + pageNum);
        }
        LogUtils.error("URL:" + ApiUrls.orderListByStatusUrl + params.toString());
        String result = HttpUtils.getInstance().post(ApiUrls.orderListByStatusUrl, null, params);
        LogUtils.error(requestTag + result);
        OrderListState state = new OrderListState();
        if (TextUtils.isEmpty(result)) {
            state.setPageInfo(10183, requestTag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            state.setLoading(false);
        } else {
            // Parsed into OrderListJson, the same type the unfiltered and other status loaders
            // use.
            OrderListJson json = GsonUtils.fromJson(result, OrderListJson.class);
            state.setPageInfo(10183, requestTag, json != null ? json.code : "-1",
                    json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (json != null && "200".equals(json.code) && json.result != null) {
                //完成加载
                state.setLoading(true);
                state.setOrders(json.result);
                if (pageNum == 1) {
                    state.setHasMore(true);
                } else {
                    state.setHasMore(false);
                }
            } else {
                state.setLoading(false);
            }
        }
        EventBus.getDefault().post(state);
    }

    /**
     * Sends orderStatus 1 to the status-filtered order URL and tags the event with 10182.
     */
    private void loadUnpaidOrders() {
        Map<String, String> params = new HashMap<>();
        params.put("orderStatus", "1");
        params.put("pageSize", "30");
        if (pageNum > 0) {
            params.put("pageNum", "" + pageNum);
        }
        LogUtils.error("URL:" + ApiUrls.orderListByStatusUrl + params.toString());
        String result = HttpUtils.getInstance().post(ApiUrls.orderListByStatusUrl, null, params);
        LogUtils.error(requestTag + result);
        OrderListState state = new OrderListState();
        if (TextUtils.isEmpty(result)) {
            state.setPageInfo(10182, requestTag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            state.setLoading(false);
        } else {
            OrderListJson json = GsonUtils.fromJson(result, OrderListJson.class);
            state.setPageInfo(10182, requestTag, json != null ? json.code : "-1",
                    json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (json != null && "200".equals(json.code) && json.result != null) {
                //完成加载
                state.setLoading(true);
                state.setOrders(json.result);
                // As in the other loaders, only a requested page of 1 sets hasMore true.
                if (pageNum == 1) {
                    state.setHasMore(true);
                } else {
                    state.setHasMore(false);
                }
            } else {
                state.setLoading(false);
            }
        }
        EventBus.getDefault().post(state);
    }

    /**
     * Uses the unfiltered order list URL with no orderStatus parameter and tags the event with
     * 10181.
     */
    private void loadAllOrders() {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "30");
        if (pageNum > 0) {
            params.put("pageNum", "" + pageNum);
        }
        LogUtils.error("URL:" + ApiUrls.orderListUrl + params.toString());
        String result = HttpUtils.getInstance().post(ApiUrls.orderListUrl, null, params);
        LogUtils.error(requestTag + result);
        OrderListState state = new OrderListState();
        if (TextUtils.isEmpty(result)) {
            state.setPageInfo(10181, requestTag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            state.setLoading(false);
        } else {
            OrderListJson json = GsonUtils.fromJson(result, OrderListJson.class);
            state.setPageInfo(10181, requestTag, json != null ? json.code : "-1",
                    json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (json != null && "200".equals(json.code) && json.result != null) {
                //完成加载
                state.setLoading(true);
                state.setOrders(json.result);
                if (pageNum == 1) {
                    state.setHasMore(true);
                } else {
                    state.setHasMore(false);
                }
            } else {
                state.setLoading(false);
            }
        }
        // The state is posted on success and failure alike, so a listener for this action code
        // gets a reply either way.
        EventBus.getDefault().post(state);
    }

    /**
     * Must be called before the job runs: the action picks the loader, and the tag is copied into
     * the posted state.
     */
    public void setAction(int action, String requestTag) {
        this.action = action;
        this.requestTag = requestTag;
    }

    /**
     * 0 or negative leaves pageNum out of the request; 1 is the only value that produces hasMore
     * true.
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
