/*
 * JSON response wrapper whose result is a list of UserModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.UserModel;

import java.util.List;

public class GroupMemberGson extends BaseJson {
    public List<UserModel> result;
}
