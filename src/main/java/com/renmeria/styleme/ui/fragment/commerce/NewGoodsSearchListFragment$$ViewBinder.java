/*
 * Connects NewGoodsSearchListFragment's layout to its three fields. After the base class has bound
 * its own views, bind finds the goods list, content frame and go-to-top button by id. It attaches
 * a debounced click listener that passes go-to-top taps to onClickView. unbind sets the same three
 * fields back to null.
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

public class NewGoodsSearchListFragment$$ViewBinder<T extends NewGoodsSearchListFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.goods_rrv, "field 'goodsRrv'");
    target.goodsRrv = finder.castView(view, R.id.goods_rrv, "field 'goodsRrv'");
    view = finder.findRequiredView(source, R.id.content_fl, "field 'contentFl'");
    target.contentFl = finder.castView(view, R.id.content_fl, "field 'contentFl'");
    view = finder.findRequiredView(source, R.id.goto_top_iv, "field 'gotoTopIv' and method 'onClickView'");
    target.gotoTopIv = finder.castView(view, R.id.goto_top_iv, "field 'gotoTopIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  /**
   * Clearing the fields drops references to views of the destroyed view hierarchy.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.goodsRrv = null;
    target.contentFl = null;
    target.gotoTopIv = null;
  }
}
