/*
 * API result adding a single tag model.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.TagModel;

public class TagResult extends ApiResult {
    public TagModel tag;
}
