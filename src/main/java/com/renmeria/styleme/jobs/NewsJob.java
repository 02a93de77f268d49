/*
 * Loads news content for one of three requests, chosen by the action code given to setAction
 * before the job is queued: 1 fetches the news group list, 2 fetches one page of posts in a group,
 * and 3 fetches a single topic. Each loader posts to its URL, parses the reply into its own JSON
 * type and posts one PostListState carrying the action number, the caller's requestTag, and the
 * server code and message. Subscribers can use these to match a reply to its request. An empty or
 * unparseable reply is reported with code "-1" and the app's network error string.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.PostListState;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.NewsGroupsGson;
import com.renmeria.styleme.net.gson.PostListJson;
import com.renmeria.styleme.net.gson.TopicJson;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.image.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NewsJob extends UserJob {

    /**
     * The default 0, when setAction was never called, makes onRun log and return without posting
     * any event.
     */
    private int action;
    /**
     * Copied into every posted state so the listener that queued the job can recognise its own
     * reply.
     */
    private String requestTag;
    /**
     * Sent only when positive; the value 1 is also the only one that makes loadPosts report more
     * pages.
     */
    private int pageNum;
    /**
     * Read only by loadPosts; if never set, 0 is sent as the group id.
     */
    private long newsGroupId;
    /**
     * Read only by loadTopic, where it is sent as the id parameter.
     */
    private long topicId;

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        if (action == 0) {
            LogUtils.error(requestTag, " action is null ");
            return;
        }
        // Codes other than 1, 2 and 3 reach the empty default branch, so nothing is posted for
        // them.
        switch (action) {
            case 1:
                loadNewsGroups();
                break;
            case 2:
                loadPosts();
                break;
            case 3:
                loadTopic();
                break;
            default:
        }
    }

    private void loadNewsGroups() {
        LogUtils.error("URL:" + ApiUrls.newsGroupListUrl);
        String result = HttpUtils.getInstance().post(ApiUrls.newsGroupListUrl, null, null);
        LogUtils.error(requestTag + result);
        PostListState state = new PostListState();
        if (TextUtils.isEmpty(result)) {
            // With no reply body there is no server code, so "-1" and the localized network error
            // text are used and loading is set false.
            state.setPageInfo(1, requestTag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            state.setLoading(false);
        } else {
            NewsGroupsGson json = GsonUtils.fromJson(result, NewsGroupsGson.class);
            // A parse failure gives the same "-1" and error text; a parsed reply passes on the
            // server's code and message even when the code is not 200.
            state.setPageInfo(1, requestTag, json == null ? "-1" : json.code, json == null ? AndroidApplication.getInstance().getString(R.string.str_network_error) : json.msg);
            if (json != null && "200".equals(json.code)) {
                // setLoading(true) is reached only on the success path and every failure path sets
                // false, so listeners can read the flag as a success marker.
                state.setLoading(true);
                state.setGroups(json.result);
            } else {
                state.setLoading(false);
            }
        }
        EventBus.getDefault().post(state);
    }

    private void loadPosts() {
        Map<String, String> params = new HashMap<>();
        params.put("newsGroupId", newsGroupId + "");
        // The page size is fixed at 30 posts per request.
        params.put("pageSize", "30");
        // For a pageNum of 0 or below the parameter is left out, so the server picks the page.
        if (pageNum > 0) {
            params.put("pageNum", "" + pageNum);
        }
        LogUtils.error("URL:" + ApiUrls.postsListByNewsGroupUrl + params.toString());
        String result = HttpUtils.getInstance().post(ApiUrls.postsListByNewsGroupUrl, null, params);
        LogUtils.error(requestTag + result);
        PostListState state = new PostListState();
        if (TextUtils.isEmpty(result)) {
            state.setPageInfo(2, requestTag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            state.setLoading(false);
        } else {
            PostListJson json = GsonUtils.fromJson(result, PostListJson.class);
            state.setPageInfo(2, requestTag, json == null ? "-1" : json.code, json == null ? AndroidApplication.getInstance().getString(R.string.str_network_error) : json.msg);
            if (json != null && "200".equals(json.code)) {
                //完成加载
                state.setLoading(true);
                state.setPosts(json.result);
                // hasMore depends only on the requested page number, not on how many posts came
                // back. For example, page 1 gives true, while page 2 with 30 posts gives false, as
                // does an unset page 0.
                if (pageNum == 1) {
                    state.setHasMore(true);
                } else {
                    state.setHasMore(false);
                }
            } else {
                state.setLoading(false);
            }
        }
        EventBus.getDefault().post(state);
    }

    /**
     * Fetches one post by topicId and hands it to the state as the featured post, using action
     * number 3.
     */
    private void loadTopic() {
        Map<String, String> params = new HashMap<>();
        params.put("id", topicId + "");
        LogUtils.error("URL:" + ApiUrls.postDetailUrl + params.toString());
        String result = HttpUtils.getInstance().post(ApiUrls.postDetailUrl, null, params);
        LogUtils.error(requestTag + result);
        PostListState state = new PostListState();
        if (TextUtils.isEmpty(result)) {
            state.setPageInfo(3, requestTag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            state.setLoading(false);
        } else {
            TopicJson json = GsonUtils.fromJson(result, TopicJson.class);
            state.setPageInfo(3, requestTag, json == null ? "-1" : json.code, json == null ? AndroidApplication.getInstance().getString(R.string.str_network_error) : json.msg);
            if (json != null && "200".equals(json.code)) {
                //完成加载
                state.setLoading(true);
                state.setFeaturedPost(json.result);
            } else {
                state.setLoading(false);
            }
        }
        EventBus.getDefault().post(state);
    }

    /**
     * Must be called before the job runs. The action selects the loader in onRun, and the tag is
     * echoed back in the resulting state.
     */
    public void setAction(int action, String requestTag) {
        this.action = action;
        this.requestTag = requestTag;
    }

    /**
     * Page 1 is the only value that produces hasMore true in loadPosts; 0 or negative omits
     * pageNum from the request.
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setNewsGroupId(long newsGroupId) {
        this.newsGroupId = newsGroupId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }
}
