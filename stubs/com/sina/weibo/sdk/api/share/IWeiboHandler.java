package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the old Weibo 3.x SDK, which no registry serves: the handlers of the Weibo client's answers.
 */
public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
