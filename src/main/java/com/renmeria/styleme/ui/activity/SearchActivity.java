/*
 * Runs a search screen with four result tabs. The search action of a text field sends the trimmed
 * key to the fragment of the selected tab, and every later tab change re-runs that key on the
 * newly shown tab. initView wires the ViewPager, its tab strip and the adapter once, from
 * onCreate. currentPage and firstLoad are updated by page selection and decide which fragment gets
 * the query. Every tab fragment is cast to BaseSearchFragment, so any tab added to the adapter
 * must extend it.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.tools.KeyboardUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.TabPagerAdapter;
import com.renmeria.styleme.ui.fragment.BaseSearchFragment;
import com.renmeria.styleme.ui.fragment.CircleFragment2;
import com.renmeria.styleme.ui.fragment.PostFeedFragment;
import com.renmeria.styleme.ui.fragment.PostFragment;
import com.renmeria.styleme.ui.fragment.UserListFragment;
import com.renmeria.styleme.ui.view.PagerSlidingTabStrip;

public class SearchActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.search_tv_key)
    EditText mVersionTv;
    @Bind(R.id.search_rl_tip)
    FrameLayout mRlTip;
    @Bind(R.id.search_psts_tab)
    PagerSlidingTabStrip mPstsTab;
    @Bind(R.id.search_vp_circle)
    ViewPager mVpCircle;
    @Bind(R.id.content_ll)
    LinearLayout mLlContent;
    private TabPagerAdapter tabAdapter;
    /**
     * Index of the selected tab, 0 to 3 in the order the tabs are added. It starts at 0, so a
     * search made before any swipe goes to the first tab.
     */
    private int currentPage = 0;
    /**
     * Stays true until the first page-selection callback and is never set back to true.
     */
    private boolean firstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * 初始化视图
     */
    void initView() {
        if (mToolBar != null)
            mToolBar.setBackgroundColor(getResources().getColor(R.color.common_interface_background));
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), this);
        // The order in which tabs are added fixes the indices that currentPage and getItem use,
        // with users at 0 and posts at 3.
        mVpCircle.setAdapter(tabAdapter);
        tabAdapter.addTab("用户", "f1", UserListFragment.class, null);
        tabAdapter.addTab("圈子", "f2", CircleFragment2.class, null);
        tabAdapter.addTab("专题", "f3", PostFeedFragment.class, null);
        tabAdapter.addTab("帖子", "f4", PostFragment.class, null);
        // 设置ViewPage加载缓存的页数
        mVpCircle.setOffscreenPageLimit(tabAdapter.getCount());
        mPstsTab.setViewPager(mVpCircle);

        // Page changes are received through the tab strip, so onPageSelected gets the index of
        // each newly shown tab.
        mPstsTab.setOnPageChangeListener(this);

        mVersionTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // A hardware Enter key arrives as key down and then key up; only key down acts.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                // Only the keyboard's search action or an Enter key press starts a search.
                // Anything else returns false, so the edit text keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (
                        event != null
                                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    // The trimmed text is checked, so a key made only of spaces counts as empty.
                    // The event is still consumed, so nothing else acts on it.
                    if (TextUtils.isEmpty(getSearchKey())) {
                        ToastUtils.showText(SearchActivity.this, "搜索内容不能为空");
                        return true;
                    }
                    if (!NetworkUtils.isConnected(SearchActivity.this)) {
                        ToastUtils.showResId(SearchActivity.this, R.string.loading_nonetwork);
                        return true;
                    }
                    mRlTip.setVisibility(View.GONE);
                    // Until a tab has been selected, the pager is moved to the first tab before
                    // the query is sent.
                    if (firstLoad) {
                        mVpCircle.setCurrentItem(0);
                    }
                    // The fragment is taken from the adapter at currentPage, which is the tab the
                    // user last selected.
                    BaseSearchFragment fragment = (BaseSearchFragment) tabAdapter.getItem(currentPage);
                    fragment.search(mVersionTv.getText().toString().trim());
                    KeyboardUtils.hideKeyboard(SearchActivity.this, mVersionTv);
                    result = true;
                }

                return result;
            }
        });
    }

    /**
     * Returns the field text with surrounding spaces removed; for example "  coat " becomes
     * "coat".
     */
    public String getSearchKey() {
        return mVersionTv.getText().toString().trim();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Records the new tab, clears firstLoad and sends the current text to that tab's fragment, so
     * each tab shows results for the same key.
     */
    @Override
    public void onPageSelected(int position) {
        this.currentPage = position;
        if (firstLoad)
            firstLoad = !firstLoad;
        BaseSearchFragment fragment = (BaseSearchFragment) tabAdapter.getItem(position);
        fragment.search(mVersionTv.getText().toString().trim());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
