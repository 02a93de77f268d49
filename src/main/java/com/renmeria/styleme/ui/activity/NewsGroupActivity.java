/*
 * Shows one news group. It loads the group's detail by the id string from the intent through a
 * NewsDetailJob tagged TAG11, and fills the cover, title, description and counts when the matching
 * NewsResult arrives. Related circles are listed in a two-column grid, and tapping one opens its
 * chat. The toolbar's right button opens a share dialog once a detail with a non-zero id has
 * loaded. Results for two specific request codes are handed to Tencent's handler, which reports to
 * shareListener through toasts.
 */
package com.renmeria.styleme.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.NewsResult;
import com.renmeria.styleme.jobs.NewsDetailJob;
import com.renmeria.styleme.models.CircleModel;
import com.renmeria.styleme.models.NewsDetailModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.share.ShareHelper;
import com.renmeria.styleme.tools.share.ShareHelper2;
import com.renmeria.styleme.tools.share.ShareParams;
import com.renmeria.styleme.ui.adapter.CircleAdapter2;
import com.renmeria.styleme.ui.adapter.SimpleRecyclerAdapter;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.MyScrollview;
import com.renmeria.styleme.ui.view.ScrollRecyclerView;
import com.renmeria.styleme.ui.widget.FullyGridLayoutManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsGroupActivity extends BaseActivity implements SimpleRecyclerAdapter.OnViewClickListener {
    @Bind(R.id.news_cdv_cover)
    CustomDraweeView newsCdvCover;
    @Bind(R.id.news_tv_title)
    TextView mTvTitle;
    @Bind(R.id.news_tv_content)
    TextView mTvContent;
    @Bind(R.id.news_tv_number)
    TextView mTvNumber;
    @Bind(R.id.news_sv_load)
    MyScrollview mSvLoad;
    @Bind(R.id.news_rv_post)
    ScrollRecyclerView mRecyclerView;
    private CircleAdapter2 adapter;
    private static final String TAG11 = NewsGroupActivity.class.getSimpleName();
    /**
     * Starts as a fresh model so onClick can read it before loading. onClick treats an id of 0 as
     * not yet loaded.
     */
    private NewsDetailModel newsDetail = new NewsDetailModel();
    private String newsId;
    /**
     * The same list that is given to the adapter. onItemClick maps grid positions back to circles
     * through it.
     */
    private List<CircleModel> relatedCircles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadData();
    }

    private void initViews() {
        // Stays null if the extra is absent, and is passed as-is to the job.
        newsId = getIntent().getStringExtra("id");
        setRightIcon(R.drawable.new_share);
        adapter = new CircleAdapter2(this, R.layout.recycler_item_circle);
        // Two columns with reverse layout on, so items are laid out from the end instead of the
        // start.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 2);
        layoutManager.setReverseLayout(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // The activity receives item clicks and resolves positions through relatedCircles.
        adapter.setOnViewClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_group;
    }

    @Override
    protected void loadData() {
        // When online, the loading state is shown before the job is queued. When offline, the
        // error state and a toast are shown instead.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoading(mSvLoad);
            NewsDetailJob newsDetailJob = new NewsDetailJob(this.newsId, TAG11);
            enqueueIfOnline(newsDetailJob);
        } else {
            showLoadError(mSvLoad);
            ToastUtils.showResId(this, R.string.loading_nonetwork);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewsResult event) {
        String title = event.source;
        // Events from other sources are ignored. This match is exact and case-sensitive.
        if (TAG11.equals(title)) {
            if (event.success) {
                this.newsDetail = event.news;
                newsCdvCover.setImageURI(event.news.imgSrc);
                mTvTitle.setText(event.news.title);
                mTvContent.setText(event.news.description);

                // The format string receives the member count first, then the circle count, both
                // as strings.
                mTvNumber.setText(String.format(getString(R.string.discussion_and_circle_number), String.valueOf(event.news.memberNum), String.valueOf(event.news.circleNum)));

                setTitleText(event.news.title);
                relatedCircles = event.news.postsCircles;
                // Circles are appended to what the adapter already holds rather than replacing it.
                adapter.appendItems(event.news.postsCircles);
                showContent(mSvLoad);
            } else {
                showLoadError(mSvLoad);
                ToastUtils.showText(this, event.message);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Returns when no detail has loaded yet or the entry at that position is null.
        if (relatedCircles == null || relatedCircles.get(position) == null) {
            return;
        }
        long id = relatedCircles.get(position).id;
        Navigator.getInstance().openCircleChat(this, id);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @OnClick(R.id.toolbar_rightbtn)
    public void onClick() {
        // Share stays inactive until a detail with a non-zero id has arrived.
        if (this.newsDetail == null || this.newsDetail.id == 0) {
            return;
        }
        share();
    }

    private void share() {
        if (newsDetail != null) {
            ShareParams params = new ShareParams();
            // Share parameters are built from the loaded detail, with its remote image URL, and
            // the detail's id as a string is set as the report target.
            params.url = ShareHelper2.buildShareUrl(newsDetail.id, 15);
            params.title = newsDetail.title;
            params.summary = newsDetail.description;
            params.objectId = newsDetail.id;
            params.objectType = 0;
            params.tag = TAG11;
            params.imageUrl = newsDetail.imgSrc;
            params.isImageOnly = false;
            params.isLocalImage = false;
            ShareHelper shareHelper = ShareHelper.getInstance(this, 256);
            shareHelper.setReportTarget(newsDetail.id + "");
            shareHelper.setReportType(2);
            shareHelper.showDialog(params);
        }
    }

    /**
     * Turns the outcome handed back by Tencent.onActivityResultData into a cancel, success or
     * failure toast, and logs the error fields on failure.
     */
    IUiListener shareListener = new IUiListener() {
        @Override
        public void onCancel() {
            ToastUtils.showResId(NewsGroupActivity.this, R.string.share_canceled);
        }

        @Override
        public void onComplete(Object o) {
            ToastUtils.showResId(NewsGroupActivity.this, R.string.share_success);
        }

        @Override
        public void onError(UiError uiError) {
            LogUtils.error(uiError.errorMessage + uiError.errorMessage + uiError.errorCode + uiError.errorDetail);
            ToastUtils.showResId(NewsGroupActivity.this, R.string.share_failed);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code is handled only by the superclass.
        switch (requestCode) {
            case 10103:
            case 10104:
                //分享回调
                Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
                break;
        }
    }
}
