/*
 * Looks up the view with id index_wv in the source and assigns it to target.indexWv after the base
 * class binding, failing with that field name if the view is missing. Unbind clears the field.
 */
package com.renmeria.styleme.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class MainPageFragment$$ViewBinder<T extends MainPageFragment> extends BaseFragment$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.index_wv, "field 'indexWv'");
        target.indexWv = finder.castView(view, R.id.index_wv, "field 'indexWv'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.indexWv = null;
    }
}
