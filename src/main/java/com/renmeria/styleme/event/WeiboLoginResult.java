/*
 * API result for a Weibo login, holding an access token, uid, expiry string and user info model.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.WBUserInfoModel;

public class WeiboLoginResult extends ApiResult {
    /**
     * accessToken and uid have setters but no getters here, while expiresIn has both.
     */
    private String accessToken;
    private String uid;
    private String expiresIn;
    /**
     * 获取用户信息
     */
    public WBUserInfoModel userInfo;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }
}
