/*
 * API result with no fields beyond success, message, tip and detail.
 */
package com.renmeria.styleme.event;

public class SimpleApiResult extends ApiResult {
}
