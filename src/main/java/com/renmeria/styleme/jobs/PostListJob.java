/*
 * Fetches one page of posts from one of six endpoints, picked by the action code given to
 * setAction, and publishes the outcome as a PostPageState on the default EventBus. Callers set the
 * action and, as each endpoint needs, the page number, user id and circle id before the job runs.
 * onRun then hands control to a single fetch method. Each fetch method builds a parameter map,
 * waits on HttpUtils.post for the response body and parses it into PostListJson. It fills the
 * state the same way every time, passing the action code and requestTag to setPageInfo so
 * subscribers can tell which request a state answers.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;
import android.util.Log;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.PostPageState;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.PostListJson;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PostListJob extends UserJob {
    private static final String tag = PostListJob.class.getSimpleName();
    /**
     * userId, circleId and pageNum keep Java's default of 0 until their setters are called; each
     * fetch method reads only the fields its endpoint takes.
     */
    private long    userId;
    private long    circleId;
    private int pageNum;
    private int action;
    private int count;
    private String requestTag;
    public PostListJob( ) {
        super();
    }

    @Override
    public void onAdded() {
        // Job has been added to your jobQueue
    }
    @Override
    public void onRun() {
        // 0 is the int default, so this catches a job whose setAction was never called; it logs
        // and returns without posting any event, so a subscriber waiting on the tag gets no reply.
        if( action == 0 ){
            LogUtils.error(requestTag," action is null ");
            return;
        }
        // Each case passes its own code on as the first argument of setPageInfo; codes not listed
        // fall to default and, like 0, post nothing.
        switch ( action ){
            case 23 :
                fetchCirclePosts();
                break;
            case 24:
                fetchCircleUserPosts();
                break;
            case 21:
                fetchFollowedPosts();
                break;
            case 22:
                fetchHotPosts();
                break;
            case 26:
                fetchRecommendedPosts();
                break;
            case 27:
                fetchMyPosts();
                break;
            default:
                break;
        }
    }
    /**
     * Sends userId, a fixed pageSize of 30 and pageNum to buyerShowUrl, and labels the state with
     * action 27.
     */
    private void fetchMyPosts(){
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "30");
        params.put("userId", "" + userId);
        // pageNum is sent only when positive, so 0 (never set) or a negative value leaves it out
        // of the request entirely.
        if (pageNum > 0) {
            params.put("pageNum", "" + pageNum);
        }
        LogUtils.error( "URL:"+Constants.ApiUrls.buyerShowUrl + params.toString());
        Log.e( tag, "URL:"+Constants.ApiUrls.buyerShowUrl + params.toString());
        // Waits for HttpUtils to return the response body as a string; the parameter map goes in
        // the third argument, with null in the second.
        String result = HttpUtils.getInstance().post(Constants.ApiUrls.buyerShowUrl,null,params);
        LogUtils.error( requestTag + result);
        Log.e( tag, requestTag + result);
        PostPageState pagePostState = new PostPageState();
        // TextUtils.isEmpty is true for both null and an empty body; either case is reported with
        // code "-1", the str_network_error text and loading false.
        if (TextUtils.isEmpty(result)) {
            pagePostState.setPageInfo(27,requestTag,"-1", AndroidApplication.getInstance()
                    .getString(R.string.str_network_error));
            pagePostState.setLoading(false);
        } else {
            PostListJson postListJson = GsonUtils.fromJson(result, PostListJson.class);
            // A body that does not parse (postListJson null) gets the same "-1" and network-error
            // pair as an empty body; otherwise the server's code and msg are passed through
            // whatever they are.
            pagePostState.setPageInfo(27,requestTag,postListJson != null ? postListJson.code : "-1",
                    postListJson != null ? postListJson.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            // Only code "200" counts as success: posts are attached and loading is set true. Any
            // other code keeps the server's msg, sets loading false and attaches no posts.
            if (postListJson != null && "200".equals(postListJson.code)) {
                pagePostState.setLoading(true);
                pagePostState.setPosts(postListJson.result);
                // hasMore depends only on pageNum, not on how many posts came back. Page 1 gives
                // true; any other value gives false, including 0 when no page was set.
                if( pageNum == 1){
                    pagePostState.setHasMore( true );
                }else{
                    pagePostState.setHasMore( false );
                }
            } else {
                pagePostState.setLoading(false);
            }
        }
        // One PostPageState is posted on each path through the method, so every run whose action
        // matched a case produces exactly one event.
        EventBus.getDefault().post(pagePostState);
    }
    /**
     * Sends only num=4 to guessBuyerShowUrl, labelled with action 26; userId and pageNum are not
     * sent, yet pageNum still decides hasMore below.
     */
    private void fetchRecommendedPosts(){
        Map<String, String> params = new HashMap<>();
        params.put("num", "4");

        LogUtils.error( "URL:"+Constants.ApiUrls.guessBuyerShowUrl + params.toString());
        Log.e( tag, "URL:"+Constants.ApiUrls.guessBuyerShowUrl + params.toString());
        String result = HttpUtils.getInstance().post(Constants.ApiUrls.guessBuyerShowUrl,null,params);
        LogUtils.error( requestTag + result);
        Log.e( tag, requestTag + result);
        PostPageState pagePostState = new PostPageState();
        if (TextUtils.isEmpty(result)) {
            pagePostState.setPageInfo(26,requestTag,"-1", AndroidApplication.getInstance()
                    .getString(R.string.str_network_error));
            pagePostState.setLoading(false);
        } else {
            PostListJson postListJson = GsonUtils.fromJson(result, PostListJson.class);
            pagePostState.setPageInfo(26,requestTag,postListJson != null ? postListJson.code : "-1",
                    postListJson != null ? postListJson.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (postListJson != null && "200".equals(postListJson.code)) {
                pagePostState.setLoading(true);
                pagePostState.setPosts(postListJson.result);
                if( pageNum == 1){
                    pagePostState.setHasMore( true );
                }else{
                    pagePostState.setHasMore( false );
                }
            } else {
                pagePostState.setLoading(false);
            }
        }
        EventBus.getDefault().post(pagePostState);
    }



    /**
     * Takes the same parameters as fetchMyPosts (pageSize 30, userId, and pageNum when positive)
     * but posts to postsByUserIdUrl and labels the state with action 21.
     */
    private void fetchFollowedPosts(){
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "30");
        params.put("userId", "" + userId);
        if (pageNum > 0) {
            params.put("pageNum", "" + pageNum);
        }

        LogUtils.error("URL:"+Constants.ApiUrls.postsByUserIdUrl + params.toString());
        Log.e(tag,"URL:"+Constants.ApiUrls.postsByUserIdUrl + params.toString());
        String result = HttpUtils.getInstance().post(Constants.ApiUrls.postsByUserIdUrl,null,params);
        LogUtils.error( requestTag +result);
        Log.e(tag,requestTag +result);
        PostPageState pagePostState = new PostPageState();
        if (TextUtils.isEmpty(result)) {
            pagePostState.setPageInfo(21,requestTag,"-1", AndroidApplication.getInstance()
                    .getString(R.string.str_network_error));
            pagePostState.setLoading(false);
        } else {
            PostListJson postListJson = GsonUtils.fromJson(result, PostListJson.class);
            pagePostState.setPageInfo(21,requestTag,postListJson != null ? postListJson.code : "-1",
                    postListJson != null ? postListJson.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (postListJson != null && "200".equals(postListJson.code)) {
                pagePostState.setLoading(true);
                pagePostState.setPosts(postListJson.result);
                if( pageNum == 1){
                    pagePostState.setHasMore( true );
                }else{
                    pagePostState.setHasMore( false );
                }
            } else {
                pagePostState.setLoading(false);
            }
        }
        EventBus.getDefault().post(pagePostState);
    }
    /**
     * Sends no user id, only pageSize 30 and the optional pageNum, to collectionUrl, labelled with
     * action 22.
     */
    private void fetchHotPosts(){
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "30");
        if (pageNum > 0) {
            params.put("pageNum", "" + pageNum);
        }
        LogUtils.error( "URL:"+Constants.ApiUrls.collectionUrl + params.toString());
        Log.e( tag,"URL:"+Constants.ApiUrls.collectionUrl + params.toString());
        String result = HttpUtils.getInstance().post(Constants.ApiUrls.collectionUrl,null,params);
        LogUtils.error( requestTag+result);
        Log.e( tag, requestTag+result);
        PostPageState pagePostState = new PostPageState();
        if (TextUtils.isEmpty(result)) {
            pagePostState.setPageInfo(22,requestTag,"-1", AndroidApplication.getInstance()
                    .getString(R.string.str_network_error));
            pagePostState.setLoading(false);
        } else {
            PostListJson postListJson = GsonUtils.fromJson(result, PostListJson.class);
            pagePostState.setPageInfo(22,requestTag,postListJson != null ? postListJson.code : "-1",
                    postListJson != null ? postListJson.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (postListJson != null && "200".equals(postListJson.code)) {
                pagePostState.setLoading(true);
                pagePostState.setPosts(postListJson.result);
                Log.e( tag,postListJson.result.size()+"hgfhgfhfgh");
                if( pageNum == 1){
                    pagePostState.setHasMore( true );
                }else{
                    pagePostState.setHasMore( false );
                }
            } else {
                pagePostState.setLoading(false);
            }
        }
        EventBus.getDefault().post(pagePostState);
    }
    /**
     * Sends pageSize 30 and the optional pageNum to myPostUrl, labelled with action 23; neither
     * userId nor circleId is included.
     */
    private void fetchCirclePosts(){
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "30");
        if (pageNum > 0) {
            params.put("pageNum", "" + pageNum);
        }
        LogUtils.error( "URL:"+Constants.ApiUrls.myPostUrl + params.toString());
        Log.e( tag, "URL:"+Constants.ApiUrls.myPostUrl + params.toString());
        String result = HttpUtils.getInstance().post(Constants.ApiUrls.myPostUrl,null,params);
        LogUtils.error( requestTag+result);
        Log.e( tag, requestTag+result);
        PostPageState pagePostState = new PostPageState();
        if (TextUtils.isEmpty(result)) {
            pagePostState.setPageInfo(23,requestTag,"-1", AndroidApplication.getInstance()
                    .getString(R.string.str_network_error));
            pagePostState.setLoading(false);
        } else {
            PostListJson postListJson = GsonUtils.fromJson(result, PostListJson.class);
            pagePostState.setPageInfo(23,requestTag,postListJson != null ? postListJson.code : "-1",
                    postListJson != null ? postListJson.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (postListJson != null && "200".equals(postListJson.code)) {
                pagePostState.setLoading(true);
                pagePostState.setPosts(postListJson.result);
                if( pageNum == 1){
                    pagePostState.setHasMore( true );
                }else{
                    pagePostState.setHasMore( false );
                }
            } else {
                pagePostState.setLoading(false);
            }
        }
        EventBus.getDefault().post(pagePostState);
    }
    /**
     * The only fetch that sends circleId; it goes to postsListByCircleUrl with userId and pageSize
     * 30, labelled with action 24.
     */
    private void fetchCircleUserPosts(){
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + userId);
        params.put("pageSize", "30");
        // If setCircleId was never called this sends "0".
        params.put("circleId", "" + circleId );
        if (pageNum > 0) {
            params.put("pageNum", "" + pageNum);
        }
        LogUtils.error( "URL:"+Constants.ApiUrls.postsListByCircleUrl + params.toString());
        String result = HttpUtils.getInstance().post(Constants.ApiUrls.postsListByCircleUrl,null,params);
        // Unlike the other fetch methods, this one logs only through LogUtils and prefixes the
        // body with the class tag rather than requestTag.
        LogUtils.error( tag+result);
        PostPageState pagePostState = new PostPageState();
        if (TextUtils.isEmpty(result)) {
            pagePostState.setPageInfo(24,requestTag,"-1", AndroidApplication.getInstance()
                    .getString(R.string.str_network_error));
            pagePostState.setLoading(false);
        } else {
            PostListJson postListJson = GsonUtils.fromJson(result, PostListJson.class);
            pagePostState.setPageInfo(24,requestTag,postListJson != null ? postListJson.code : "-1",
                    postListJson != null ? postListJson.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (postListJson != null && "200".equals(postListJson.code)) {
                pagePostState.setLoading(true);
                pagePostState.setPosts(postListJson.result);
                if( pageNum == 1){
                    pagePostState.setHasMore( true );
                }else{
                    pagePostState.setHasMore( false );
                }
            } else {
                pagePostState.setLoading(false);
            }
        }
        EventBus.getDefault().post(pagePostState);
    }

    /**
     * Sets both the dispatch code and the tag that every fetch copies into the posted state, so
     * this one call decides which endpoint runs and how its reply is labelled.
     */
    public void setAction( int action ,String requestTag) {
        this.action = action;
        this.requestTag = requestTag;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Positive values are sent to the endpoints that page, and 1 is the only value that makes
     * hasMore true.
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
