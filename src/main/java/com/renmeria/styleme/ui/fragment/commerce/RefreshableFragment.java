/*
 * Abstract fragment type that requires every subclass to supply a public refresh method.
 */
package com.renmeria.styleme.ui.fragment.commerce;

public abstract class RefreshableFragment extends BaseCommerceFragment {
    public abstract void refresh();
}
