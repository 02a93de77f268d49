/*
 * JSON response wrapper whose result holds a single UserModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.UserModel;

public class LoginJson extends BaseJson {
    public UserModel result;
}
