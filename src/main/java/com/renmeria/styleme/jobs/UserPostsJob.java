/*
 * Loads one page of a user's posts from postsByUserIdUrl with HttpUtils.get and posts the result
 * as a PostPageState on the default EventBus. Only type 1 does anything; any other type, including
 * the default 0, posts nothing. Callers set userId, pageNum, pageSize and a title, and the title
 * comes back as the state's footer.
 */
package com.renmeria.styleme.jobs;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.PostPageState;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.PostListJson;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserPostsJob extends UserJob {

    private int type;
    private String title;
    private long userId;
    private int pageNum;
    private int pageSize;

    public UserPostsJob(){}

    @Override
    public void onAdded() {
        // Job has been added to your jobQueue
    }
    @Override
    public void onRun() {
        // Job logic goes here
        switch (type){
            case 1:
                fetchUserPosts();
                break;
            default:
                break;
        }
    }
    private void fetchUserPosts(){
        Map<String, String> params=new HashMap<>();
        params.put("userId", "" + userId);
        // pageNum and pageSize are always sent, even when they are still 0, because no guard
        // filters them.
        params.put("pageNum", "" + pageNum );
        params.put("pageSize", "" + pageSize);
        String result=HttpUtils.getInstance().get(Constants.ApiUrls.postsByUserIdUrl,params);
        PostPageState pagePostState = new PostPageState();
        // The total count is fixed at 1 whatever the reply contains.
        pagePostState.setTotalCount(1);
        pagePostState.setFooter(title);
        // hasMore comes from pageNum alone and is set before the reply is parsed: page 1 gives
        // true, and every other page gives false.
        if (1 ==  pageNum ) {
            pagePostState.setHasMore(true);
        } else {
            pagePostState.setHasMore(false);
        }
        // A null response, or one the parser cannot turn into a PostListJson, counts as a network error.
        PostListJson postListJson = result!=null ? GsonUtils.fromJson(result,PostListJson.class) : null;
        if(postListJson!=null){
            pagePostState.setTitle(postListJson.msg);
            if("200".equals(postListJson.code)){
                // A "200" reply without a result still sets loading true, with no posts attached.
                if(postListJson.result!=null){
                    pagePostState.setPosts(postListJson.result);
                }
                pagePostState.setLoading(true);
            }else{
                pagePostState.setLoading(false);
            }
        }else{
            pagePostState.setTitle(AndroidApplication.getInstance().getString(R.string.str_network_error));
            pagePostState.setLoading(false);
        }
        EventBus.getDefault().post(pagePostState);
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setUserId(long userId) {
        this.userId = userId;
    }
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
