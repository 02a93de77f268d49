/*
 * API result adding a news detail model and a source string.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.NewsDetailModel;

public class NewsResult extends ApiResult {
    public NewsDetailModel news;
    public String source;
}
