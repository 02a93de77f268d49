/*
 * Shows the agreement page bundled in the app's assets in a WebView, under the agreement title.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;

import com.renmeria.styleme.R;

public class AgreementActivity extends BaseActivity {
    @Bind(R.id.agreement_wv)
    WebView mAgreementWv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_activity_agreement);
        // JavaScript is enabled before loading so scripts in the bundled page can run.
        mAgreementWv.getSettings().setJavaScriptEnabled(true);
        mAgreementWv.loadUrl("file:///android_asset/agreement.html");
    }
}
