/*
 * Empty abstract base that most state, holder and result classes in this package extend.
 */
package com.renmeria.styleme.event;

public abstract class BaseViewData {
}
