package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.adapter.CirclePagerAdapter;
import com.renmeria.styleme.ui.view.PagerSlidingTabStrip;

/**
 * Two-tab circle list. The toolbar's right text opens circle creation.
 */
public class MyCircleActivity extends BaseActivity {
    private static final String TAG = MyCircleActivity.class.getSimpleName();
    @Bind(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @Bind(R.id.content_viewpager)
    ViewPager mContentViewpager;
    @Bind(R.id.content_ll)
    LinearLayout mContentLl;
    private CirclePagerAdapter adapter;
    /**
     * The tab titles, in page order.
     */
    private String[] titles = {"我加入的", "我创建的"};

    private void initView() {
        // 设置标题
        setTitle(R.string.circle);
        setRightText(getString(R.string.circle_create));
        adapter = new CirclePagerAdapter(getSupportFragmentManager(), this);
        mContentViewpager.setAdapter(adapter);
        initViewPager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pagersliding_viewpager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.toolbar_righttxt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_righttxt:
                getAppRouter().openCircleEdit(this, false, 0L, null);
                break;
        }
    }

    /**
     * Keep this order: titles go to the adapter, then the tab options are set, then the strip is
     * attached, then page 0 is selected.
     */
    private void initViewPager() {
        adapter.setTitles(titles);
        initTabs();
        mTabs.setViewPager(mContentViewpager);
        mContentViewpager.setCurrentItem(0);
    }

    private void initTabs() {
        // Tabs stretch to fill the strip's width.
        mTabs.setShouldExpand(true);
    }
}
