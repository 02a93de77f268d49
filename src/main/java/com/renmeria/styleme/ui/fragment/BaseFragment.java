/*
 * Base for the app's fragments. It inflates a layout chosen by the subclass, binds shared toolbar
 * and loading-overlay views through ButterKnife, and switches between content, loading, error and
 * empty states. onCreateView inflates, binds and then calls initViews, and onDestroyView unbinds,
 * so the bound views can be used only between those two calls. The state methods take the
 * subclass's content view and set its visibility along with six overlay views. It also gives
 * access to shared app managers, the stored user id and a job queue that checks the network first.
 */
package com.renmeria.styleme.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.birbit.android.jobqueue.Job;
import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.manager.JobQueueManager;
import com.renmeria.styleme.manager.PreferenceHelper;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.view.progressbar.AnimationProgressBar;

public abstract class BaseFragment extends Fragment {

    private static final String TAG = BaseFragment.class.getSimpleName();

    public View rootView;
    @Bind(R.id.load_error_panel)
    LinearLayout mLoadErrorView;
    @Bind(R.id.toolbar_leftbtn)
    ImageButton mToolbarLeftImageBtn;
    @Bind(R.id.toolbar_rightbtn)
    ImageButton mToolbarRightImageBtn;
    @Bind(R.id.toolbar_lefttxt)
    public TextView mToolbarLeftTextView;
    @Bind(R.id.toolbar_righttxt)
    public TextView mToolbarRightTextView;
    @Bind(R.id.title)
    TextView mTitleView;
    @Bind(R.id.prompt_tv)
    TextView mPromptTv;
    @Bind(R.id.loading_container)
    View mLoadingContainer;
    @Bind(R.id.loading_progressbar)
    AnimationProgressBar mProgressBar;
    @Bind(R.id.empty_iv)
    ImageView mEmptyIv;
    @Bind(R.id.loading_progressbar_rabbitear)
    AnimationProgressBar mProgressBarRabbitear;
    @Bind(R.id.loading_empty_ll)
    LinearLayout loadingEmptyLl;

    @Bind(R.id.toolbar)
    public Toolbar mToolBar;


    /**
     * Subclasses set up their views in one of initViews, initView or init, and name their layout in
     * one of getLayoutId, getLayoutResId or getRootViewResourceId; each default hands on to the next.
     */
    protected void initViews() {
        initView();
    }

    protected void initView() {
        init();
    }

