/*
 * Binds the goods comment screen. bind looks up the four filter radio buttons, their radio group
 * and the fragment container by id and stores them. It then attaches debouncing click listeners to
 * the toolbar's left and right buttons, both calling the activity's onClick. The toolbar buttons
 * get no field, so unbind clears only the six view fields after the base unbind; the listeners
 * remain on the views.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class GoodsCommentActivity$$ViewBinder<T extends GoodsCommentActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.all_rb, "field 'mAllRb'");
    target.mAllRb = finder.castView(view, R.id.all_rb, "field 'mAllRb'");
    view = finder.findRequiredView(source, R.id.good_rb, "field 'mGoodRb'");
    target.mGoodRb = finder.castView(view, R.id.good_rb, "field 'mGoodRb'");
    view = finder.findRequiredView(source, R.id.middle_rb, "field 'mMiddleRb'");
    target.mMiddleRb = finder.castView(view, R.id.middle_rb, "field 'mMiddleRb'");
    view = finder.findRequiredView(source, R.id.bad_rb, "field 'mBadRb'");
    target.mBadRb = finder.castView(view, R.id.bad_rb, "field 'mBadRb'");
    view = finder.findRequiredView(source, R.id.comment_rg, "field 'mCommentRg'");
    target.mCommentRg = finder.castView(view, R.id.comment_rg, "field 'mCommentRg'");
    view = finder.findRequiredView(source, R.id.container_fl, "field 'mContainerFl'");
    target.mContainerFl = finder.castView(view, R.id.container_fl, "field 'mContainerFl'");
    // The description names only the method, since this view is needed for its click listener and
    // is not kept in a field.
    view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_rightbtn, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mAllRb = null;
    target.mGoodRb = null;
    target.mMiddleRb = null;
    target.mBadRb = null;
    target.mCommentRg = null;
    target.mContainerFl = null;
  }
}
