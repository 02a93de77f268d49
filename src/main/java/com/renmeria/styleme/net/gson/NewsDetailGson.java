/*
 * JSON response wrapper whose result holds a single NewsDetailModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.NewsDetailModel;

public class NewsDetailGson extends BaseJson {
    public NewsDetailModel result;
}
