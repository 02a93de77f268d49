/*
 * JSON response wrapper whose result is an ArrayList of TagModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.TagModel;

import java.util.ArrayList;

public class MyTagsGson extends BaseJson {
    public ArrayList<TagModel> result;
}
