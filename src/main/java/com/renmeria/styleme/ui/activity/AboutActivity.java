/*
 * Screen showing the app version: getLayoutId names activity_about, and onCreate fills mVersionTv
 * with the version title string directly followed, with no separator, by the version name from
 * CacheUtils.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.tools.CacheUtils;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.version_tv)
    TextView mVersionTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVersionTv.setText(getString(R.string.version_title) + CacheUtils.getVersionName(this));
    }

}
