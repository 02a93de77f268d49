/*
 * Connects a news row holder's fields to the views in its layout. bind assigns each field and
 * unbind clears them.
 */
package com.renmeria.styleme.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.CustomDraweeView;

public class NewsListAdapter$NewsHolder$$ViewBinder<T extends NewsListAdapter.NewsHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id under source, casts the view to the field's declared type and assigns it. A
   * required view that is missing makes the lookup fail with the quoted field name in the message.
   * The pic id fills the icon field and the play_icon id fills playicon.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.play_icon, "field 'playicon'");
    target.playicon = finder.castView(view, R.id.play_icon, "field 'playicon'");
    view = finder.findRequiredView(source, R.id.pic, "field 'icon'");
    target.icon = finder.castView(view, R.id.pic, "field 'icon'");
    view = finder.findRequiredView(source, R.id.piccount, "field 'picCount'");
    target.picCount = finder.castView(view, R.id.piccount, "field 'picCount'");
    view = finder.findRequiredView(source, R.id.item, "field 'item'");
    target.item = finder.castView(view, R.id.item, "field 'item'");
  }

  /**
   * Nulls every bound field so the holder stops referencing views from the old layout.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.content = null;
    target.count = null;
    target.playicon = null;
    target.icon = null;
    target.picCount = null;
    target.item = null;
  }
}
