/*
 * Response model that adds a "_tables_" object holding a comment list and a topic list to the
 * inherited "_paras_" result; each list is matched by its field name.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.CommentModel;
import com.renmeria.styleme.models.TopicModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseComment extends BaseGson{
    @SerializedName("_tables_")
    public CommentInfoJson tables;

    public class CommentInfoJson{
        public ArrayList<CommentModel> commentList;
        public ArrayList<TopicModel> topicList;
    }
}
