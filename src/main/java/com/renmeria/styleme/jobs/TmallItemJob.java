/*
 * Builds a CpsItemModel for a product page URL and posts it, paired with a tag, as a ModelWithTag
 * on the EventBus. For type 0, fetchTmallItem scrapes the page with Jsoup and parses the JSON
 * embedded in a head script. For any other type, fetchTaobaoItem scrapes a different script for
 * the item URL and takes a product id from it. It then calls fetchItemByBizId, which sends a
 * signed REST request, and parseItemResponse reads the first item from the reply. When a helper
 * catches a failure, it returns an empty model or null, and onRun turns null into a blank model.
 * Before posting, onRun copies topContent and bottomContent onto the model.
 */
package com.renmeria.styleme.jobs;

import android.net.Uri;

import com.renmeria.styleme.event.ModelWithTag;
import com.renmeria.styleme.models.CpsItemModel;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.camera.SignUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TmallItemJob extends UserJob {

    public String topContent, bottomContent, url, tag;
    public int type; // 0: tmall, 1: taobao

    public TmallItemJob(String topContent, String bottomContent, String url, int type, String tag) {
        this.topContent = topContent;
        this.bottomContent = bottomContent;
        this.url = url;
        this.type = type;
        this.tag = tag;

    }

    /**
     * Leaves every field null and type 0, so the public fields must be set before the job runs.
     */
    public TmallItemJob() {
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {

        CpsItemModel itemModel = null;
        if (type == 0) {
            itemModel = fetchTmallItem(url);
        } else {
            itemModel = fetchTaobaoItem(url);
        }

        if (itemModel == null) {
            itemModel = new CpsItemModel();
        }
        itemModel.top_content = topContent;
        itemModel.bottom_content = bottomContent;

        ModelWithTag modelWithTag = new ModelWithTag(itemModel, tag);
        LogUtils.debug("TRACE", "send event");
        EventBus.getDefault().post(modelWithTag);
    }

    public CpsItemModel fetchTmallItem(String url) {

        CpsItemModel item;
        try {
            // third script in the page head holds the item JSON
            String jsonString = org.jsoup.Jsoup.connect(url).get().select("head").select("script").get(2).html().trim();
            // The JSON starts at the first brace; after trimming, the last character of the script
            // is cut off so that only the object is parsed.
            int i = jsonString.indexOf("{");
            LogUtils.debug("TRACE", "tmall json =  " + jsonString.substring(i, jsonString.length() - 1));


            String json = jsonString.substring(i, jsonString.length() - 1);
            item = GsonUtils.fromJson(json, CpsItemModel.class);

            LogUtils.debug("TRACE", "price =  " + item.itemPrice);

            // If the parse yields null or a model without backgroundImg, the exception is caught
            // below and a blank model is returned.
            item.itemImage = item.backgroundImg.imageUrl;


        } catch (Exception e) {
            item = new CpsItemModel();
            LogUtils.debug("TRACE", " " + e.toString());
        }

        return item;

    }

    public String extractItemUrl(String url) {

        String itemUrl = null;
        try {
            // second script in the page head holds the item URL
            String jsonString = org.jsoup.Jsoup.connect(url).get().select("head").select("script").get(1).html();

            int i = jsonString.indexOf("http://");
            itemUrl = jsonString.substring(i);

            int j = itemUrl.indexOf(";");
            itemUrl = itemUrl.substring(0, j - 1);


        } catch (Exception e) {
            LogUtils.debug("TRACE", " " + e.toString());
            itemUrl = null;
        }

        return itemUrl;

    }


    public CpsItemModel fetchTaobaoItem(String url) {

        String productId;
        String itemUrl = extractItemUrl(url);
        if (itemUrl == null) {
            return new CpsItemModel();
        }

        if (itemUrl.contains("http://a.m.taobao.com")) {
            //http://a.m.taobao.com/i43337783934.htm
            int i = itemUrl.indexOf(".htm");
            // Index 23 is the length of the host prefix plus the letter i in the sample above, so
            // that sample yields the digits before ".htm".
            productId = itemUrl.substring(23, i);
        } else {
            Uri uri = Uri.parse(itemUrl);
            // Any other URL form takes the id from its id query parameter, which is null when the
            // parameter is absent.
            productId = uri.getQueryParameter("id");
        }

        LogUtils.debug("TRACE", "productId =  " + productId);

        CpsItemModel item = fetchItemByBizId(productId);

        return item;

    }

    public CpsItemModel fetchItemByBizId(String bizId) {
        CpsItemModel item = null;
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("app_key", "YOUR_APP_KEY");
            map.put("fields", "title,nick,pic_url,location,cid,price,post_fee,promoted_service,ju,shop_name");
            map.put("format", "json");
            map.put("num_iids", bizId);
            map.put("method", "taobao.tae.items.list");
            map.put("sign_method", "hmac");
            map.put("v", "2.0");
            // The timestamp is formatted in the device's default time zone.
            map.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

            // The signature is computed over every parameter before "sign" is added, so the
            // signature does not cover itself.
            String sign = SignUtils.sign(map, "YOUR_APP_SECRET", "hmac");
            LogUtils.debug("TRACE", "sign = " + sign);
            map.put("sign", sign);

            String result = HttpUtils.getInstance().get("http://gw.api.taobao.com/router/rest", map, false);
            LogUtils.debug("TRACE", "result = " + result);

            item = parseItemResponse(result);
            // bizId is set only when parsing gives back a model; on any exception this method
            // returns null.
            if (item != null) {
                item.bizId = bizId;
            }

        } catch (Exception e) {
            LogUtils.debug("TRACE", "e = " + e.toString());
        }

        return item;

    }

    public CpsItemModel parseItemResponse(String json) {

        CpsItemModel item = null;
        try {
            JSONObject jsonRoot = new JSONObject(json);
            JSONObject response = jsonRoot.getJSONObject("tae_items_list_response");
            JSONObject items = response.getJSONObject("items");
            // A missing key at any level throws JSONException and ends the parse. Only the first
            // element of x_item is used.
            JSONArray itemsArray = items.getJSONArray("x_item");

            if (itemsArray != null && itemsArray.length() > 0) {

                JSONObject data = itemsArray.getJSONObject(0);

                // The model is created before its fields are read, so a missing field after this
                // point returns a partly filled model rather than null.
                item = new CpsItemModel();
                item.itemPrice = data.getString("price");
                item.content = data.getString("title");
                // Removing "http:" leaves a scheme-relative address that begins with "//".
                item.backgroundImg.imageUrl = data.getString("pic_url").replace("http:", "");
                item.istk = data.getBoolean("istk");
                item.mall = data.getBoolean("mall");
                item.shop_name = data.getString("shop_name");
                item.tk_rate = data.getString("tk_rate");
                item.post_fee = data.getString("post_fee");
                item.reserve_price = data.getString("reserve_price");


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return item;
    }
}
