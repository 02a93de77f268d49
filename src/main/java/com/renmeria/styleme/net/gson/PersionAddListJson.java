/*
 * JSON response wrapper whose result is an ArrayList of PersionAddModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.PersionAddModel;

import java.util.ArrayList;

public class PersionAddListJson extends BaseJson {
    public ArrayList<PersionAddModel> result;
}
