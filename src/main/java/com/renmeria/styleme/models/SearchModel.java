package com.renmeria.styleme.models;

/**
 * A search word of the history or hot list: its id, the word and the search type (1 goods,
 * 2 shops).
 */
public class SearchModel extends BaseModel {
    public String id;
    public String keyName;
    public int searchType;
}
