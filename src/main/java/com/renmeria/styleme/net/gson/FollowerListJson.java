/*
 * JSON response wrapper whose result is an ArrayList of UserModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.UserModel;

import java.util.ArrayList;

public class FollowerListJson extends BaseJson {
    public ArrayList<UserModel> result;
}
