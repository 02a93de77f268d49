/*
 * Loads a product's details for action 0 and posts a GoodsResult on the default EventBus, with tag
 * echoed in sku. On a "200" response the parsed goods is copied in, and buildDetailItems fills two
 * of its lists. One list gets detail images, a separator and hot goods; the other gets the
 * separator and hot goods only. Any exception during parsing or list building marks the result
 * failed, and the event is posted once at the end.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.event.GoodsResult;
import com.renmeria.styleme.models.commerce.mall.GoodsImageModuleModel;
import com.renmeria.styleme.models.commerce.mall.GoodsImageTextDetailsModel;
import com.renmeria.styleme.models.commerce.product.GoodsModel;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.GoodsGson;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取商品详情
 */
public class GoodsDetailJob extends UserJob {

    /**
     * 0 获取商品详情
     */
    public int action;
    private static final String TAG = GoodsDetailJob.class.getSimpleName();
    /**
     * 商品 id
     */
    public String goodsId;
    //随结果回传的标记
    public String tag;

    public GoodsDetailJob(String tag, int action, long goodsId) {
        super();
        this.action = action;
        this.tag = tag;
        // The id is stored as its decimal string, the form the request map needs.
        this.goodsId = String.valueOf(goodsId);

    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        switch (action) {
            case 0:
                fetchDetail();
                break;
        }
    }


    private void fetchDetail() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("goodsId", goodsId);
        String result = HttpUtils.getInstance().post(Constants.ApiUrls.goodsDetailUrl, null, params);
        GoodsResult goodsResult = new GoodsResult();
        // sku carries the caller's tag back so subscribers can match the response to this request.
        goodsResult.sku = tag;
        if (TextUtils.isEmpty(result)) {
            goodsResult.markFailed();
        } else {
            try {
                LogUtils.error(TAG, "result==" + result);
                GoodsGson gson = GsonUtils.fromJson(result, GoodsGson.class);

                if (("200").equals(gson.code)) {
                    goodsResult.markSucceeded();
                    goodsResult.goods = gson.result;
                    ArrayList<GoodsImageTextDetailsModel> items = new ArrayList<GoodsImageTextDetailsModel>();

                    ArrayList<GoodsImageModuleModel> images = new ArrayList<GoodsImageModuleModel>();
                    images = gson.result.goodsDetail;
                    // Both target lists are appended to, not replaced, and must already be
                    // non-null on the parsed goods. A null list throws and lands in the catch
                    // after markSucceeded has run.
                    buildDetailItems(goodsResult.goods.goodsImageTextDetailsModels, gson.result.goodsDetail, gson.result.hotGoods);
                    // Passing null images skips the image items, so this list gets the separator
                    // followed by the same hot goods.
                    buildDetailItems(goodsResult.goods.hotSaleGoodsModels, null, gson.result.hotGoods);
                } else {
                    goodsResult.markFailedWith(gson.msg);
                }
            } catch (Exception e) {
                LogUtils.error("GoodsJob=========", e.toString());
                goodsResult.markFailed();
            }
        }
        EventBus.getDefault().post(goodsResult);
    }

    /**
     * 把详情图片、分隔项和热销商品依次转成列表项，追加到 imageTextDetails
     */
    private void buildDetailItems(ArrayList<GoodsImageTextDetailsModel> imageTextDetails,
                                  ArrayList<GoodsImageModuleModel> images,
                                  ArrayList<GoodsModel> hotGoodList) {
        // Items are built in scratch lists and appended in a fixed order: all images, one
        // separator, then all hot goods.
        ArrayList<GoodsImageTextDetailsModel> headItems = new ArrayList<GoodsImageTextDetailsModel>();
        ArrayList<GoodsImageTextDetailsModel> hotItems = new ArrayList<GoodsImageTextDetailsModel>();
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                // Every image of every module becomes its own item; a module whose images list is
                // null throws.
                for (int j = 0; j < images.get(i).images.size(); j++) {
                    GoodsImageTextDetailsModel type0 = new GoodsImageTextDetailsModel();
                    type0.type = 0;
                    type0.goodsImageModel = images.get(i).images.get(j);
                    type0.spanSize = 3;
                    headItems.add(type0);
                }
            }
        }

        imageTextDetails.addAll(headItems);

        // The separator is added even when both inputs are empty. For example, modules holding 2
        // and 1 images plus 4 hot goods give 3 type-0 items with span 3, one type-1 item with span
        // 3 and 4 type-2 items with span 1, for 8 items in all.
        GoodsImageTextDetailsModel type1 = new GoodsImageTextDetailsModel();
        type1.type = 1;
        type1.spanSize = 3;
        imageTextDetails.add(type1);

        if (hotGoodList != null && hotGoodList.size() > 0) {
            for (int i = 0; i < hotGoodList.size(); i++) {
                GoodsImageTextDetailsModel type2 = new GoodsImageTextDetailsModel();
                type2.spanSize = 1;
                type2.type = 2;
                type2.goodsModel = hotGoodList.get(i);
                hotItems.add(type2);
            }
        }
        imageTextDetails.addAll(hotItems);
    }
}
