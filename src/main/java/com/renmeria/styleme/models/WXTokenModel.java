package com.renmeria.styleme.models;

/**
 * The fields the app reads from WeChat's sns/oauth2/access_token answer: the token and the
 * user's openid, which together fetch the user's profile.
 */
public class WXTokenModel extends BaseModel {
    public String access_token;
    public String openid;
}
