/*
 * JSON response wrapper whose result holds a single CommentModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.CommentModel;

/**
 * 评论数据实体
 */
public class CommentGson extends BaseJson {
    public CommentModel result;
}
