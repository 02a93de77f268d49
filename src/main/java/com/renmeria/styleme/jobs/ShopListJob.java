/*
 * Loads one page of either the shop list from favoriteShopsListUrl or the goods list from
 * favoriteProductByUserIdUrl and posts it as a GoodsSearchResult event. The caller sets a type
 * code and tag with setTypeAndTag and optionally a page number, then runs the job, and onRun picks
 * the request by code. Both fetches post the same parameters, log the URL and reply, and fill the
 * event's page info with the code, tag, server code and message. They post the event on success
 * and failure.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.GoodsSearchResult;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.ShopsListJson;
import com.renmeria.styleme.net.gson.SimpleGoodsListGson;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.image.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShopListJob extends UserJob {

    /**
     * 10211 loads shops and 10212 goods. 10213 does nothing, and any other value also does
     * nothing; in neither case is an event posted.
     */
    private int type;
    private String tag;
    private int pageNum;

    public void setTypeAndTag(int type, String tag) {
        this.type = type;
        this.tag = tag;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        switch (type) {
            case 10211:
                fetchShopList();
                break;
            case 10212:
                fetchGoodsList();
                break;
            case 10213:
                noop();
        }
    }

    private void noop() {

    }


    private void fetchGoodsList() {
        Map<String, String> params = new HashMap<>();
        // Page size is fixed at 30. pageNum is added only when positive, so the default 0 leaves
        // it out of the request.
        params.put("pageSize", "30");
        if (pageNum > 0) {
            params.put("pageNum", pageNum + "");
        }
        LogUtils.error("URL:" + ApiUrls.favoriteProductByUserIdUrl + params.toString());
        String json = HttpUtils.getInstance().post(ApiUrls.favoriteProductByUserIdUrl, null, params);
        LogUtils.error(tag + json);
        GoodsSearchResult result = new GoodsSearchResult();
        if (TextUtils.isEmpty(json)) {
            // An empty reply is recorded with the server code "-1" and the network-error string,
            // and loading stays false.
            result.setPageInfo(10212, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            result.setLoading(false);
        } else {
            SimpleGoodsListGson tData = GsonUtils.fromJson(json, SimpleGoodsListGson.class);
            result.setPageInfo(10212, tag, tData.code, tData.msg);
            // Loading is true only when the code is 200 and the goods list is non-null; any other
            // reply leaves the event without goods.
            if ("200".equals(tData.code) && tData.result != null) {
                result.setLoading(true);
                result.setGoods(tData.result);
                // hasMore is true only when pageNum is 1; page 2 or later, and an omitted page
                // (0), give false.
                if (pageNum == 1) {
                    result.setHasMore(true);
                } else {
                    result.setHasMore(false);
                }
            } else {
                result.setLoading(false);
            }
        }
        EventBus.getDefault().post(result);

    }

    private void fetchShopList() {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "30");
        if (pageNum > 0) {
            params.put("pageNum", pageNum + "");
        }
        LogUtils.error("URL:" + ApiUrls.favoriteShopsListUrl + params.toString());
        String json = HttpUtils.getInstance().post(ApiUrls.favoriteShopsListUrl, null, params);
        LogUtils.error(tag + json);
        GoodsSearchResult result = new GoodsSearchResult();
        if (TextUtils.isEmpty(json)) {
            result.setPageInfo(10211, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            result.setLoading(false);
        } else {
            ShopsListJson tData = GsonUtils.fromJson(json, ShopsListJson.class);
            result.setPageInfo(10211, tag, tData.code, tData.msg);
            if ("200".equals(tData.code) && tData.result != null) {
                result.setLoading(true);
                result.setShops(tData.result);
                // The shop fetch applies the same rule: hasMore is true only for pageNum 1.
                if (pageNum == 1) {
                    result.setHasMore(true);
                } else {
                    result.setHasMore(false);
                }
            } else {
                result.setLoading(false);
            }
        }
        EventBus.getDefault().post(result);

    }
}
