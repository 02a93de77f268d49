/*
 * Runs an image similarity search in two phases on whatever thread executes onRun. The image at
 * imagePath is uploaded as the multipart field "file", and a "200" reply supplies a search id and
 * version, which are stored in the public fields. Those two values are then posted to the
 * query-result URL up to three times, until a "200" reply delivers the similar-item list. At the
 * end of each run one SimilarResult is posted to the default EventBus, whether or not either phase
 * succeeded.
 */
package com.renmeria.styleme.jobs;

import android.os.SystemClock;
import android.text.TextUtils;

import com.renmeria.styleme.event.SimilarResult;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.ImageSearchGson;
import com.renmeria.styleme.net.gson.SimilarGson;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ImageSearchJob extends UserJob {

    /**
     * version and searchId are written by the upload phase and read by the polling phase; they
     * stay null until an upload reply with code "200" arrives.
     */
    public String version;
    public String searchId;
    public String imagePath;
    
    /**
     * The path is only stored here; the File is built when onRun executes.
     */
    public ImageSearchJob(String path) {
        imagePath = path;
    }

    /**
     * Nothing happens when the job is queued; all work is in onRun.
     */
    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("mimeType", "image/png");
        urlParams.put("type", "0");

        LogUtils.error("http://imgsearch.shop-api.example/v1/search" + urlParams.toString());
        File file = new File(imagePath);
        //根据url 发起带有文件的请求
        String response = HttpUtils.getInstance().requestContainsFile("http://imgsearch.shop-api.example/v1/search", null, urlParams, "file", file);
        LogUtils.error("IMAGE_SEARCH" + response);
        SimilarResult result = new SimilarResult();
        // An empty upload reply, an unparsable one, and a non-200 code each mark the result
        // failed. A "200" reply marks nothing, so the polling phase runs only if result.success
        // still holds from SimilarResult's own state.
        if (TextUtils.isEmpty(response)) {
            result.markFailed();
        } else {
            ImageSearchGson gson = GsonUtils.fromJson(response, ImageSearchGson.class);
            //http 请求 code=200 表示 搜索已经提交成功
            if (gson == null) {
                result.markFailed();
            } else if ("200".equals(gson.code)) {
                searchId = gson.result.searchid;
                version = gson.result.version;
            } else {
                result.markFailedWith(gson.msg);
            }
        }

        //如果成功了，那就去拉取相似商品的列表
        if (result.success) {
            Map<String, String> queryParams = new HashMap<>();
            queryParams.put("searchid", searchId);
            queryParams.put("version", version);
            //只要try 3次
            for (int retryCount = 0; retryCount < 3; retryCount ++) {
                // A failed attempt overwrites the failure reason of the one before it, so the
                // posted result carries the outcome of the last attempt.
                String searchResponse = HttpUtils.getInstance().post(Constants.ApiUrls.queryResultUrl, null, queryParams);
                LogUtils.error("SEARCH_SIMILAR" + searchResponse);
                if (TextUtils.isEmpty(searchResponse)) {
                    result.markFailed();
                } else {
                    SimilarGson similarJson = GsonUtils.fromJson(searchResponse, SimilarGson.class);
                    if (similarJson == null) {
                        result.markFailed();
                    } else if ("200".equals(similarJson.code)) {
                        result.similar = similarJson.result;
                        //如果是200的返回code,那么就认为拉到结果了
                        result.markSucceeded();
                        //直接跳出 try 流程
                        break;
                    } else {
                        result.markFailedWith(similarJson.msg);
                    }
                }
                //如果失败了，需要睡1秒再继续
                if (!result.success && retryCount != 2){
                    // Sleeps only between attempts. After three failures the loop has slept after
                    // attempts 0 and 1 but not after 2, which is about two seconds of waiting that
                    // blocks the running thread.
                    SystemClock.sleep(1000);
                }
            }
            LogUtils.error("postEventBus.getDefault().post(imageSearchEvent)");
            // Posted after the loop, whether polling ended with a "200" reply or after the third
            // failure.
            EventBus.getDefault().post(result);
        } else {
            EventBus.getDefault().post(result);
        }
    }
}
