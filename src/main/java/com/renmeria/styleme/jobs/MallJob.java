/*
 * Loads shopping-mall data over HTTP in the background and posts each result as a MallPage event
 * on EventBus. Callers set type and whichever request fields that type needs, then run the job,
 * and onRun dispatches on type to one of six fetch methods. Every fetch follows the same pattern:
 * build parameters, call the endpoint, record the case number and tag in a new MallPage, copy the
 * reply message and payload, and post the event on success and failure alike.
 */
package com.renmeria.styleme.jobs;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.MallPage;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.BannerDetailGson;
import com.renmeria.styleme.net.gson.GoodsListGson;
import com.renmeria.styleme.net.gson.MallIndexContentGson;
import com.renmeria.styleme.net.gson.ShopDetailGson;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.image.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MallJob extends UserJob {

  private int type;
  private String tag;
  /**
   * Also sent as bannerId by fetchBannerDetail, so banner requests set it through setShopId.
   */
  private long shopId;
  private int pageNum;
  private int pageSize;
  private int tabId;
  private long classifyTypeId;
  /**
   * Sent as orderType: true gives "asc", false gives "desc".
   */
  private boolean ascending;
  /**
   * Price bounds as set by the caller; fetchGoodsByPrice multiplies each by 100 before sending.
   */
  private long priceFrom;
  private long priceTo;

  public void setType(int type) {
    this.type = type;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public void setShopId(long shopId) {
    this.shopId = shopId;
  }

  public void setPageNum(int pageNum) {
    this.pageNum = pageNum;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public void setTabId(int tabId) {
    this.tabId = tabId;
  }

  public void setClassifyTypeId(long classifyTypeId) {
    this.classifyTypeId = classifyTypeId;
  }

  public void setAscending(boolean ascending) {
    this.ascending = ascending;
  }

  public void setPriceFrom(long priceFrom) {
    this.priceFrom = priceFrom;
  }

  public void setPriceTo(long priceTo) {
    this.priceTo = priceTo;
  }

  @Override
  public void onAdded() {

  }

  @Override
  public void onRun() {
    // Type 0 loads the index, 1 recommended goods, 2 classified goods by price, 3 banner detail, 4
    // shop detail and 5 goods by shop. Any other value runs nothing and posts no event.
    switch (type) {
      case 0:
        fetchMallIndex();
        break;
      case 1:
        fetchGoodsList();
        break;
      case 2:
        fetchGoodsByPrice();
        break;
      case 3:
        fetchBannerDetail();
        break;
      case 4:
        fetchShopDetail();
        break;
      case 5:
        fetchGoodsByShop();
        break;
    }
  }

  private void fetchGoodsByShop() {
    Map<String, String> params = new HashMap<>();
    params.put("shopId", "" + shopId);
    params.put("tabId", "" + tabId);
    params.put("pageNum", "" + pageNum);
    params.put("pageSize", "" + pageSize);
    params.put("classifyTypeId", "" + classifyTypeId);
    params.put("orderType", ascending ? "asc" : "desc");
    String json = HttpUtils.getInstance().get(ApiUrls.shopsHomepageGoodsUrl, params);
    MallPage state = new MallPage();
    // The page number equals this method's case in onRun (5), so the posted event identifies its
    // request; each fetch sets its own value.
    state.setPageNo(5);
    state.setSortOrder(tag);
    // Loaded is true only for pageNum 1, so the event marks the first page apart from later ones.
    if (1 == pageNum) {
      state.setLoaded(true);
    } else {
      state.setLoaded(false);
    }
    // The same parse and status handling repeats in every fetch; only the payload setter and page
    // number differ.
    GoodsListGson goods = GsonUtils.fromJson(json, GoodsListGson.class);
    if (goods != null) {
      state.setKeyword(goods.msg);
      if ("200".equals(goods.code)) {
        if (goods.result != null) {
          state.setGoods(goods.result);
        }
        // hasMore is true for any code 200 reply, even when result is null and no goods are set.
        state.setHasMore(true);
      } else {
        state.setHasMore(false);
      }
    } else {
      // A null parse result is reported with the network-error string as keyword, hasMore false
      // and no payload.
      state.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
      state.setHasMore(false);
    }
    EventBus.getDefault().post(state);
  }

  private void fetchShopDetail() {
    Map<String, String> params = new HashMap<>();
    params.put("shopId", "" + shopId);
    String json = HttpUtils.getInstance().get(ApiUrls.shopsHomepageListUrl, params);
    // Single-object requests (index, banner and shop detail) send no paging parameters and set no
    // loaded flag.
    MallPage state = new MallPage();
    state.setPageNo(4);
    state.setSortOrder(tag);
    ShopDetailGson shopDetail = GsonUtils.fromJson(json, ShopDetailGson.class);
    if (shopDetail != null) {
      state.setKeyword(shopDetail.msg);
      if ("200".equals(shopDetail.code)) {
        if (shopDetail.result != null) {
          state.setShopDetail(shopDetail.result);
        }
        state.setHasMore(true);
      } else {
        // Only this fetch copies the server code into the event on failure, through setCursor.
        state.setCursor(shopDetail.code);
        state.setHasMore(false);
      }
    } else {
      state.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
      state.setHasMore(false);
    }
    EventBus.getDefault().post(state);
  }

  private void fetchMallIndex() {
    // The index request takes no parameters, so null is passed for the parameter map.
    String json = HttpUtils.getInstance().get(ApiUrls.mallPageListUrl, null);
    MallPage state = new MallPage();
    state.setPageNo(0);
    state.setSortOrder(tag);
    MallIndexContentGson index = GsonUtils.fromJson(json, MallIndexContentGson.class);
    if (index != null) {
      state.setKeyword(index.msg);
      if ("200".equals(index.code)) {
        if (index.result != null) {
          state.setIndexContent(index.result);
        }
        state.setHasMore(true);
      } else {
        state.setHasMore(false);
      }
    } else {
      state.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
      state.setHasMore(false);
    }
    EventBus.getDefault().post(state);
  }

  private void fetchGoodsList() {
    Map<String, String> params = new HashMap<>();
    params.put("pageNum", "" + pageNum);
    params.put("pageSize", "" + pageSize);
    String json = HttpUtils.getInstance().get(ApiUrls.mallPageRecommendGoodsUrl, params);
    MallPage state = new MallPage();
    state.setPageNo(1);
    state.setSortOrder(tag);
    if (1 == pageNum) {
      state.setLoaded(true);
    } else {
      state.setLoaded(false);
    }
    GoodsListGson goods = GsonUtils.fromJson(json, GoodsListGson.class);
    if (goods != null) {
      state.setKeyword(goods.msg);
      if ("200".equals(goods.code)) {
        if (goods.result != null) {
          state.setGoods(goods.result);
        }
        state.setHasMore(true);
      } else {
        state.setHasMore(false);
      }
    } else {
      state.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
      state.setHasMore(false);
    }
    EventBus.getDefault().post(state);
  }

  private void fetchGoodsByPrice() {
    Map<String, String> params = new HashMap<>();
    params.put("tabId", "" + tabId);
    params.put("pageNum", "" + pageNum);
    params.put("pageSize", "" + pageSize);
    params.put("classifyTypeId", "" + classifyTypeId);
    params.put("orderType", ascending ? "asc" : "desc");
    // Prices are scaled by 100 as longs before being turned into strings; for example priceFrom 25
    // and priceTo 300 are sent as "2500" and "30000".
    params.put("priceFrom", "" + priceFrom * 100L);
    params.put("priceTo", "" + priceTo * 100L);
    // Only this fetch uses POST; the others use GET.
    String json = HttpUtils.getInstance().post(ApiUrls.mallPageClassifyGoodsUrl, params);
    MallPage state = new MallPage();
    state.setPageNo(2);
    state.setSortOrder(tag);
    if (1 == pageNum) {
      state.setLoaded(true);
    } else {
      state.setLoaded(false);
    }
    GoodsListGson goods = GsonUtils.fromJson(json, GoodsListGson.class);
    if (goods != null) {
      state.setKeyword(goods.msg);
      if ("200".equals(goods.code)) {
        if (goods.result != null) {
          state.setGoods(goods.result);
        }
        state.setHasMore(true);
      } else {
        state.setHasMore(false);
      }
    } else {
      state.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
      state.setHasMore(false);
    }
    EventBus.getDefault().post(state);
  }

  private void fetchBannerDetail() {
    Map<String, String> params = new HashMap<>();
    // The banner id comes from the shopId field, since there is no separate banner field.
    params.put("bannerId", "" + shopId);
    String json = HttpUtils.getInstance().get(ApiUrls.mallPageBannerDetailUrl, params);
    MallPage state = new MallPage();
    state.setPageNo(3);
    state.setSortOrder(tag);
    BannerDetailGson banner = GsonUtils.fromJson(json, BannerDetailGson.class);
    if (banner != null) {
      state.setKeyword(banner.msg);
      if ("200".equals(banner.code)) {
        if (banner.result != null) {
          state.setBanner(banner.result);
        }
        state.setHasMore(true);
      } else {
        state.setHasMore(false);
      }
    } else {
      state.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
      state.setHasMore(false);
    }
    EventBus.getDefault().post(state);
  }
}
