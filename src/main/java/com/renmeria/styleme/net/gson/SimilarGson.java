/*
 * Response holder extending BaseJson whose result field holds a list of SimilarModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.SimilarModel;

import java.util.ArrayList;

public class SimilarGson extends BaseJson {
    public ArrayList<SimilarModel> result;
}
