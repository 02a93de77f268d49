/*
 * Copies seven required views of GoodsStatustFragment into its fields: the two state frames, the
 * image frame, the image ViewPager with its circle indicator, and the title and original price
 * text views. The base binder runs first. Each view is found by id with findRequiredView and cast
 * to its field's type with castView.
 */
package com.renmeria.styleme.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class GoodsStatustFragment$$ViewBinder<T extends GoodsStatustFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // One local is reused for every lookup; the quoted field name only labels the failure message.
    View view;
    view = finder.findRequiredView(source, R.id.can_not_buy_fl, "field 'mCanNotBuyFl'");
    target.mCanNotBuyFl = finder.castView(view, R.id.can_not_buy_fl, "field 'mCanNotBuyFl'");
    view = finder.findRequiredView(source, R.id.inexistence_fl, "field 'mInexistenceFl'");
    target.mInexistenceFl = finder.castView(view, R.id.inexistence_fl, "field 'mInexistenceFl'");
    view = finder.findRequiredView(source, R.id.image_fl, "field 'mImageFl'");
    target.mImageFl = finder.castView(view, R.id.image_fl, "field 'mImageFl'");
    view = finder.findRequiredView(source, R.id.image_vp, "field 'mImageVp'");
    target.mImageVp = finder.castView(view, R.id.image_vp, "field 'mImageVp'");
    view = finder.findRequiredView(source, R.id.indicator_cpi, "field 'mIndicatorCpi'");
    target.mIndicatorCpi = finder.castView(view, R.id.indicator_cpi, "field 'mIndicatorCpi'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.origin_price_tv, "field 'mOriginPriceTv'");
    target.mOriginPriceTv = finder.castView(view, R.id.origin_price_tv, "field 'mOriginPriceTv'");
  }

  /**
   * Clears the same seven fields after the base unbind; any field added to bind needs a matching
   * null here.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mCanNotBuyFl = null;
    target.mInexistenceFl = null;
    target.mImageFl = null;
    target.mImageVp = null;
    target.mIndicatorCpi = null;
    target.mTitleTv = null;
    target.mOriginPriceTv = null;
  }
}
