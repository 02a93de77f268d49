/*
 * Connects a search-result holder's image, title and price fields to their views. unbind clears
 * those references.
 */
package com.renmeria.styleme.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.CustomDraweeView;

public class SERPAdapter$SERPViewHolder$$ViewBinder<T extends SERPAdapter.SERPViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is found by id and cast to the field type. A missing id fails with the
   * quoted field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pic_serp, "field 'pic'");
    target.pic = finder.castView(view, R.id.pic_serp, "field 'pic'");
    view = finder.findRequiredView(source, R.id.title_serp, "field 'title'");
    target.title = finder.castView(view, R.id.title_serp, "field 'title'");
    view = finder.findRequiredView(source, R.id.price_serp, "field 'price'");
    target.price = finder.castView(view, R.id.price_serp, "field 'price'");
  }

  /**
   * Drops the three view references when the holder is unbound.
   */
  @Override public void unbind(T target) {
    target.pic = null;
    target.title = null;
    target.price = null;
  }
}
