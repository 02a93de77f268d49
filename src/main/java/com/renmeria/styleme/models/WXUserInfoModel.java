package com.renmeria.styleme.models;

/**
 * The fields the app reads from WeChat's sns/userinfo answer. sex is 1 for male, 2 for female,
 * 0 when unknown.
 */
public class WXUserInfoModel extends BaseModel {
    public String nickname;
    public int sex;
    public String headimgurl;
}
