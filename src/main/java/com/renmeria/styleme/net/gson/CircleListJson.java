/*
 * Response wrapper; result starts as an empty list before parsing.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.CircleModel;

import java.util.ArrayList;

public class CircleListJson extends BaseJson {
    public ArrayList<CircleModel> result = new ArrayList<>();
}
