/*
 * Holds a list of UserModel; if the parser never sets result, it stays empty.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.UserModel;

import java.util.ArrayList;

public class UserListJson extends BaseJson {
    public ArrayList<UserModel> result = new ArrayList<>();
}
