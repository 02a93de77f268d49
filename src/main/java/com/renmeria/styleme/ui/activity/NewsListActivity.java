/*
 * Shows news groups as tabs over a view pager. At creation it queues a NewsJob with action 1
 * tagged with TAG, and when a matching PostListState arrives it adds the groups to the pager
 * adapter, attaches the tab strip, and decides whether the tabs should stretch across the screen.
 * Until the groups arrive no tabs are shown, and when offline only a toast appears.
 */
package com.renmeria.styleme.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.PostListState;
import com.renmeria.styleme.jobs.NewsJob;
import com.renmeria.styleme.models.NewsGroupsModel;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.NewsPagerAdapter;
import com.renmeria.styleme.ui.view.PagerSlidingTabStrip;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsListActivity extends BaseActivity implements PagerSlidingTabStrip.OnTabReselectedListener {
    private static final String TAG = NewsListActivity.class.getSimpleName().toString();
    @Bind(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @Bind(R.id.content_viewpager)
    ViewPager mViewpager;
    private NewsPagerAdapter pagerAdapter;
    @Bind(R.id.title)
    TextView mTitle;
    private int currentTab;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pagersliding_viewpager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds this activity's @Bind fields before initViews uses mTitle, mTabs and mViewpager.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // A white toolbar with a dark title and a black back icon.
        mToolBar.setBackgroundResource(R.color.white);
        mTitle.setTextColor(Color.rgb(62, 62, 62));
        setLeftIcon(R.drawable.icon_back_black);

        setTitle(R.string.news);
        pagerAdapter = new NewsPagerAdapter(getSupportFragmentManager(), getBaseContext());
        mViewpager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive.
        mViewpager.setOffscreenPageLimit(1);
        currentTab = 0;
        mTabs.setDividerColorResource(R.color.index_tab_text_color);
        // Called from initViews, so the groups are requested once, during onCreate.
        loadData();
    }

    @Override
    protected void loadData(){
        if (NetworkUtils.isNetworkAvailable(this)) {
            requestNewsGroups();
        } else {
            ToastUtils.showResId(this, R.string.loading_nonetwork);
        }
    }

    @Override
    public void onTabReselected(int tab) {
        // Records the reselected tab and moves the pager to it.
        this.currentTab = tab;
        mViewpager.setCurrentItem(tab);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostListState event) {
        // Events that are null, have an empty title, or whose title does not equal TAG ignoring
        // case are dropped.
        if (event == null || TextUtils.isEmpty(event.getTitle())) {
            return;
        }
        String title = event.getTitle();
        if (!TAG.equalsIgnoreCase(title)) {
            return;
        }
        // The event's total count field selects the branch, and only 1 is handled. When isLoading
        // is true the groups are shown; otherwise the footer text is shown as a toast.
        switch (event.getTotalCount()) {
            case 1:
                if (event.isLoading()) {
                    showNewsGroups(event.getGroups());
                } else {
                    ToastUtils.showText(this, event.getFooter());
                }
                break;
        }
    }

    private void requestNewsGroups() {
        NewsJob newsJob = new NewsJob();
        newsJob.setAction(1, TAG);
        getJobQueueManager().addJob(newsJob);
    }

    private void showNewsGroups(ArrayList<NewsGroupsModel> groups) {
        // A null or empty list leaves the tabs untouched.
        if (groups != null && groups.size() > 0) {
            setupTabs(groups);
        }
    }

    private void setupTabs(ArrayList<NewsGroupsModel> groups) {
        if (groups != null) {
            // Groups are added to the adapter before the strip is attached to the pager and before
            // the expansion check runs.
            pagerAdapter.addGroups(groups);
            mTabs.setViewPager(mViewpager);
            mTabs.setOnTabReselectedListener(this);
            updateTabExpansion(groups);
        }
    }

    // Tabs are stretched to the screen width only when all titles fit without crowding.
    private void updateTabExpansion(ArrayList<NewsGroupsModel> groups) {
        // With null or empty groups, possibleWith stays 0 and needExpand stays false, so the strip
        // is set to expand.
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int possibleWith = 0;
        int chars = 0;
        boolean needExpand = false;
        if (groups != null && !groups.isEmpty()) {
            int sizeS = groups.size();
            // chars grows across the loop for the total estimate, while each check compares the
            // average width with the characters of that tab alone. For example, a 1080 screen, no
            // strip padding, 4 tabs, tab padding 20, text size 30 and 2-character names give an
            // average of 270. Each check is 40 + 30 × 2 = 100 < 270, so needExpand stays false.
            int averageWidth = (screenWidth - mTabs.getPaddingLeft() - mTabs.getPaddingRight()) / sizeS;
            // Starts with the horizontal padding of every tab plus the strip's own padding. The
            // text width for all characters is added after the loop.
            possibleWith = (mTabs.getTabPaddingLeftRight() * 2) * sizeS + mTabs.getPaddingLeft() + mTabs.getPaddingRight();
            for (int i = 0; i < sizeS; i++) {
                int tabChars = groups.get(i).name.length();
                chars += tabChars;
                if (averageWidth <= mTabs.getTabPaddingLeftRight() * 2 + mTabs.getTextSize() * tabChars) {
                    needExpand = true;
                }
            }
            possibleWith += mTabs.getTextSize() * chars;
        }
        // Expansion turns off when the total estimate reaches the screen width or any single tab
        // fails its average-width check. For example, 1080 width, no strip padding, 3 tabs, tab
        // padding 20 and text size 30 give an average of 360. An 11-character name needs 40 + 330
        // = 370, which is at least 360, so the tabs do not stretch. With names of 2, 8 and 2
        // characters, every check passes and the total of 120 + 30 × 12 = 480 is under 1080, so
        // they stretch.
        if (screenWidth <= possibleWith || needExpand) {
            mTabs.setShouldExpand(false);
        } else {
            mTabs.setShouldExpand(true);
        }
    }
}
