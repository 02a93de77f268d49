/*
 * Submits a new order and posts the result as an OrderDetailState on the default EventBus; only
 * job type 1 does anything. All inputs come through the constructor. Optional inputs are added to
 * the request only when set, so empty strings and zero numbers are left out and one job can send
 * cartIds, goodsItemId with amount, or both. On success the state carries the created order
 * detail, and on failure it also carries the message as footer text.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.OrderDetailState;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.OrderDetailJson;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderSubmitJob extends UserJob {

    public String tag;
    public int jobType;


    public OrderSubmitJob(String tag, int jobType, long addressId, String cartIds, long goodsItemId, int amount, String remark, String shoppingCardId) {
        this.tag = tag;
        this.jobType = jobType;
        this.addressId = addressId;
        this.cartIds = cartIds;
        this.goodsItemId = goodsItemId;
        this.amount = amount;
        this.remark = remark;
        this.shoppingCardId = shoppingCardId;
    }

    /**
     * 收货地址Id
     */
    public long addressId;

    /**
     * 购物车选中的商品Id(购物车)
     */
    public String cartIds;

    /**
     * 商品项的Id(立即购买)
     */
    public long goodsItemId;

    /**
     * 商品项的数量
     */
    public int amount;

    /**
     * 备注
     */
    public String remark;

    /**
     * 使用的购物卡Id(可选)
     */
    public String shoppingCardId;


    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        OrderDetailState ordercmd;
        switch (jobType) {
            case 1:
                Map<String, String> paramters = new HashMap<>();
                // A fresh millisecond timestamp is added on each run, so two submissions never
                // send identical parameters.
                paramters.put("timestamp", String.valueOf(System.currentTimeMillis()));
                // addressId is always sent, even when it is 0.
                paramters.put("addressId", String.valueOf(addressId));
                if (!TextUtils.isEmpty(cartIds)) {
                    paramters.put("cartIds", cartIds);
                }
                // A goodsItemId of 0 counts as unset. For example, goodsItemId 0, amount 0 and
                // cartIds "12,15" send only timestamp, addressId and cartIds, plus the card id and
                // remark if they are non-empty.
                if (!(goodsItemId == 0)) {
                    paramters.put("goodsItemId", String.valueOf(goodsItemId));
                }
                if (!TextUtils.isEmpty(shoppingCardId)) {
                    paramters.put("shoppingCardId", shoppingCardId);
                }
                // An amount of 0 is left out; any other value is sent under the key "amt".
                if (!(amount == 0)) {
                    paramters.put("amt", String.valueOf(amount));
                }
                if (!TextUtils.isEmpty(remark)) {
                    paramters.put("remark", remark);
                }
                LogUtils.error("==========JOBOrderparams", paramters.toString());
                // The post takes the parameter map alone, with no separate second argument.
                String result = HttpUtils.getInstance().post(Constants.ApiUrls.addOrderUrl, paramters);
                ordercmd = new OrderDetailState();
                if (TextUtils.isEmpty(result)) {
                    // Uses page code 10206, the same code OrderActionJob posts for its detail
                    // query, so only the tag tells the two replies apart in the state.
                    ordercmd.setPageInfo(10206, tag, "-1",AndroidApplication.getInstance().getString(R.string.str_network_error));
                    ordercmd.setLoading(false);
                } else {
                    LogUtils.error("==========JOB", result);
                    OrderDetailJson json = GsonUtils.fromJson(result, OrderDetailJson.class);
                    ordercmd.setPageInfo(10206, tag, json != null ? json.code : "-1",
                            json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
                    // Only code "200" attaches the created order's detail to the state.
                    if (json != null && "200".equals(json.code)) {
                        ordercmd.setLoading(true);
                        ordercmd.setOrderDetail(json.result);
                    } else {
                        ordercmd.setLoading(false);
                        // Failures also copy the message into the footer, which OrderActionJob
                        // never does; if parsing failed, the network-error text is used instead.
                        ordercmd.setFooter(json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
                    }
                }

                EventBus.getDefault().post(ordercmd);
                break;
            default:
                break;
        }
    }
}
