/*
 * A BaseViewData subclass with no members of its own.
 */
package com.renmeria.styleme.event;

public class PlaceholderEntity extends BaseViewData {
}
