/*
 * Response holder extending BaseJson whose result field holds the parsed PostModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.PostModel;

/**
 * Describe:文章返回
 */

public class TopicJson extends BaseJson {
    public PostModel result;
}
