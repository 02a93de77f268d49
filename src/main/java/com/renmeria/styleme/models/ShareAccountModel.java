/*
 * Holds tel and three OauthAccount entries (sina, wxsession, qq), each with only a nickname.
 */
package com.renmeria.styleme.models;

public class ShareAccountModel extends BaseModel {

    public String tel;
    public OauthAccount sina;
    public OauthAccount wxsession;
    public OauthAccount qq;

    public class OauthAccount {

        public String oauthNickName;

    }
}
