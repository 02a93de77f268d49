/*
 * JSON response wrapper whose result holds a single LoginModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.LoginModel;

public class LoginGson extends BaseJson {
    public LoginModel result;
}
