/*
 * Connects the footer holder's add-category layout field to its view, and clears it on unbind.
 */
package com.renmeria.styleme.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class WardrobeRecyclerAdapter$BottomViewHolder$$ViewBinder<T extends WardrobeRecyclerAdapter.BottomViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Fails if add_category_ll is missing from the footer layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_category_ll, "field 'addCategory'");
    target.addCategory = finder.castView(view, R.id.add_category_ll, "field 'addCategory'");
  }

  @Override public void unbind(T target) {
    target.addCategory = null;
  }
}
