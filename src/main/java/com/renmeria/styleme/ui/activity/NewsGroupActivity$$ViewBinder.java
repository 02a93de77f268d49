/*
 * Binds the news group screen's cover image, title, description, count text, scroll container and
 * circle list to the activity's fields after the base binder runs. Taps on the toolbar's right
 * button go to onClick through a debouncing listener that drops rapid repeat taps.
 * findRequiredView fails if any of these ids is absent from the layout, and castView checks each
 * view's type before assignment. unbind nulls the six view fields so the activity no longer refers
 * to them.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.MyScrollview;
import com.renmeria.styleme.ui.view.ScrollRecyclerView;

public class NewsGroupActivity$$ViewBinder<T extends com.renmeria.styleme.ui.activity.NewsGroupActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the toolbar and other inherited views are already set.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.news_cdv_cover, "field 'newsCdvCover'");
    target.newsCdvCover = (CustomDraweeView) finder.castView(view, R.id.news_cdv_cover, "field 'newsCdvCover'");
    view = finder.findRequiredView(source, R.id.news_tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.news_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.news_tv_content, "field 'mTvContent'");
    target.mTvContent = (TextView) finder.castView(view, R.id.news_tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.news_tv_number, "field 'mTvNumber'");
    target.mTvNumber = (TextView) finder.castView(view, R.id.news_tv_number, "field 'mTvNumber'");
    view = finder.findRequiredView(source, R.id.news_sv_load, "field 'mSvLoad'");
    target.mSvLoad = (MyScrollview) finder.castView(view, R.id.news_sv_load, "field 'mSvLoad'");
    view = finder.findRequiredView(source, R.id.news_rv_post, "field 'mRecyclerView'");
    target.mRecyclerView = (ScrollRecyclerView) finder.castView(view, R.id.news_rv_post, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar_rightbtn, "method 'onClick'");
    // onClick takes no argument, so the clicked view p0 is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.newsCdvCover = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvNumber = null;
    target.mSvLoad = null;
    target.mRecyclerView = null;
  }
}
