/*
 * Pairs createMilli with a list of SERPModel entries.
 */
package com.renmeria.styleme.models;

import java.util.ArrayList;

public class SearchPageModel extends BaseModel {

    public long createMilli;

    public ArrayList<SERPModel> data;

}
