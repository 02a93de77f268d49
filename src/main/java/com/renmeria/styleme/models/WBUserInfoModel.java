package com.renmeria.styleme.models;

/**
 * The fields the app reads from Weibo's users/show answer. gender is "m", "f" or "n".
 */
public class WBUserInfoModel extends BaseModel {
    public long id;
    public String name;
    public String gender;
    public String profile_image_url;
}
