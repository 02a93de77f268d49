/*
 * JSON response wrapper whose result is an ArrayList of CommentModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.CommentModel;

import java.util.ArrayList;

public class CommentListGson extends BaseJson {
    public ArrayList<CommentModel> result;
}
