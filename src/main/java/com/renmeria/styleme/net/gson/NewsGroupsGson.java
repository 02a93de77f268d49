/*
 * JSON response wrapper whose result is an ArrayList of NewsGroupsModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.NewsGroupsModel;

import java.util.ArrayList;

public class NewsGroupsGson extends BaseJson {
    public ArrayList<NewsGroupsModel> result;
}
