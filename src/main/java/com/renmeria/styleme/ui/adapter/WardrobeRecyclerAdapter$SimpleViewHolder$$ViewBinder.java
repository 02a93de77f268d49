/*
 * Connects a wardrobe category holder to its title, expand toggle, horizontal strip, row view and
 * grid container. It also routes taps on the toggle to the holder's isExpand method.
 */
package com.renmeria.styleme.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.HorizontalListView;

public class WardrobeRecyclerAdapter$SimpleViewHolder$$ViewBinder<T extends WardrobeRecyclerAdapter.SimpleViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are assigned in order. The expand view also gets a click listener before the lookup
   * moves on to the next id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview, "field 'textViewSample'");
    target.textViewSample = finder.castView(view, R.id.textview, "field 'textViewSample'");
    view = finder.findRequiredView(source, R.id.expand, "field 'isExpandedView' and method 'isExpand'");
    target.isExpandedView = finder.castView(view, R.id.expand, "field 'isExpandedView'");
    // A debouncing listener is used, so a second tap arriving too soon after the first is dropped
    // instead of toggling twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        // The clicked view is cast to ImageView to match isExpand's parameter type.
        target.isExpand(
          finder.<ImageView>castParam(p0, "doClick", 0, "isExpand", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.horizontal_container, "field 'horizontalListView'");
    target.horizontalListView = finder.castView(view, R.id.horizontal_container, "field 'horizontalListView'");
    view = finder.findRequiredView(source, R.id.itemview, "field 'item_view'");
    // item_view is declared as a plain View, so it is assigned without a cast.
    target.item_view = view;
    view = finder.findRequiredView(source, R.id.linear_container, "field 'linearLayoutContainer'");
    target.linearLayoutContainer = finder.castView(view, R.id.linear_container, "field 'linearLayoutContainer'");
  }

  /**
   * Clears all five view references.
   */
  @Override public void unbind(T target) {
    target.textViewSample = null;
    target.isExpandedView = null;
    target.horizontalListView = null;
    target.item_view = null;
    target.linearLayoutContainer = null;
  }
}
