/*
 * Holds a user's bound phone number and one bind record for each of three third-party accounts.
 */
package com.renmeria.styleme.models;

/**
 * 与第三方绑定信息
 */
public class BindsModel extends BaseModel {

    public String tel;          //绑定的手机号码
    public BindModel sina;      //新浪微博
    public BindModel qq;        //QQ
    public BindModel wxsession; //微信

    /**
     * Non-static inner class, so each instance belongs to an enclosing BindsModel.
     */
    public class BindModel {

        public String oauthId;          //第三方授权用户ID
        public String oauthNickName;    //第三方用户昵称
        public String oauthAvatar;      //第三方用户头像

    }
}
