/*
 * An ApiResult that also carries a LoginModel in one public field.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.LoginModel;

public class UserLoginInfo extends ApiResult {

    public LoginModel loginModel;
}
