/*
 * Shows one news channel as a pull-to-refresh list of posts. The channel id is read each time a
 * request is built: it becomes the job's group id and, appended to the class name, the tag that
 * NewsJob replies carry back as PostListState events on the main thread. The first load and
 * pull-down ask for page 1, while pull-up asks for pageIndex. EventBus registration lasts from
 * onCreate to onDestroy, longer than the bound views, so the reply handler first checks that the
 * views are still bound.
 */
package com.renmeria.styleme.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.PostListState;
import com.renmeria.styleme.jobs.NewsJob;
import com.renmeria.styleme.models.PostModel;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.adapter.NewsListAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends BaseFragment implements OnAdapterViewClickListener, PullToRefreshBase.OnRefreshListener2 {

    @Bind(R.id.refresh_recy)
    RefreshRecylerView mRefreshRecy;
    @Bind(R.id.global)
    LinearLayout mGlobal;
    @Bind(R.id.rl)
    RelativeLayout mRl;

    private RecyclerView recyclerView;
    private NewsListAdapter adapter;
    /**
     * Stays 0 until setChannelId is called, and both the request and the reply tag use it.
     */
    private int channelId;
    /**
     * Next page for pull-up: 1 after initViews, reset to 2 after a replacing result, and
     * incremented after each append.
     */
    private int pageIndex;
    private final String eventTag = NewsFragment.class.getSimpleName().toString();

    protected boolean created = false;

    @Override
    protected void initViews() {
        // mToolBar belongs to the base class, and this list shows without it.
        mToolBar.setVisibility(View.GONE);
        pageIndex = 1;
        mRefreshRecy.setHeaderLayout(new HeaderLoadingLayout(getContext()));
        mRefreshRecy.setFooterLayout(new FooterLoadingLayout(getContext()));
        recyclerView = mRefreshRecy.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mRefreshRecy.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(false);
        // With no item animator, replacing or appending items redraws without animations.
        recyclerView.setItemAnimator(null);
        adapter = new NewsListAdapter(recyclerView, R.layout.recycler_item_news, new ArrayList<PostModel>(), false, this);
        recyclerView.setAdapter(adapter);
        // loadData runs only after the adapter exists, because it skips the request while the
        // adapter is null.
        loadData();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.refresh_recy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        created = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void loadData() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showError(mRl);
        } else if (null != adapter) {
            showLoading(mRl);
            requestNews(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostListState receiveData) {
        // Replies can still arrive after onDestroyView has nulled the views, and such replies are
        // dropped here.
        if (mRefreshRecy == null) {
            return;
        }
        if (receiveData != null && !TextUtils.isEmpty(receiveData.getTitle())) {
            // The tag must match this channel; for example, channel 3 accepts only the title
            // "NewsFragment3".
            if ((eventTag + channelId).equalsIgnoreCase(receiveData.getTitle())) {
                // 2 is the action number set in requestNews. The refresh indicator is stopped
                // before the result is inspected.
                switch (receiveData.getTotalCount()) {
                    case 2:
                        mRefreshRecy.onRefreshComplete();
                        // Posts are handled only when isLoading is true and the list is non-null.
                        // Otherwise the error view appears only when isHasMore is true.
                        if (receiveData.isLoading() && receiveData.getPosts() != null) {
                            handleNewsResult(receiveData);
                        } else if(receiveData.isHasMore()){
                            showError(mRl);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onAdapterViewClick(View v) {
        // The clicked view's tag is cast to a PostModel, whose postsType chooses the screen to
        // open. Types 10 and 14 share one screen, and unlisted types go to openByType.
        PostModel news = (PostModel) v.getTag();
        switch (news.postsType) {
            case 4:
                getDataManager().openBrandTile(getActivity(), news.id);
                break;
            case 5:
                getDataManager().openSpecialTile(getActivity(), news.id);
                break;
            case 10:
            case 14:
                getDataManager().openSeminar(getActivity(), news.title, news.id);
                break;
            case 11:
                getDataManager().openSubjectSeminar(getActivity(), news.title, news.id);
                break;
            case 12:
                getDataManager().openNewsVideo(getActivity(), "" + news.id);
                break;
            case 13:
                getDataManager().openNewsView(getActivity(), 0, null, news.imgs, news.id);
                break;
            default:
                getDataManager().openByType(getActivity(), news.postsType, news.title, news.id, null, 0);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        reloadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Offline pull-up still ends the refresh so the footer indicator does not stay spinning.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showResId(getActivity(), R.string.loading_nonetwork);
            mRefreshRecy.onRefreshComplete();
        } else {
            requestNews(pageIndex);
        }
    }

    public void reloadData() {
        // Always page 1, which reaches handleNewsResult's replace branch only when the reply has
        // isHasMore set.
        requestNews(1);
    }

    /**
     * The parameter shadows the field, so the page sent is whatever the caller passes.
     */
    private void requestNews(int pageIndex) {
        NewsJob newsJob = new NewsJob();
        newsJob.setAction(2, eventTag + channelId);
        newsJob.setNewsGroupId(channelId);
        newsJob.setPageNum(pageIndex);
        getJobManager().addJob(newsJob);
    }

    private void handleNewsResult(PostListState receiveData) {
        // When isHasMore is true, a non-empty list replaces all items and sets the next page to 2,
        // and an empty one shows the no-data view. When it is false, items are appended and the
        // page advances; for example, after a refresh, pull-up requests 2, appends, and sets
        // pageIndex to 3.
        if (receiveData.isHasMore()) {
            if (receiveData.getPosts().size() > 0) {
                showContent(mRl);
                adapter.replaceItems(receiveData.getPosts());
                this.pageIndex = 2;
            } else {
                showNoData(mRl);
            }
        } else {
            adapter.appendItems(receiveData.getPosts());
            this.pageIndex++;
        }
    }

    /**
     * The new id affects only later requests and the tag matched against later replies.
     */
    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
}
