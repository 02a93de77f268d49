/*
 * Fetches the SKU list of one goods id and posts it on the default EventBus as a TypedResult. The
 * result's label is the caller's tag, so each subscriber can pick out its own request.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.event.TypedResult;
import com.renmeria.styleme.models.commerce.mall.GoodsSKUModel;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.CommonJsonResult;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GoodsSkuListJob extends UserJob {


    private long goodsId;
    private String tag;

    public GoodsSkuListJob(long goodsId, String tag) {
        this.goodsId = goodsId;
        this.tag = tag;
    }

    @Override
    public void onRun() {
        super.onRun();
        // The result object is created before the request, so an event is posted even when nothing
        // comes back. In that case value stays null.
        TypedResult<CommonJsonResult<List<GoodsSKUModel>>> typedResult = new TypedResult<CommonJsonResult<List<GoodsSKUModel>>>();
        typedResult.label = tag;
        Map<String, String> map = new HashMap<String, String>();
        map.put("goodsId", String.valueOf(goodsId));
        String result = HttpUtils.getInstance().post(Constants.ApiUrls.skuUrl, map);
        if (!TextUtils.isEmpty(result)) {
            // A non-empty body is parsed through a TypeToken, which keeps the List element type
            // that a plain class literal would lose.
            CommonJsonResult<List<GoodsSKUModel>> commonJsonResult = (CommonJsonResult<List<GoodsSKUModel>>) GsonUtils.fromJson(result, new TypeToken<CommonJsonResult<List<GoodsSKUModel>>>() {
            }.getType());
            typedResult.value = commonJsonResult;
        }
        EventBus.getDefault().post(typedResult);
    }
}
