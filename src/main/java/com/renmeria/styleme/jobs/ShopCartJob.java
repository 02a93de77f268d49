/*
 * Runs one of four cart operations, chosen by jobType: 0 adds goods, 1 deletes the queued
 * products, 2 updates them, and 3 fetches the cart. The caller builds the job with a constructor,
 * adds products with addProduct or setProducts for delete and update, and queues it. onRun then
 * calls the matching method and posts its PageState on the default EventBus. Each method posts to
 * its cart URL and parses the reply with GsonUtils into a CommonJsonResult, leaving data null when
 * the reply is empty. Each method sets pageSize to the same number as the jobType.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.event.PageState;
import com.renmeria.styleme.models.commerce.cart.CartProductItem;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.CommonJsonResult;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShopCartJob extends UserJob {
    private static final String TAG = ShopCartJob.class.getSimpleName();
    /**
     * 0 add, 1 delete, 2 update, 3 fetch; any other value makes onRun post nothing.
     */
    public int jobType = 0;
    /**
     * Set only by the five-argument constructor; with the one-argument constructor it stays null,
     * so add and fetch post a null cursor.
     */
    private String tag;
    private long goodsId;
    private long goodsItemId;
    private int amount;
    /**
     * Shared by delete and update: addProduct appends here and setProducts replaces the whole
     * list.
     */
    private ArrayList<CartProductItem> products = new ArrayList<>();
    private CartProductItem lastProduct;

    public ShopCartJob(int jobType) {
        this.jobType = jobType;
    }

    public ShopCartJob(String tag, int jobType, long goodsId, long goodsItemId, int amount) {
        this.tag = tag;
        this.jobType = jobType;
        this.goodsId = goodsId;
        this.goodsItemId = goodsItemId;
        this.amount = amount;
    }

    /**
     * Appends to the list that delete and update send.
     */
    public void addProduct(CartProductItem data) {
        lastProduct = data;
        products.add(data);
    }

    public long getGoodsId() {
        return goodsId;
    }

    public long getGoodsItemId() {
        return goodsItemId;
    }

    /**
     * Returns the live list itself, so changes made by the caller affect what a later delete or
     * update sends.
     */
    public List<CartProductItem> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<CartProductItem> products) {
        this.products = products;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        // EventBus dispatches on the runtime class, and every branch posts a PageState, so
        // subscribers tell the operations apart by pageSize rather than by the generic type.
        switch (jobType) {
            case 0:
                PageState<CommonJsonResult<CartProductItem>> res = addToCart(getGoodsId(), getGoodsItemId(), amount);
                EventBus.getDefault().post(res);
                break;
            case 1:
                PageState<CommonJsonResult<ArrayList<CartProductItem>>> res1 = deleteCartItems(products);
                EventBus.getDefault().post(res1);
                break;
            case 2:
                PageState<CommonJsonResult<CartProductItem>> result = updateCartItems(getProducts());
                EventBus.getDefault().post(result);
                break;
            case 3:
                PageState<CommonJsonResult<List<CartProductItem>>> res3 = fetchCart();
                EventBus.getDefault().post(res3);
                break;
            default:
        }
    }

    /**
     * Sends goods id, item id and amount as decimal strings; pageSize 0 marks the result as an
     * add, and the constructor's tag is copied into cursor.
     */
    public PageState<CommonJsonResult<CartProductItem>> addToCart(long goodsId, long goodsItemId, int amt) {
        Map<String, String> para = new HashMap<>();
        para.put("goodsId", String.valueOf(goodsId));
        para.put("goodsItemId", String.valueOf(goodsItemId));
        para.put("amt", String.valueOf(amt));

        String result = HttpUtils.getInstance().post(ApiUrls.cartAddUrl, para);

        PageState<CommonJsonResult<CartProductItem>> pageState = new PageState<>();
        pageState.cursor = tag;
        pageState.pageSize = 0;

        // For an empty reply data stays null and the PageState is still returned and posted.
        if (!TextUtils.isEmpty(result)) {
            java.lang.reflect.Type type =
                    new TypeToken<CommonJsonResult<CartProductItem>>() {
                    }.getType();
            pageState.data = GsonUtils.fromJson(result, type);
        }
        return pageState;
    }

    /**
     * Posts with no parameters and parses a list of cart items; pageSize 3 marks the fetch.
     */
    public PageState<CommonJsonResult<List<CartProductItem>>> fetchCart() {

        String result = HttpUtils.getInstance().post(ApiUrls.cartListUrl, null);

        PageState<CommonJsonResult<List<CartProductItem>>> pageState = new PageState<>();
        pageState.cursor = tag;
        pageState.pageSize = 3;

        if (!TextUtils.isEmpty(result)) {
            java.lang.reflect.Type type =
                    new TypeToken<CommonJsonResult<List<CartProductItem>>>() {
                    }.getType();
            pageState.data = GsonUtils.fromJson(result, type);
        }
        return pageState;
    }

    /**
     * Sends the item ids joined by "|" and marks the result with pageSize 1; unlike add and fetch
     * it never sets cursor.
     */
    public PageState<CommonJsonResult<ArrayList<CartProductItem>>>
    deleteCartItems(ArrayList<CartProductItem> products) {
        Map<String, String> param = new HashMap<>();
        param.put("ids", joinIds(products));

        PageState<CommonJsonResult<ArrayList<CartProductItem>>> pageState = new PageState<>();
        pageState.pageSize = 1;

        String result = HttpUtils.getInstance().post(ApiUrls.cartDeleteUrl, param);
        if (!TextUtils.isEmpty(result) && result != null) {
            java.lang.reflect.Type type =
                    new TypeToken<CommonJsonResult<ArrayList<CartProductItem>>>() {
                    }.getType();
            CommonJsonResult<ArrayList<CartProductItem>> deleteRsepon = GsonUtils.fromJson(result, type);
            // The server's result field is replaced by the products that were sent, so listeners
            // receive the exact items they asked to delete whenever the reply parses.
            if (deleteRsepon != null) {
                deleteRsepon.result = products;
            }
            pageState.data = deleteRsepon;
        }
        return pageState;
    }

    /**
     * Sends the products as JSON text in the data parameter and marks the result with pageSize 2;
     * cursor is left unset.
     */
    public PageState<CommonJsonResult<CartProductItem>>
    updateCartItems(List<CartProductItem> products) {
        Map<String, String> param = new HashMap<>();
        param.put("data", toJsonBody(products));

        PageState<CommonJsonResult<CartProductItem>> pageState = new PageState<>();
        pageState.pageSize = 2;

        String result = HttpUtils.getInstance().post(ApiUrls.cartUpdateUrl, param);
        if (!TextUtils.isEmpty(result) && result != null) {
            java.lang.reflect.Type type =
                    new TypeToken<CommonJsonResult<CartProductItem>>() {
                    }.getType();
            pageState.data = GsonUtils.fromJson(result, type);
        }
        return pageState;
    }

    /**
     * A null or empty list gives an empty string; otherwise the list is wrapped in
     * UpdateCartJsonDataBody so it is serialized under the para field.
     */
    private String toJsonBody(List<CartProductItem> products) {
        String result = "";
        if (products != null && products.size() > 0) {
            UpdateCartJsonDataBody body = new UpdateCartJsonDataBody(products);
            result = GsonUtils.toJson(body);
        }
        return result;
    }

    /**
     * Builds a "|"-separated id string; for example, items with ids 5, 9 and 12 give "5|9|12". A
     * single item gives just its id, and a null or empty list gives an empty string.
     */
    private String joinIds(List<CartProductItem> products) {
        String result = "";
        if (products != null && products.size() > 0) {
            int size = products.size();
            StringBuffer buffer = new StringBuffer(String.valueOf(products.get(0).id));
            for (int i = 1; i < size; i++) {
                buffer.append("|").append(products.get(i).id);
            }
            result = buffer.toString();
        }
        return result;
    }

    /**
     * Wrapper whose para field names the list in the JSON body built by toJsonBody.
     */
    class UpdateCartJsonDataBody {
        public List<CartProductItem> para;

        public UpdateCartJsonDataBody(List<CartProductItem> para) {
            this.para = para;
        }
    }
}
