/*
 * JSON response wrapper whose result is an ArrayList of FootprintModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.FootprintModel;

import java.util.ArrayList;

public class FootprintListJson extends BaseJson {
    public ArrayList<FootprintModel> result;
}
