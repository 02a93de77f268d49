/*
 * Fetches one page of reviews for a product, optionally filtered by rating, and posts a
 * GoodsCommentResult on the default EventBus. The constructor fixes the goods id, rating filter,
 * page number and action. pageSize defaults to 20 and is public, so a caller can change it before
 * the job runs. Only action 0 triggers a request.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.event.GoodsCommentResult;
import com.renmeria.styleme.models.commerce.mall.GoodsCommentModel;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.CommonJsonResult;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取单品评价信息
 */
public class GoodsCommentJob extends UserJob {

    // page size
    public int pageSize = 20;


    public String tag;
    /**
     * Sent as the decimal string of the long id.
     */
    public long goodsId;
    public int action;
    // rating type
    public int score;
    /**
     * Sent as given, with no range check.
     */
    public int pageNum;

    private static final String TAG = GoodsCommentJob.class.getSimpleName();


    /**
     * @param action 请求类型，随结果回传
     * @param tag    随结果回传的标记
     */
    public GoodsCommentJob(int action, String tag, long goodsId, int score, int pageNum) {

        this.action = action;
        this.tag = tag;
        this.goodsId = goodsId;
        this.score = score;
        this.pageNum = pageNum;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        // Any action other than 0 makes the job return without a request or an event.
        switch (action) {
            case 0:
                fetchComments();
                break;
        }
    }


    /**
     * fetchComments 获取评论列表
     */
    private void fetchComments() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("goodsId", String.valueOf(goodsId));
        // 6代表获取全部评价，
        if (score != 6) {
            // For example, score 6 sends only goodsId, pageNum and pageSize, while score 3 also
            // adds score=3.
            params.put("score", String.valueOf(score));
        }
        params.put("pageNum", String.valueOf(pageNum));
        // Every numeric value is turned into a string because the request map holds only strings.
        params.put("pageSize", String.valueOf(pageSize));
        String result = HttpUtils.getInstance().post(Constants.ApiUrls.criticismsListUrl, null, params);
        GoodsCommentResult goodsCommentResult = new GoodsCommentResult();
        //回传 tag 与 action，供回调区分请求
        goodsCommentResult.detail = tag;
        goodsCommentResult.rating = action;
        if (TextUtils.isEmpty(result)) {
            goodsCommentResult.markFailed();
        } else {
            // If parsing throws, the error is logged and the result is posted below marked failed.
            try {
                LogUtils.error(TAG, "result==" + result);
                Type type = new TypeToken<CommonJsonResult<GoodsCommentModel>>() {
                }.getType();
                // A null from fromJson makes the code check throw, and the catch then marks the
                // result failed.
                CommonJsonResult<GoodsCommentModel> goodsCommentGson = (CommonJsonResult<GoodsCommentModel>) GsonUtils.fromJson(result, type);
                if (("200").equals(goodsCommentGson.code)) {
                    goodsCommentResult.markSucceeded();
                    goodsCommentResult.comment = goodsCommentGson.result;
                } else {
                    goodsCommentResult.markFailedWith(goodsCommentGson.msg);
                }
                EventBus.getDefault().post(goodsCommentResult);
                // Returning here keeps the trailing post from sending the result again.
                return;

            } catch (Exception e) {
                LogUtils.error(TAG, e.toString());
                goodsCommentResult.markFailed();
            }
        }
        EventBus.getDefault().post(goodsCommentResult);

    }


}
