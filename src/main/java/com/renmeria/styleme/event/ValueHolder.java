/*
 * Generic holder of one item, a count starting at 0 and a text string.
 */
package com.renmeria.styleme.event;

public class ValueHolder<T> extends BaseViewData {
    public T item;
    public int count = 0;
    public String text;

    public String getText() {
        return text;
    }
}
