/*
 * API result adding a single post model.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.PostModel;

public class PostResult extends ApiResult {
    public PostModel post;
}
