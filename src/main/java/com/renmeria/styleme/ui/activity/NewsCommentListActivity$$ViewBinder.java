/*
 * Binds the comment screen's input box, background overlay and comment list to the activity's
 * fields once the base binder has bound its own, and sends taps on the send button to onClickView.
 * unbind clears the same three fields so the activity stops holding those views.
 */
package com.renmeria.styleme.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class NewsCommentListActivity$$ViewBinder<T extends com.renmeria.styleme.ui.activity.NewsCommentListActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so inherited views are set before these three.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar_et_comment, "field 'mEtComment'");
    target.mEtComment = (EditText) finder.castView(view, R.id.toolbar_et_comment, "field 'mEtComment'");
    view = finder.findRequiredView(source, R.id.comment_v_background, "field 'mVBackground'");
    target.mVBackground = view;
    view = finder.findRequiredView(source, R.id.recycler_rv_comment, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_rv_comment, "field 'mRecyclerView'");
    // findRequiredView fails when the id is missing from the layout, and the found view is later
    // passed to onClickView, which switches on its id.
    view = finder.findRequiredView(source, R.id.toolbar_tv_send, "method 'onClickView'");
    // The debouncing listener drops taps that come in quick succession, so a double tap does not
    // queue two sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mEtComment = null;
    target.mVBackground = null;
    target.mRecyclerView = null;
  }
}
