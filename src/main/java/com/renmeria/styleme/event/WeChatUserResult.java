/*
 * API result for WeChat user info, with the open id behind a getter and setter and the user info
 * model public.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.WXUserInfoModel;

public class WeChatUserResult extends ApiResult {

    private String openId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public WXUserInfoModel userInfo;
}
