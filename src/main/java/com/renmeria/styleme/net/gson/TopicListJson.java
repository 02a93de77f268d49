/*
 * Gson model that reads a top-level "result" array as a list of TopicModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.TopicModel;

import java.util.ArrayList;

public class TopicListJson extends BaseJson {
	public ArrayList<TopicModel> result;
}
