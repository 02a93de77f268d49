/*
 * Binds the shop goods fragment's views from its layout. bind looks up the goods list, the content
 * container and the go-to-top image by id, casts each into its target field and sends image taps
 * to onClickView. unbind nulls the same three fields after the base binder clears its own.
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

public class NewShopGoodsListFragment$$ViewBinder<T extends NewShopGoodsListFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first. The quoted strings name the field in the error that
    // findRequiredView or castView raises when a view is missing or has the wrong type.
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.goods_rrv, "field 'goodsRrv'");
    target.goodsRrv = (RefreshRecylerView) finder.castView(view, R.id.goods_rrv, "field 'goodsRrv'");
    view = (View) finder.findRequiredView(source, R.id.content_fl, "field 'contentFl'");
    target.contentFl = (FrameLayout) finder.castView(view, R.id.content_fl, "field 'contentFl'");
    view = (View) finder.findRequiredView(source, R.id.goto_top_iv, "field 'gotoTopIv' and method 'onClickView'");
    target.gotoTopIv = (ImageView) finder.castView(view, R.id.goto_top_iv, "field 'gotoTopIv'");
    // The debouncing listener swallows rapid repeat taps, so one burst scrolls to the top once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields releases the fragment's hold on views that no longer exist.
    target.goodsRrv = null;
    target.contentFl = null;
    target.gotoTopIv = null;
  }
}
