/*
 * Runs one of four search requests picked by action. Each is a GET through HttpUtils whose reply
 * is parsed into a CommonJsonResult and posted as one ShopState on the default EventBus. The
 * event's page identifies the request: 0 for goods or shops results, 1 for the history list, 2 for
 * a status-only reply, 3 for hot words. Its title echoes requestTag, its keyword holds the server
 * msg or a network-error string, and refreshing is true only on reply code "200". All inputs come
 * from setters called before the job runs, and unset numbers are sent as 0.
 */
package com.renmeria.styleme.jobs;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.ShopState;
import com.renmeria.styleme.models.SearchModel;
import com.renmeria.styleme.models.commerce.mall.ShopDetailModel;
import com.renmeria.styleme.models.commerce.product.GoodsModel;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.BaseJson;
import com.renmeria.styleme.net.gson.CommonJsonResult;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SearchJob extends UserJob {

    /**
     * Defaults to 0, so an unset action runs the keyword search.
     */
    private int action;
    private String requestTag;

    private int pageNum;
    private int pageSize;
    private String keyword;
    /**
     * Chooses goods (1) or shops (any other value) for action 0. It is sent on every request and
     * echoed in the search event's total field.
     */
    private int searchType;
    private int sortField;
    private int sortType;
    /**
     * Declared long, so the ×100 scaling in the search methods is done in long arithmetic.
     */
    private long priceFrom;
    private long priceTo;

    @Override
    public void onRun() {
        switch (action) {
            case 0:
                // Both branches hit the same URL with the same parameters; only the parsed element
                // type and the event setter differ.
                if (1 == searchType) {
                    searchGoods();
                } else {
                    searchShops();
                }
                break;
            case 1:
                loadSearchModels();
                break;
            case 2:
                loadSearchStatus();
                break;
            case 3:
                loadSearchHotWords();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the full query, parses the reply as a list of GoodsModel and posts it on page 0 with
     * goods set.
     */
    private void searchGoods() {
        Map<String, String> params = new HashMap<>();
        params.put("keyName", keyword);
        params.put("searchType", "" + searchType);
        params.put("sortField", "" + sortField);
        params.put("sortType", "" + sortType);
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        // Prices are sent in cents
        params.put("priceFrom", "" + priceFrom * 100L);
        params.put("priceTo", "" + priceTo * 100L);
        String response = HttpUtils.getInstance().get(Constants.ApiUrls.searchListUrl, params);
        ShopState event = new ShopState();
        event.setPage(0);
        event.setTitle(requestTag);
        // total is reused to carry searchType, letting a subscriber tell a goods reply from a
        // shops reply on the same page 0.
        event.setTotal(searchType);
        // loaded is true only for the first page (pageNum 1), so subscribers can tell a fresh
        // search from a later page.
        if (1 == pageNum) {
            event.setLoaded(true);
        } else {
            event.setLoaded(false);
        }
        // The anonymous TypeToken subclass keeps the generic List<GoodsModel> type, which a plain
        // Class literal would lose to erasure.
        CommonJsonResult<List<GoodsModel>> temp = GsonUtils.fromJson(response, new TypeToken<CommonJsonResult<List<GoodsModel>>>() { }.getType());
        if (null != temp) {
            event.setKeyword(temp.msg);
            if ("200".equals(temp.code)) {
                if (null != temp.result) {
                    event.setGoods(temp.result);
                }
                // Code "200" sets refreshing even when result is null; goods then stays unset.
                event.setRefreshing(true);
            } else {
                event.setRefreshing(false);
            }
        } else {
            event.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setRefreshing(false);
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Sends the same request as searchGoods; the reply is parsed as ShopDetailModel items and
     * delivered through setShops.
     */
    private void searchShops() {
        Map<String, String> params = new HashMap<>();
        params.put("keyName", keyword);
        params.put("searchType", "" + searchType);
        params.put("sortField", "" + sortField);
        params.put("sortType", "" + sortType);
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        // Prices are sent in cents
        params.put("priceFrom", "" + priceFrom * 100L);
        params.put("priceTo", "" + priceTo * 100L);
        String response = HttpUtils.getInstance().get(Constants.ApiUrls.searchListUrl, params);
        ShopState event = new ShopState();
        event.setPage(0);
        event.setTitle(requestTag);
        event.setTotal(searchType);
        if (1 == pageNum) {
            event.setLoaded(true);
        } else {
            event.setLoaded(false);
        }
        CommonJsonResult<List<ShopDetailModel>> temp = GsonUtils.fromJson(response, new TypeToken<CommonJsonResult<List<ShopDetailModel>>>() { }.getType());
        if (null != temp) {
            event.setKeyword(temp.msg);
            if ("200".equals(temp.code)) {
                if (null != temp.result) {
                    event.setShops(temp.result);
                }
                event.setRefreshing(true);
            } else {
                event.setRefreshing(false);
            }
        } else {
            event.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setRefreshing(false);
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Sends only searchType and posts the returned SearchModel list on page 1.
     */
    private void loadSearchModels() {
        Map<String, String> params = new HashMap<>();
        params.put("searchType", "" + searchType);
        String response = HttpUtils.getInstance().get(Constants.ApiUrls.searchHistoryListUrl, params);
        ShopState event = new ShopState();
        event.setPage(1);
        event.setTitle(requestTag);
        CommonJsonResult<List<SearchModel>> temp = GsonUtils.fromJson(response, new TypeToken<CommonJsonResult<List<SearchModel>>>() { }.getType());
        if (null != temp) {
            event.setKeyword(temp.msg);
            if ("200".equals(temp.code)) {
                if (null != temp.result) {
                    event.setSearches(temp.result);
                }
                event.setRefreshing(true);
            } else {
                event.setRefreshing(false);
            }
        } else {
            event.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setRefreshing(false);
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Parses the reply as BaseJson, which carries only code and msg, so the page-2 event reports
     * success or failure with no data.
     */
    private void loadSearchStatus() {
        Map<String, String> params = new HashMap<>();
        params.put("searchType", "" + searchType);
        String response = HttpUtils.getInstance().get(Constants.ApiUrls.searchDeleteHistoryUrl, params);
        ShopState event = new ShopState();
        event.setPage(2);
        event.setTitle(requestTag);
        BaseJson temp = GsonUtils.fromJson(response, BaseJson.class);
        if (null != temp) {
            event.setKeyword(temp.msg);
            if ("200".equals(temp.code)) {
                event.setRefreshing(true);
            } else {
                event.setRefreshing(false);
            }
        } else {
            event.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setRefreshing(false);
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Same shape as loadSearchModels against the hot-list endpoint, posted on page 3 so
     * subscribers can tell the two SearchModel lists apart.
     */
    private void loadSearchHotWords() {
        Map<String, String> params = new HashMap<>();
        params.put("searchType", "" + searchType);
        String response = HttpUtils.getInstance().get(Constants.ApiUrls.searchHotListUrl, params);
        ShopState event = new ShopState();
        event.setPage(3);
        event.setTitle(requestTag);
        CommonJsonResult<List<SearchModel>> temp = GsonUtils.fromJson(response, new TypeToken<CommonJsonResult<List<SearchModel>>>() { }.getType());
        if (null != temp) {
            event.setKeyword(temp.msg);
            if ("200".equals(temp.code)) {
                if (null != temp.result) {
                    event.setSearches(temp.result);
                }
                event.setRefreshing(true);
            } else {
                event.setRefreshing(false);
            }
        } else {
            event.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setRefreshing(false);
        }
        EventBus.getDefault().post(event);
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    /**
     * Sent as is; a value of 1 also marks the goods or shops event as loaded.
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setSortField(int sortField) {
        this.sortField = sortField;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setPriceFrom(long priceFrom) {
        this.priceFrom = priceFrom;
    }

    public void setPriceTo(long priceTo) {
        this.priceTo = priceTo;
    }
}
