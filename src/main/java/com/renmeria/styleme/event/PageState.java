/*
 * Generic paged holder: data of any type, a page size starting at 4, and a cursor.
 */
package com.renmeria.styleme.event;

public class PageState<T> extends BaseViewData {
    public T data;
    public int pageSize = 4;
    public String cursor;
}
