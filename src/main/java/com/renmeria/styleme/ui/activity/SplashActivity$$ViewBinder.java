/*
 * Connects SplashActivity's views to its fields after the base binder has run. Each id is looked
 * up as a required view, cast to the field's type and stored, and the home button also gets a
 * debounced click listener that calls target.onClick(). unbind clears the same four fields after
 * the base unbind, so bind and unbind must stay paired field for field.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.viewpagerindicator.CirclePageIndicator;
import com.renmeria.styleme.ui.widget.MultiViewPager;

public class SplashActivity$$ViewBinder<T extends SplashActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Fields from the base class are bound first, then this class's own four.
    super.bind(finder, target, source);

      View view;
    view = finder.findRequiredView(source, R.id.splash_iv, "field 'mSplashIv'");
    target.mSplashIv = finder.castView(view, R.id.splash_iv, "field 'mSplashIv'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mPagerVp'");
    target.mPagerVp = finder.castView(view, R.id.pager, "field 'mPagerVp'");
    view = finder.findRequiredView(source, R.id.btnHome, "field 'mHomeBtn' and method 'onClick'");
    target.mHomeBtn = finder.castView(view, R.id.btnHome, "field 'mHomeBtn'");
    // The listener goes on the same view just stored in mHomeBtn, so a tap on that button reaches
    // SplashActivity.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.indicator_cpi, "field 'mIndicatorCpi'");
    target.mIndicatorCpi = finder.castView(view, R.id.indicator_cpi, "field 'mIndicatorCpi'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mSplashIv = null;
    target.mPagerVp = null;
    target.mHomeBtn = null;
    target.mIndicatorCpi = null;
  }
}
