/*
 * JSON response wrapper whose result is an ArrayList of RefundModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.RefundModel;

import java.util.ArrayList;

public class RefundListJson extends BaseJson {
    public ArrayList<RefundModel> result;
}
