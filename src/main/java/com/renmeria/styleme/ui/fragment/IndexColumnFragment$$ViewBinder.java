/*
 * Connects IndexColumnFragment to its layout. bind runs the BaseFragment binding, then finds the
 * required index_column_ptrrv view and casts it into indexColumnPtrrv. unbind clears that field
 * after the parent's unbind, so the fragment keeps no reference to the view.
 */
package com.renmeria.styleme.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.RefreshRecylerView;

public class IndexColumnFragment$$ViewBinder<T extends com.renmeria.styleme.ui.fragment.IndexColumnFragment> extends com.renmeria.styleme.ui.fragment.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.index_column_ptrrv, "field 'indexColumnPtrrv'");
    target.indexColumnPtrrv = finder.castView(view, R.id.index_column_ptrrv, "field 'indexColumnPtrrv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.indexColumnPtrrv = null;
  }
}
