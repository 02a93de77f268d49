/*
 * Loads a page of circles for one of four listings and posts the outcome as a CircleState on the
 * default EventBus. setAction picks the listing and the request tag; setPageNum, setUserId,
 * setTargetUserId and setTagId supply the inputs that listing reads and must be called before the
 * job runs. Each loader posts a form map with HttpUtils, treats an empty reply as a network error
 * and a reply with code "200" and a non-null result as success, then posts the state exactly once.
 * On success the circle list goes into the state and the loading flag records whether pageNum was
 * 1.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.CircleState;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.CircleListJson;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.Constants.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CircleListJob extends UserJob {

    private static final String TAG = CircleListJob.class.getSimpleName();
    private String requestTag;
    /**
     * Zero, the default, means setAction was not called; onRun then logs and posts nothing.
     */
    private int action;
    /**
     * Only a positive value is sent to the server, and only the value 1 sets the loading flag.
     */
    private int pageNum;
    private long userId;
    /**
     * Read only by loadUserCircles, which compares it with userId to decide whether to name a user
     * in the request.
     */
    private long targetUserId;
    /**
     * Sent as tagId by the two tag listings, zero included.
     */
    private long tagId;

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        if (action == 0) {
            LogUtils.error(requestTag, " action is null ");
        } else {
            // Each case number matches the first argument its loader passes to update; other
            // values post nothing.
            switch (action) {
                case 21:
                    loadTagCirclesForUser();
                    break;
                case 22:
                    loadUserCircles();
                    break;
                case 23:
                    loadTagCircles();
                    break;
                case 24:
                    loadRecommendCircles();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks for a fixed count of four circles and sends no page number; the loading flag still
     * follows pageNum, so pageNum 1 gives true and the default 0 gives false.
     */
    private void loadRecommendCircles() {
        Map<String, String> params = new HashMap<>();
        params.put("num", "4");
        LogUtils.error("URL:" + ApiUrls.guessCircleUrl + params.toString());
        String result = HttpUtils.getInstance().post(ApiUrls.guessCircleUrl, null, params);
        LogUtils.error(requestTag + result);
        CircleState circleState = new CircleState();
        if (TextUtils.isEmpty(result)) {
            circleState.update(24, requestTag, "-1", AndroidApplication
                    .getInstance().getString(R.string.str_network_error));
            circleState.setHasMore(false);
        } else {
            CircleListJson list = GsonUtils.fromJson(result, CircleListJson.class);
            // A reply that parses to null is reported here as code "-1" with the network-error
            // text, the same as an empty reply; CircleJob2 passes null for both instead.
            circleState.update(24, requestTag, list != null ? list.code : "-1",
                    list != null ? list.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            // A "200" reply with a null result also counts as failure: hasMore is false and no
            // circles are set.
            if (list != null && "200".equals(list.code) && list.result != null) {
                circleState.setHasMore(true);
                circleState.setCircles(list.result);
                // loading is true only for the first page; for example pageNum 1 gives true and
                // pageNum 3 gives false.
                if (pageNum == 1) {
                    circleState.setLoading(true);
                } else {
                    circleState.setLoading(false);
                }
            } else {
                circleState.setHasMore(false);
            }
        }
        EventBus.getDefault().post(circleState);
    }

    /**
     * Lists circles for one tag and one user, sending tagId, userId and the paging fields to
     * ApiUrls.circleByUserIdUrl and reporting under 21.
     */
    private void loadTagCirclesForUser() {
        Map<String, String> params = new HashMap<>();
        params.put("tagId", "" + tagId);
        params.put("userId", "" + userId);
        // Page size is fixed at 30 in all three paged listings.
        params.put("pageSize", "" + 30);
        // A zero or negative pageNum leaves the parameter out of the request.
        if (pageNum > 0) {
            params.put("pageNum", "" + pageNum);
        }
        LogUtils.error("URL:" + ApiUrls.circleByUserIdUrl + params.toString());
        String result = HttpUtils.getInstance().post(ApiUrls.circleByUserIdUrl, null, params);
        LogUtils.error(requestTag + result);
        CircleState tagCirclesState = new CircleState();
        if (TextUtils.isEmpty(result)) {
            tagCirclesState.update(21, requestTag, "-1", AndroidApplication
                    .getInstance().getString(R.string.str_network_error));
            tagCirclesState.setHasMore(false);
        } else {
            CircleListJson list = GsonUtils.fromJson(result, CircleListJson.class);
            tagCirclesState.update(21, requestTag, list != null ? list.code : "-1",
                    list != null ? list.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (list != null && "200".equals(list.code) && list.result != null) {
                tagCirclesState.setHasMore(true);
                tagCirclesState.setCircles(list.result);
                if (pageNum == 1) {
                    tagCirclesState.setLoading(true);
                } else {
                    tagCirclesState.setLoading(false);
                }
            } else {
                tagCirclesState.setHasMore(false);
            }
        }
        EventBus.getDefault().post(tagCirclesState);
    }

    private void loadUserCircles() {
        Map<String, String> params = new HashMap<>();
        // userId is added only when the target differs from the job's own user: userId 5 with
        // targetUserId 5 sends none, while targetUserId 9 sends "userId"="9". Both default to 0,
        // so leaving both unset sends none, but setting only userId to 5 sends "userId"="0".
        if (targetUserId != userId) {
            params.put("userId", "" + targetUserId);
        }
        params.put("pageSize", "" + 30);
        if (pageNum > 0) {
            params.put("pageNum", "" + pageNum);
        }
        LogUtils.error("URL:" + ApiUrls.circleByOwnerIdUrl + params.toString());
        String result = HttpUtils.getInstance().post(ApiUrls.circleByOwnerIdUrl, null, params);
        LogUtils.error(requestTag + result);
        CircleState userCirclesState = new CircleState();
        if (TextUtils.isEmpty(result)) {
            userCirclesState.update(22, requestTag, "-1", AndroidApplication
                    .getInstance().getString(R.string.str_network_error));
            userCirclesState.setHasMore(false);
        } else {
            CircleListJson list = GsonUtils.fromJson(result, CircleListJson.class);
            userCirclesState.update(22, requestTag, list != null ? list.code : "-1",
                    list != null ? list.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (list != null && "200".equals(list.code) && list.result != null) {
                userCirclesState.setHasMore(true);
                userCirclesState.setCircles(list.result);
                if (pageNum == 1) {
                    userCirclesState.setLoading(true);
                } else {
                    userCirclesState.setLoading(false);
                }
            } else {
                userCirclesState.setHasMore(false);
            }
        }
        EventBus.getDefault().post(userCirclesState);
    }

    /**
     * Same flow as loadTagCirclesForUser without the userId parameter, posted to
     * ApiUrls.circleListByTagUrl and reported under 23.
     */
    private void loadTagCircles() {
        Map<String, String> params = new HashMap<>();
        params.put("tagId", "" + tagId);
        params.put("pageSize", "" + 30);
        if (pageNum > 0) {
            params.put("pageNum", "" + pageNum);
        }
        LogUtils.error("URL:" + ApiUrls.circleListByTagUrl + params.toString());
        String result = HttpUtils.getInstance().post(ApiUrls.circleListByTagUrl, null, params);
        LogUtils.error(requestTag + result);
        CircleState tagCirclesState = new CircleState();
        if (TextUtils.isEmpty(result)) {
            tagCirclesState.update(23, requestTag, "-1", AndroidApplication
                    .getInstance().getString(R.string.str_network_error));
            tagCirclesState.setHasMore(false);
        } else {
            CircleListJson list = GsonUtils.fromJson(result, CircleListJson.class);
            tagCirclesState.update(23, requestTag, list != null ? list.code : "-1",
                    list != null ? list.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (list != null && "200".equals(list.code) && list.result != null) {
                tagCirclesState.setHasMore(true);
                tagCirclesState.setCircles(list.result);
                if (pageNum == 1) {
                    tagCirclesState.setLoading(true);
                } else {
                    tagCirclesState.setLoading(false);
                }
            } else {
                tagCirclesState.setHasMore(false);
            }
        }
        EventBus.getDefault().post(tagCirclesState);
    }

    /**
     * action and tag are only set together, and onRun reads both, so call this before the job
     * runs.
     */
    public void setAction(int action, String tag) {
        this.action = action;
        this.requestTag = tag;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setTargetUserId(long targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }
}
