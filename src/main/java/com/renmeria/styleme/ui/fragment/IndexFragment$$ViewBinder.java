/*
 * Connects IndexFragment to its layout after the BaseFragment binding: the content frame, the
 * refreshable list and the back-to-top image. The image also gets a DebouncingOnClickListener that
 * forwards taps to onClickView. unbind clears all three fields after the parent's unbind. The
 * click listener stays attached to the view.
 */
package com.renmeria.styleme.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;

public class IndexFragment$$ViewBinder<T extends com.renmeria.styleme.ui.fragment.IndexFragment> extends com.renmeria.styleme.ui.fragment.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.content_fl, "field 'contentFl'");
    target.contentFl = finder.castView(view, R.id.content_fl, "field 'contentFl'");
    view = finder.findRequiredView(source, R.id.index_rrv, "field 'indexRrv'");
    target.indexRrv = finder.castView(view, R.id.index_rrv, "field 'indexRrv'");
    // All three views are required, so a layout missing any of these ids fails during bind.
    view = finder.findRequiredView(source, R.id.goto_top_iv, "field 'gotoTopIv' and method 'onClickView'");
    target.gotoTopIv = finder.castView(view, R.id.goto_top_iv, "field 'gotoTopIv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClickView(clickedView);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.contentFl = null;
    target.indexRrv = null;
    target.gotoTopIv = null;
  }
}
