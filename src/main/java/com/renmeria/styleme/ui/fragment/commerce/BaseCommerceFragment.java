/*
 * Empty abstract parent for the fragments here; it adds nothing to BaseFragment.
 */
package com.renmeria.styleme.ui.fragment.commerce;

import com.renmeria.styleme.ui.fragment.BaseFragment;

abstract public class BaseCommerceFragment extends BaseFragment {
}