    protected void init() {
    }

    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return getRootViewResourceId();
    }

    protected int getRootViewResourceId() {
        // Returning 0 names no layout, so a subclass must override one of the three layout methods
        // for the inflate in onCreateView to succeed.
        return 0;
    }

    @OnClick(R.id.load_error_panel)
    public void onLoadErrorClick(View view) {
        loadData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding must come before initViews, since subclass setup reads the bound fields.
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every bound field is null. The toolbar setters check for null, but the
        // state methods do not, so they must not run once the view is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * These three accessors fetch a shared instance through a static getter on every call, and the
     * fragment caches none of them.
     */
    protected Navigator getDataManager() {
        return Navigator.getInstance();
    }

    protected JobQueueManager getJobManager() {
        return AndroidApplication.getInstance().getAccountManager();
    }

    protected PreferenceHelper getPreferences() {
        return AndroidApplication.getInstance().getCacheManager();
    }

    /**
     * Each state method sets the content view plus the container, both progress bars, the error
     * panel, the empty row and the empty image, so the result does not depend on the previous
     * state. Only the two empty methods set mPromptTv's visibility. The fields are used without
     * null checks, so the layout must contain all of these views.
     */
    protected void showContent(View mContentView) {
        mContentView.setVisibility(View.VISIBLE);
        mLoadingContainer.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mProgressBarRabbitear.setVisibility(View.GONE);
        mLoadErrorView.setVisibility(View.GONE);
        loadingEmptyLl.setVisibility(View.GONE);
        mEmptyIv.setVisibility(View.GONE);
    }

    protected void showError(View mContentView) {
        mContentView.setVisibility(View.GONE);
        mLoadingContainer.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mProgressBarRabbitear.setVisibility(View.GONE);
        mLoadErrorView.setVisibility(View.VISIBLE);
        loadingEmptyLl.setVisibility(View.GONE);
        mEmptyIv.setVisibility(View.GONE);
    }

    protected void showLoading(View mContentView) {
        // Defaults to type 0, which is the plain mProgressBar.
        showLoading(mContentView, 0);
    }

    protected void showLoading(View mContentView, int type) {
        // The empty row also serves as the loading message row: it shows the loading string while
        // the empty image stays hidden.
        loadingEmptyLl.setVisibility(View.VISIBLE);
        mPromptTv.setText(R.string.str_loading);

        mContentView.setVisibility(View.GONE);
        mLoadingContainer.setVisibility(View.VISIBLE);
        // Any type other than 0, such as 1 or -1, shows mProgressBarRabbitear instead.
        if (type == 0) {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBarRabbitear.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mProgressBarRabbitear.setVisibility(View.VISIBLE);
        }
        mLoadErrorView.setVisibility(View.GONE);
        mEmptyIv.setVisibility(View.GONE);
    }

    /**
     * Uses a fixed load_fail image and no-data string; showEmptyPrompt does the same with
     * resources chosen by the caller.
     */
    protected void showNoData(View mContentView) {
        mEmptyIv.setImageResource(R.drawable.load_fail);
        mPromptTv.setText(R.string.loading_nodata);

        mContentView.setVisibility(View.GONE);
        mLoadingContainer.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mProgressBarRabbitear.setVisibility(View.GONE);
        mLoadErrorView.setVisibility(View.GONE);
        loadingEmptyLl.setVisibility(View.VISIBLE);
        mEmptyIv.setVisibility(View.VISIBLE);
    }

    protected void showEmptyPrompt(View mContentView, int strid, int icoid) {
        mPromptTv.setText(strid);
        mEmptyIv.setImageResource(icoid);
        mContentView.setVisibility(View.GONE);
        mLoadingContainer.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mProgressBarRabbitear.setVisibility(View.GONE);
        mLoadErrorView.setVisibility(View.GONE);
        loadingEmptyLl.setVisibility(View.VISIBLE);
        mEmptyIv.setVisibility(View.VISIBLE);
        mPromptTv.setVisibility(View.VISIBLE);
    }

    protected void showEmptyIcon(View mContentView, int icoid) {
        // The text is cleared to an empty string, but the prompt view stays visible, so it keeps
        // its place in the row while showing nothing.
        mPromptTv.setText("");
        mEmptyIv.setImageResource(icoid);
        mContentView.setVisibility(View.GONE);
        mLoadingContainer.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mProgressBarRabbitear.setVisibility(View.GONE);
        mLoadErrorView.setVisibility(View.GONE);
        loadingEmptyLl.setVisibility(View.VISIBLE);
        mEmptyIv.setVisibility(View.VISIBLE);
        mPromptTv.setVisibility(View.VISIBLE);
    }

    protected void loadData() {
    }

    public void setRightText(int res) {
        if (mToolbarRightTextView != null) {
            mToolbarRightTextView.setText(res);
            // Setting the text also shows the view, and nothing in this class hides it again.
            mToolbarRightTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(int titleId) {
        if (mTitleView != null) mTitleView.setText(titleId);
    }

    public void setLeftButtonVisible(boolean visible) {
        if (mToolbarLeftImageBtn != null) {
            if(visible) {
                mToolbarLeftImageBtn.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the button's space in the toolbar is freed.
                mToolbarLeftImageBtn.setVisibility(View.GONE);
            }
        }
    }

    protected long getUserId() {
        // Returns 0L when the preferences hold no userId.
        return getPreferences().getLong2("userId", 0L);
    }

    void enqueueJob(Job job) {
        // Without a network the job is dropped after a toast rather than queued for later, and the
        // caller gets no return value saying which happened.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
            return;
        }
        getJobManager().addJob(job);
    }
}
