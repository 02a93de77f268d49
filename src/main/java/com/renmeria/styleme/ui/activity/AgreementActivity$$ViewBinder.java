/*
 * Binds the agreement screen's WebView to mAgreementWv after the base views and nulls it on
 * unbind.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class AgreementActivity$$ViewBinder<T extends AgreementActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Fails when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.agreement_wv, "field 'mAgreementWv'");
    target.mAgreementWv = finder.castView(view, R.id.agreement_wv, "field 'mAgreementWv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mAgreementWv = null;
  }
}
