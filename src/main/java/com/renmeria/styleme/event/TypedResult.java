/*
 * Generic holder pairing a string label with a value of any type.
 */
package com.renmeria.styleme.event;

public class TypedResult<T> extends BaseViewData {
    public String label;
    public T value;
}
