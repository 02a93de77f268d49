/*
 * API result adding a list of similar-item models, null until assigned.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.SimilarModel;

import java.util.ArrayList;

public class SimilarResult extends ApiResult {
    public ArrayList<SimilarModel> similar;
}
