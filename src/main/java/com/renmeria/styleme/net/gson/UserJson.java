/*
 * Response holder extending BaseJson whose result field holds the parsed UserModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.UserModel;

/**
 * Describe:用户账号返回
 */

public class UserJson extends BaseJson {
    public UserModel result;
}
