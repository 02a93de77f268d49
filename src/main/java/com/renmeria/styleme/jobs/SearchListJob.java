/*
 * Sends one keyword search POST, decodes the reply into the list type that matches searchType, and
 * posts a ProfileResult tagged with requestTag on the EventBus. All inputs are fixed by the
 * constructor, so each job instance handles exactly one page of one query. Types 1 to 4 fill
 * users, circles, posts or favorites; types 3 and 4 both decode PostListGson.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.event.ProfileResult;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.CircleListJson;
import com.renmeria.styleme.net.gson.PostListGson;
import com.renmeria.styleme.net.gson.UserListJson;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.image.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SearchListJob extends UserJob {
    private static final String TAG = SearchListJob.class.getSimpleName();

    private String requestTag;
    private int searchType;
    private String keyName;
    private int pageNum;
    private int pageSize;

    public SearchListJob(String requestTag, int searchType, String keyName, int pageNum, int pageSize) {
        this.requestTag = requestTag;
        this.searchType = searchType;
        this.keyName = keyName;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {

        String url = ApiUrls.searchUrl;// 请求URL

        Map<String, String> params = new HashMap<String, String>();
        params.put("searchType", String.valueOf(searchType));
        // keyName goes into the map as given, even if it is null.
        params.put("keyName", keyName);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));

        String jsonResponse = HttpUtils.getInstance().post(url, null, params);// post请求
        LogUtils.debug(TAG, "onRun()" + jsonResponse);

        ProfileResult result = new ProfileResult();
        // Every posted result carries the caller's tag, so subscribers can pick out their own
        // response.
        result.name = requestTag;
        // An empty body and unparsable JSON both call markFailed with no message; a non-"200" code
        // calls markFailedWith and passes the server's msg.
        if (TextUtils.isEmpty(jsonResponse)) {
            result.markFailed();
        } else {
            // A searchType outside 1 to 4 falls through every case, so the result is posted with
            // no list set and no failure mark.
            switch (searchType) {
                case 1: {
                    UserListJson gson = GsonUtils.fromJson(jsonResponse, UserListJson.class);
                    if (gson == null) {
                        result.markFailed();
                    } else if ("200".equals(gson.code)) {
                        result.users = gson.result;
                    } else {
                        result.markFailedWith(gson.msg);
                    }
                    break;
                }
                case 2: {
                    CircleListJson gson = GsonUtils.fromJson(jsonResponse, CircleListJson.class);
                    if (gson == null) {
                        result.markFailed();
                    } else if ("200".equals(gson.code)) {
                        result.circles = gson.result;
                    } else {
                        result.markFailedWith(gson.msg);
                    }
                    break;
                }
                case 3: {
                    PostListGson gson = GsonUtils.fromJson(jsonResponse, PostListGson.class);
                    if (gson == null) {
                        result.markFailed();
                    } else if ("200".equals(gson.code)) {
                        result.posts = gson.result;
                    } else {
                        result.markFailedWith(gson.msg);
                    }
                    break;
                }
                // Decodes the same shape as case 3, but stores the list in favorites instead of
                // posts.
                case 4: {
                    PostListGson gson = GsonUtils.fromJson(jsonResponse, PostListGson.class);
                    if (gson == null) {
                        result.markFailed();
                    } else if ("200".equals(gson.code)) {
                        result.favorites = gson.result;
                    } else {
                        result.markFailedWith(gson.msg);
                    }
                    break;
                }

            }
        }
        EventBus.getDefault().post(result);
    }

}
