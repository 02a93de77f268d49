/*
 * Response model whose "_tables_" object carries only a comment list, read under the key
 * commentList, next to the inherited result.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.CommentModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicCommentListGson extends BaseGson{
    @SerializedName("_tables_")
    public TopicCommentList tables;

    public class TopicCommentList{
        public ArrayList<CommentModel> commentList;
    }
}
