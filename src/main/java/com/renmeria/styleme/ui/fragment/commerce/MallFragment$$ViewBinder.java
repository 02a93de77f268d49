/*
 * Connects MallFragment's layout to its fields and its click handler. bind looks up each required
 * view by id in the source and casts three of them into the fragment's fields. It routes clicks on
 * the go-to-top, message and search views to onClickView. unbind clears the same three fields
 * after the base class has done its part.
 */
package com.renmeria.styleme.ui.fragment.commerce;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.fragment.BaseFragment$$ViewBinder;
import com.renmeria.styleme.ui.view.RefreshRecylerView;

public class MallFragment$$ViewBinder<T extends MallFragment> extends BaseFragment$$ViewBinder<T> {
  /**
   * super.bind runs first so the base fragment's views are bound before these. findRequiredView
   * fails with the quoted description when the id is absent from the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.mall_rrv, "field 'mallRrv'");
    target.mallRrv = finder.castView(view, R.id.mall_rrv, "field 'mallRrv'");
    view = finder.findRequiredView(source, R.id.goto_top_iv, "field 'gotoTopIv' and method 'onClickView'");
    target.gotoTopIv = finder.castView(view, R.id.goto_top_iv, "field 'gotoTopIv'");
    // DebouncingOnClickListener drops a click that follows right after another, so a quick double
    // tap reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.content_fl, "field 'contentFl'");
    target.contentFl = finder.castView(view, R.id.content_fl, "field 'contentFl'");
    // message_iv and search_rl get only a click listener and no field, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.message_iv, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_rl, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mallRrv = null;
    target.gotoTopIv = null;
    target.contentFl = null;
  }
}
