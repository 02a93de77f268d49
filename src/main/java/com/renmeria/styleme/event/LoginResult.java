/*
 * An ApiResult that also carries the login's LoginModel, null until assigned.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.LoginModel;

public class LoginResult extends ApiResult {
    public LoginModel loginInfo;
}
