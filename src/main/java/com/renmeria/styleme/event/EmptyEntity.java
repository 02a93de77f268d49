/*
 * Adds nothing to BaseViewData; only its type sets it apart.
 */
package com.renmeria.styleme.event;

public class EmptyEntity extends BaseViewData {
}
