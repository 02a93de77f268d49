package com.renmeria.styleme.models;

import java.util.ArrayList;

/**
 * The ids the server gave to records created in one batch.
 */
public class IdModel extends BaseModel {
    public ArrayList<Integer> ids;
}
