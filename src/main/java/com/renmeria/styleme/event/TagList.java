/*
 * An ApiResult that also carries a tag list, null until assigned.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.TagModel;

import java.util.ArrayList;

public class TagList extends ApiResult {
    public ArrayList<TagModel> tags;
}
