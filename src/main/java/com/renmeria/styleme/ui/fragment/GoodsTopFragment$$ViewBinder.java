/*
 * Connects GoodsTopFragment's fields to the views in its layout and routes taps on seven of those
 * views to its onClick method. bind first lets the base binder fill inherited fields, then looks
 * up each view by id in source, casts it to the field's type and stores it on the target. Every
 * lookup is required, so a layout that lacks any of these ids fails during binding rather than
 * leaving a null field. unbind reverses this: after the base class runs, it sets each field back
 * to null so the fragment no longer holds views from a destroyed hierarchy.
 */
package com.renmeria.styleme.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

/**
 * T is bound to GoodsTopFragment or a subclass, so a subclass binder can extend this one and reuse
 * every field assignment below.
 */
public class GoodsTopFragment$$ViewBinder<T extends com.renmeria.styleme.ui.fragment.GoodsTopFragment> extends com.renmeria.styleme.ui.fragment.BaseFragment$$ViewBinder<T> {
  /**
   * source is the object searched for views, usually the fragment's inflated root view; the finder
   * hides how the search is done. Each description string is used only to build the error message
   * when a lookup or cast fails.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs before this class's own lookups so that fields declared in the base fragment are bound
    // first; the order of the remaining lookups does not matter.
    super.bind(finder, target, source);

    // One local is reused for every lookup; it always refers to the view found most recently,
    // which is the one the following setOnClickListener calls attach to.
    View view;
    // findRequiredView throws instead of returning null when the id is missing, and castView
    // throws when the view's class does not match the field, here a VerticalNestedScrollView.
    view = finder.findRequiredView(source, R.id.top_vsv, "field 'mTopVsv'");
    target.mTopVsv = finder.castView(view, R.id.top_vsv, "field 'mTopVsv'");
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
    view = finder.findRequiredView(source, R.id.now_price_tv, "field 'mNowPriceTv'");
    target.mNowPriceTv = finder.castView(view, R.id.now_price_tv, "field 'mNowPriceTv'");
    view = finder.findRequiredView(source, R.id.express_price_tv, "field 'mExpressPriceTv'");
    target.mExpressPriceTv = finder.castView(view, R.id.express_price_tv, "field 'mExpressPriceTv'");
    view = finder.findRequiredView(source, R.id.sales_tv, "field 'mSalesTv'");
    target.mSalesTv = finder.castView(view, R.id.sales_tv, "field 'mSalesTv'");
    view = finder.findRequiredView(source, R.id.now_price_t, "field 'mNowPriceT'");
    target.mNowPriceT = finder.castView(view, R.id.now_price_t, "field 'mNowPriceT'");
    // The description names both the field and the method because this view is also a click
    // source; a failed lookup then reports both uses.
    view = finder.findRequiredView(source, R.id.goods_sku_tv, "field 'mGoodsSkuTv' and method 'onClick'");
    target.mGoodsSkuTv = finder.castView(view, R.id.goods_sku_tv, "field 'mGoodsSkuTv'");
    // The debouncing listener drops a rapid second tap before it reaches doClick, so one tap on
    // the SKU line triggers one onClick. The clicked view is passed through, and the fragment
    // switches on its id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.comments_tv, "field 'mCommentsTv'");
    target.mCommentsTv = finder.castView(view, R.id.comments_tv, "field 'mCommentsTv'");
    // The whole comment container is clickable, not just its text, and it is routed to the same
    // onClick as the all_comments_tv link below.
    view = finder.findRequiredView(source, R.id.comments_ll, "field 'mCommentsLl' and method 'onClick'");
    target.mCommentsLl = finder.castView(view, R.id.comments_ll, "field 'mCommentsLl'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.all_comments_tv, "field 'mAllCommentsTv' and method 'onClick'");
    target.mAllCommentsTv = finder.castView(view, R.id.all_comments_tv, "field 'mAllCommentsTv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.all_comments_tip_tv, "field 'mAllCommentsTipTv'");
    target.mAllCommentsTipTv = finder.castView(view, R.id.all_comments_tip_tv, "field 'mAllCommentsTipTv'");
    view = finder.findRequiredView(source, R.id.have_comments, "field 'mHaveComments'");
    target.mHaveComments = finder.castView(view, R.id.have_comments, "field 'mHaveComments'");
    view = finder.findRequiredView(source, R.id.logo_cdv, "field 'mLogoCdv'");
    target.mLogoCdv = finder.castView(view, R.id.logo_cdv, "field 'mLogoCdv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.name_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.total_sales_tv, "field 'mTotalSalesTv'");
    target.mTotalSalesTv = finder.castView(view, R.id.total_sales_tv, "field 'mTotalSalesTv'");
    view = finder.findRequiredView(source, R.id.total_collctions_tv, "field 'mTotalCollctionsTv'");
    target.mTotalCollctionsTv = finder.castView(view, R.id.total_collctions_tv, "field 'mTotalCollctionsTv'");
    // Both collection views get listeners, but the fragment keeps only one of them visible and
    // clickable at a time, so a tap reaches onClick from whichever matches the current favorite
    // state.
    view = finder.findRequiredView(source, R.id.collction_tv, "field 'mCollctionTv' and method 'onClick'");
    target.mCollctionTv = finder.castView(view, R.id.collction_tv, "field 'mCollctionTv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.collctioned_tv, "field 'mCollctionedTv' and method 'onClick'");
    target.mCollctionedTv = finder.castView(view, R.id.collctioned_tv, "field 'mCollctionedTv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // all_goods_tv and go_mall_tv are wired the same way; the fragment gives both ids the same
    // action.
    view = finder.findRequiredView(source, R.id.all_goods_tv, "field 'mAllGoodsTv' and method 'onClick'");
    target.mAllGoodsTv = finder.castView(view, R.id.all_goods_tv, "field 'mAllGoodsTv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.go_mall_tv, "field 'mGoMallTv' and method 'onClick'");
    target.mGoMallTv = finder.castView(view, R.id.go_mall_tv, "field 'mGoMallTv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.comment_avatar_cdv, "field 'mCommentAvatarCdv'");
    target.mCommentAvatarCdv = finder.castView(view, R.id.comment_avatar_cdv, "field 'mCommentAvatarCdv'");
    view = finder.findRequiredView(source, R.id.comment_nickname_tv, "field 'mCommentNicknameTv'");
    target.mCommentNicknameTv = finder.castView(view, R.id.comment_nickname_tv, "field 'mCommentNicknameTv'");
    view = finder.findRequiredView(source, R.id.comment_content_tv, "field 'mCommentContentTv'");
    target.mCommentContentTv = finder.castView(view, R.id.comment_content_tv, "field 'mCommentContentTv'");
    view = finder.findRequiredView(source, R.id.comment_parameter_tv, "field 'mCommentParameterTv'");
    target.mCommentParameterTv = finder.castView(view, R.id.comment_parameter_tv, "field 'mCommentParameterTv'");
  }

  /**
   * Calls the base unbind first, then clears the 28 fields bound above. The click listeners are
   * left on the views, which are being discarded along with their hierarchy. Code that runs after
   * this must null-check these fields, as the fragment's onRefreshData does with mTopVsv.
   */
  public void unbind(T target) {
    super.unbind(target);
    target.mTopVsv = null;
    target.mImageFl = null;
    target.mImageVp = null;
    target.mIndicatorCpi = null;
    target.mTitleTv = null;
    target.mOriginPriceTv = null;
    target.mNowPriceTv = null;
    target.mExpressPriceTv = null;
    target.mSalesTv = null;
    target.mNowPriceT = null;
    target.mGoodsSkuTv = null;
    target.mCommentsTv = null;
    target.mCommentsLl = null;
    target.mAllCommentsTv = null;
    target.mAllCommentsTipTv = null;
    target.mHaveComments = null;
    target.mLogoCdv = null;
    target.mNameTv = null;
    target.mTotalSalesTv = null;
    target.mTotalCollctionsTv = null;
    target.mCollctionTv = null;
    target.mCollctionedTv = null;
    target.mAllGoodsTv = null;
    target.mGoMallTv = null;
    target.mCommentAvatarCdv = null;
    target.mCommentNicknameTv = null;
    target.mCommentContentTv = null;
    target.mCommentParameterTv = null;
  }
}
