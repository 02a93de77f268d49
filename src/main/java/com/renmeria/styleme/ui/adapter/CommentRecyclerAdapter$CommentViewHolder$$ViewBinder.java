/*
 * Connects the five view fields of a comment row holder to views in the row layout by resource id,
 * and clears them again on unbind. bind must run before any of those fields are read.
 */
package com.renmeria.styleme.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.CustomDraweeView;

public class CommentRecyclerAdapter$CommentViewHolder$$ViewBinder<T extends CommentRecyclerAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent from source,
    // and castView then casts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.portrait_cdv, "field 'portraitCdv'");
    target.portraitCdv = (CustomDraweeView) finder.castView(view, R.id.portrait_cdv, "field 'portraitCdv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = (TextView) finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = (TextView) finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.comment_tv, "field 'commentTv'");
    target.commentTv = (TextView) finder.castView(view, R.id.comment_tv, "field 'commentTv'");
    view = finder.findRequiredView(source, R.id.children_content_ll, "field 'childrenContentLl'");
    target.childrenContentLl = (LinearLayout) finder.castView(view, R.id.children_content_ll, "field 'childrenContentLl'");
  }

  /**
   * Nulls every bound field so the holder no longer references the row's views; reading them after
   * this gives null.
   */
  @Override public void unbind(T target) {
    target.portraitCdv = null;
    target.timeTv = null;
    target.nameTv = null;
    target.commentTv = null;
    target.childrenContentLl = null;
  }
}
