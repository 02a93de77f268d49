/*
 * Binds FashionFragment's wheel image, pager, page indicator and marquee image after the base
 * class bindings. Each view is looked up by id in source as a required view, then cast to its
 * field's type. The quoted field name identifies the field in error messages.
 */
package com.renmeria.styleme.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class FashionFragment$$ViewBinder<T extends FashionFragment> extends BaseFragment$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.fashion_iv_wheel, "field 'mIvWheel'");
        target.mIvWheel = finder.castView(view, R.id.fashion_iv_wheel, "field 'mIvWheel'");
        view = finder.findRequiredView(source, R.id.fashion_vp_pager, "field 'mVpPager'");
        target.mVpPager = finder.castView(view, R.id.fashion_vp_pager, "field 'mVpPager'");
        view = finder.findRequiredView(source, R.id.fashion_cpi_indicator, "field 'mCpiIndicator'");
        target.mCpiIndicator = finder.castView(view, R.id.fashion_cpi_indicator, "field 'mCpiIndicator'");
        view = finder.findRequiredView(source, R.id.fashion_iv_marquee, "field 'mIvMarquee'");
        target.mIvMarquee = finder.castView(view, R.id.fashion_iv_marquee, "field 'mIvMarquee'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Clears the same four fields after the base unbind, so the fragment keeps no reference to
        // the views once they are gone.
        target.mIvWheel = null;
        target.mVpPager = null;
        target.mCpiIndicator = null;
        target.mIvMarquee = null;
    }
}
