/*
 * Builds a form POST for the kind of screen chosen by type, sends it on the job thread through
 * HttpUtils, parses the body with GsonUtils into the model class that type implies, and hands the
 * filled state to EventBus listeners. All fields come from the setters and must be set before the
 * job runs. Only types 1 and 3 send paging parameters, and only type 3 sends groupId; for types 0
 * and 2 pageNum stays 0. An unparseable body, a missing body and a server code other than "200"
 * all end in refreshing false.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.CircleIndexState;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.CircleIndexContentGson;
import com.renmeria.styleme.net.gson.CircleListJson;
import com.renmeria.styleme.net.gson.HotCircleColumnGson;
import com.renmeria.styleme.net.gson.PostListGson;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.Constants.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Circle discovery: type 0 the circle home (banners, hot users, hot circles), 1 a page of its
 * posts, 2 the circle columns, 3 a page of one column's circles. Each run posts one
 * CircleIndexState with the type as page and the request tag as subtitle; refreshing tells
 * success, title carries the message, and loaded is set for page 1 (the list is replaced).
 */
public class CircleJob extends UserJob {

    private static final String TAG = CircleJob.class.getSimpleName();
    /**
     * Echoed back as the state's subtitle, so a listener can tell which of several running
     * requests the answer belongs to; it also prefixes the logged response.
     */
    private String requestTag;
    /**
     * Chooses both the URL and the Gson class; any value outside 0–3 makes onRun return without a
     * request or an event.
     */
    private int type;
    private long groupId;
    private int pageSize;
    /**
     * Besides paging, decides loaded: 0 (never set) or 1 means the list is replaced, 2 and up
     * means the page is appended.
     */
    private int pageNum;

    @Override
    public void onAdded() {

    }

    /**
     * Runs on the job queue's thread; the HTTP call blocks until the answer or a timeout.
     */
    @Override
    public void onRun() {
        // Starts empty, so types 0 and 2 post an empty form.
        Map<String, String> params = new HashMap<>();
        String url;
        switch (type) {
            case 0:
                url = ApiUrls.circleIndexUrl;
                break;
            case 1:
                url = ApiUrls.circleIndexPostsListUrl;
                params.put("pageSize", "" + pageSize);
                params.put("pageNum", "" + pageNum);
                break;
            case 2:
                url = ApiUrls.circleGroupListUrl;
                break;
            case 3:
                url = ApiUrls.queryCircleByGroupIdUrl;
                params.put("groupId", "" + groupId);
                params.put("pageSize", "" + pageSize);
                params.put("pageNum", "" + pageNum);
                break;
            // Nothing is posted here, so a screen waiting on requestTag gets no answer for an
            // unknown type.
            default:
                return;
        }
        LogUtils.error("URL:" + url + params.toString());
        // Null headers; the result is null on a network failure or an HTTP error status, which the
        // next check turns into the network error text.
        String result = HttpUtils.getInstance().post(url, null, params);
        LogUtils.error(requestTag + result);
        CircleIndexState state = new CircleIndexState();
        state.setPage(type);
        state.setSubtitle(requestTag);
        // Example: type 1 with pageNum 2 gives loaded false, so the listener appends; types 0 and
        // 2 leave pageNum at 0 and always get true.
        state.setLoaded(pageNum <= 1);
        // On a missing body no content, posts, columns or circles are set, only the error title.
        if (TextUtils.isEmpty(result)) {
            state.setTitle(AndroidApplication.getInstance().getString(R.string.str_network_error));
            state.setRefreshing(false);
        } else {
            // Left null when the JSON does not parse, which makes refreshing false below.
            String code;
            switch (type) {
                case 0: {
                    CircleIndexContentGson gson = GsonUtils.fromJson(result, CircleIndexContentGson.class);
                    if (gson == null) {
                        code = null;
                        break;
                    }
                    code = gson.code;
                    state.setTitle(gson.msg);
                    state.setContent(gson.result);
                    break;
                }
                case 1: {
                    PostListGson gson = GsonUtils.fromJson(result, PostListGson.class);
                    if (gson == null) {
                        code = null;
                        break;
                    }
                    code = gson.code;
                    state.setTitle(gson.msg);
                    state.setPosts(gson.result);
                    break;
                }
                case 2: {
                    HotCircleColumnGson gson = GsonUtils.fromJson(result, HotCircleColumnGson.class);
                    if (gson == null) {
                        code = null;
                        break;
                    }
                    code = gson.code;
                    state.setTitle(gson.msg);
                    state.setColumns(gson.result);
                    break;
                }
                // Only type 3 reaches this branch, since every other value outside 0–2 returned
                // before the request.
                default: {
                    CircleListJson gson = GsonUtils.fromJson(result, CircleListJson.class);
                    if (gson == null) {
                        code = null;
                        break;
                    }
                    code = gson.code;
                    state.setTitle(gson.msg);
                    state.setCircles(gson.result);
                    break;
                }
            }
            // Null-safe check on the code; the title still holds the server msg when the code is
            // not "200", so a listener can show why.
            state.setRefreshing("200".equals(code));
        }
        // Posted from the job thread; each subscriber's ThreadMode decides where it is delivered.
        EventBus.getDefault().post(state);
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
