/*
 * JSON response wrapper whose result is an ArrayList of PostModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.PostModel;

import java.util.ArrayList;

public class PostListJson extends BaseJson {
    public ArrayList<PostModel> result;
}
