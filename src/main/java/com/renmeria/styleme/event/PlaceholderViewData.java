/*
 * Empty view data type with no fields or behavior of its own.
 */
package com.renmeria.styleme.event;

public class PlaceholderViewData extends BaseViewData {

}
