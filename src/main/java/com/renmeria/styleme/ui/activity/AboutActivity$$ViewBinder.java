/*
 * ButterKnife binder for AboutActivity: bind runs the base binder first, then looks up the
 * required version_tv view in the source and assigns it to mVersionTv; unbind clears that field
 * after the base unbind.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        target.mVersionTv = finder.castView((View) finder.findRequiredView(
                source, R.id.version_tv, "field 'mVersionTv'"), R.id.version_tv, "field 'mVersionTv'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mVersionTv = null;
    }
}
