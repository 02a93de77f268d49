package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.adapter.OrderPagerAdapter;
import com.renmeria.styleme.ui.view.PagerSlidingTabStrip;

public class MyOrderActivity extends BaseActivity {
    private static final String TAG = MyOrderActivity.class.getSimpleName();
    @Bind(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @Bind(R.id.content_viewpager)
    ViewPager mContentViewpager;
    @Bind(R.id.content_ll)
    LinearLayout mContentLl;

    private OrderPagerAdapter adapter;
    /**
     * Tab order: all, awaiting payment, awaiting receipt, awaiting review. The "position" extra
     * indexes this order.
     */
    private String[] titles = {"全部", "待付款", "待收货", "待评价"};
    /**
     * Static, so the value is shared across instances; every onCreate overwrites it from the
     * intent.
     */
    private static int currentPosition = 0;

    private void initView() {
        // 设置标题
        setTitle(R.string.order_my);
        adapter = new OrderPagerAdapter(getSupportFragmentManager(), this);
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
        // A missing "position" extra means 0, the "all" tab. ViewPager clamps values outside the
        // adapter's range.
        currentPosition = getIntent().getIntExtra("position", 0);
        ButterKnife.bind(this);
        initView();
    }

    private void initViewPager() {
        adapter.setTitles(titles);
        initTabs();
        mTabs.setViewPager(mContentViewpager);
        mContentViewpager.setCurrentItem(currentPosition);
    }

    private void initTabs() {
        mTabs.setShouldExpand(true);
    }
}
