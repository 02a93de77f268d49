package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.adapter.ListPagerAdapter2;
import com.renmeria.styleme.ui.view.PagerSlidingTabStrip;

/**
 * Collections screen with three tabs (shops, goods, content), using the same pager layout as the
 * circle and order screens.
 */
public class MyCollectActivity extends BaseActivity {
    private static final String TAG = MyCollectActivity.class.getSimpleName();
    @Bind(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @Bind(R.id.content_viewpager)
    ViewPager mContentViewpager;
    @Bind(R.id.content_ll)
    LinearLayout mContentLl;
    private ListPagerAdapter2 adapter;

    //定义标题数组
    private final String[] titles = new String[]{"店铺", "商品", "内容"};

    private void initView() {
        // 设置标题
        setTitle(R.string.collect_my);
        adapter = new ListPagerAdapter2(getSupportFragmentManager(), this);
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

    /**
     * The titles reach the adapter before the strip is attached. The order of the array is the
     * order of the tabs.
     */
    private void initViewPager() {
        adapter.setTitles(titles);
        initTabs();
        mTabs.setViewPager(mContentViewpager);
        mContentViewpager.setCurrentItem(0);
    }

    private void initTabs() {
        mTabs.setShouldExpand(true);
    }
}
