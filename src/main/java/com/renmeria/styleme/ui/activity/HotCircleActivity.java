/*
 * Shows hot-circle columns as pager tabs, loaded through a queued job and delivered back by an
 * EventBus event. onCreate sets up the pager, then loadData either starts the request with a
 * loading state or shows an error when offline. The request carries TAG, and onUserEvent accepts
 * only events with that tag and page 2, switching contentLl to empty, content or error. On
 * content, the columns go to the adapter and the tab strip is sized before it is attached to the
 * pager.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.CircleIndexState;
import com.renmeria.styleme.jobs.CircleJob;
import com.renmeria.styleme.models.HotCircleColumnModel;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.HotCirclePagerAdapter;
import com.renmeria.styleme.ui.view.PagerSlidingTabStrip;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 热点栏目列表界面
 */
public class HotCircleActivity extends BaseActivity {

    private static final String TAG = HotCircleActivity.class.getSimpleName();
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabPsts;

    @Bind(R.id.content_viewpager)
    ViewPager circleVp;

    @Bind(R.id.content_ll)
    LinearLayout contentLl; //hide and show

    private HotCirclePagerAdapter adapter;

    private List<HotCircleColumnModel> columns;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pagersliding_viewpager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadData();
    }

    private void initViews() {
        setTitle(R.string.str_circle);

        adapter = new HotCirclePagerAdapter(getSupportFragmentManager(), this);
        circleVp.setAdapter(adapter);
        // Up to five pages on each side of the current one are kept, so moving among nearby
        // columns does not recreate their fragments.
        circleVp.setOffscreenPageLimit(5); //缓存pager个数
    }

    @Override
    protected void loadData() {
        // When offline, no job is queued; the error state and a toast are shown instead.
        if (NetworkUtils.isNetworkConnected(this)) {
            showLoading(contentLl);
            requestColumns();
        } else {
            showLoadError(contentLl);
            ToastUtils.showResId(this, R.string.loading_nonetwork);
        }
    }

    /**
     * 获取圈子 栏目标题
     */
    private void requestColumns() {
        CircleJob circleJob = new CircleJob();
        circleJob.setRequestTag(TAG);
        // Type 2 matches the only page value that onUserEvent handles.
        circleJob.setType(2);
        getJobQueueManager().addJob(circleJob);
    }

    /**
     * Delivery on the main thread lets the handler change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(CircleIndexState event) {
        // A case-insensitive comparison against TAG drops events meant for other screens that post
        // the same event type.
        if (event == null || !TAG.equalsIgnoreCase(event.getSubtitle())) {
            return;
        }
        switch (event.getPage()) {
            case 2:
                // A false isRefreshing is treated as a failed load, while a true one with null or
                // empty columns shows the empty state.
                if (event.isRefreshing()) {
                    if (event.getColumns() == null || event.getColumns().isEmpty()) {
                        showEmpty(contentLl);
                    } else {
                        showContent(contentLl);
                        columns = event.getColumns();
                        bindColumns();
                    }
                } else {
                    showLoadError(contentLl);
                }
                break;
        }
    }

    private void bindColumns() {
        if (columns == null || columns.isEmpty()) {
            return;
        }
        adapter.setColumns(columns);
        // The expand flag is decided before setViewPager, so the strip is attached with the flag
        // already set.
        updateTabStripExpand();
        tabPsts.setViewPager(circleVp);
        circleVp.setCurrentItem(0);
    }

    /**
     * 简单的计算tab的宽度 判断是否需要扩展
     */
    private void updateTabStripExpand() {
        // Tab width is estimated as textSize times the character count. isRefresh is set once
        // visibleWidth is no larger than one tab's character count times textSize plus one tab's
        // padding. Example: screen 1080, no strip padding, 4 columns gives visibleWidth 270. With
        // textSize 40, tab padding 20 and names of 2 characters, each tab needs 120 (below 270),
        // so no per-tab check sets isRefresh.
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int totalPaddings, totalLength, visibleWidth;
        boolean isRefresh = false;
        if (columns != null && !columns.isEmpty()) {
            int count = columns.size();
            totalLength = 0; //单位字符
            visibleWidth = (screenWidth - tabPsts.getPaddingLeft() - tabPsts.getPaddingRight()) / count;
            // Counts padding on both sides of each tab plus the strip's own padding; with the
            // example's 4 tabs, tab padding 20 and no strip padding, this gives 160.
            totalPaddings = count * 2 * tabPsts.getTabPaddingLeftRight() + tabPsts.getPaddingLeft() + tabPsts.getPaddingRight();
            for (int i = 0; i < count; i++) {
                totalLength += columns.get(i).name.length();
                isRefresh = visibleWidth <= tabPsts.getTextSize() * columns.get(i).name.length() + 2 * tabPsts.getTabPaddingLeftRight() ? true : isRefresh;
            }
            // Turns the character total into a pixel estimate: 8 characters at textSize 40 give
            // 320.
            totalLength = tabPsts.getTextSize() * totalLength;
        } else {
            totalLength = 0;
            totalPaddings = 0;
        }
        // Tabs expand only when the estimate plus padding fits strictly inside the screen and no
        // single tab overflowed its share; in the example, 320 plus 160 is 480, below 1080, so
        // expand is set.
        if (screenWidth > (totalLength + totalPaddings) && !isRefresh) {
            tabPsts.setShouldExpand(true);
        } else {
            tabPsts.setShouldExpand(false);
        }
    }
}
