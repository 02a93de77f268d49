/*
 * Shows a pull-to-refresh, vertical list of posts whose pages are fetched by background
 * PostListJob jobs and come back as PostPageState events on the main thread. initViews builds the
 * list and adapter and calls loadData to queue page 1. Pulling down queues page 1 again, and
 * pulling up queues the page counter. The event handler accepts only events tagged with this
 * class's TAG, then replaces or appends items and moves the counter. Call setListType before
 * initViews, since the adapter receives listType when it is built.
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
import com.renmeria.styleme.event.PostPageState;
import com.renmeria.styleme.jobs.PostListJob;
import com.renmeria.styleme.models.PostModel;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.adapter.PostAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostListFragment extends BaseFragment implements OnAdapterViewClickListener,PullToRefreshBase.OnRefreshListener2 {
    @Bind(R.id.refresh_recy)
    RefreshRecylerView mRefreshRecy;
    @Bind(R.id.global)
    LinearLayout mGlobal;
    @Bind(R.id.rl)
    RelativeLayout mRl;
    private  PostAdapter adapter;
    /**
     * Selects the job action in enqueuePostJob: 1, 2 and 3 map to actions 21, 22 and 23. It stays
     * 0 until setListType is called.
     */
    private int listType;
    private long lastId;
    private static final String TAG = PostListFragment.class.getSimpleName();
    /**
     * Next page to request on pull-up. It is 1 after initViews, becomes 2 once a first page is
     * shown, and then rises by one per appended page.
     */
    private int page;
    private RecyclerView recyclerView;

    @Override
    protected void initViews() {
        mToolBar.setVisibility(View.GONE);
        page = 1;
        mRefreshRecy.setHeaderLayout(new HeaderLoadingLayout(getActivity()));
        mRefreshRecy.setFooterLayout(new FooterLoadingLayout(getActivity()));
        recyclerView = mRefreshRecy.getRefreshableView();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mRefreshRecy.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(null);
        adapter = new PostAdapter(getActivity(),R.layout.item_postlist,TAG,listType,this);
        adapter.setItems(new ArrayList<PostModel>());
        recyclerView.setAdapter(adapter);
        loadData();
    }

    @Override
    protected void loadData() {
        if(NetworkUtils.isNetworkConnected(getActivity())){
            // The adapter is created only in initViews, so a call before that queues nothing and
            // shows no loading state.
            if(adapter!=null){
                showLoading(mRl);
                enqueuePostJob(1);
            }
        }else{
            showError(mRl);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.refresh_recy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root=super.onCreateView(inflater,container,savedInstanceState);
        ButterKnife.bind(this, root);
        // Registered after binding and unregistered in onDestroyView, so events reach this
        // fragment only while mRefreshRecy and mRl are bound.
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostPageState event) {
        // The footer carries the tag the job was queued with, so only results tagged with this
        // class's name are handled.
        if (event == null||TextUtils.isEmpty(event.getFooter())||!TAG.equalsIgnoreCase(event.getFooter())) return ;
        // Only these five counts stop the refresh indicator. Any other value leaves it running.
        switch (event.getTotalCount()) {
            // Cases 21 to 23 are the actions enqueuePostJob queues for list types 1 to 3.
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                mRefreshRecy.onRefreshComplete();
                // When the event is not loading or carries no posts, the error view covers the
                // list only if isHasMore is set; otherwise only the indicator stops.
                if(event.isLoading()&&event.getPosts()!=null){
                    showResult(event);
                }else{
                    if(event.isHasMore()){
                        showError(mRl);
                    }
                }
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        reloadFirstPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadPage(page);
    }

    @Override
    public void onAdapterViewClick(View view) {
        // The clicked view's tag holds the adapter position as an Integer, and a view without such
        // a tag fails here.
        int position =(int)view.getTag();
        switch (view.getId()){
            case R.id.userhead:
                getDataManager().openUserIndex(getActivity(),adapter.getItemAt(position).authorId);
                break;
        }
    }

    private void enqueuePostJob(int pageNum){
        PostListJob job = new PostListJob();
        // Types 2 and 3 also carry lastId as the user id. For any other type, no action, page or
        // user id is set on the job before it is queued.
        switch (listType) {
            case 1:
                job.setAction(21, TAG);
                job.setPageNum(pageNum);
                break;
            case 2:
                job.setAction(22, TAG);
                job.setPageNum(pageNum);
                job.setUserId(lastId);
                break;
            case 3:
                job.setAction(23, TAG);
                job.setPageNum(pageNum);
                job.setUserId(lastId);
                break;
        }
        getJobManager().addJob(job);
    }

    private void showResult(PostPageState event){
        // isHasMore selects replace or append. When it is set, the posts replace the list and page
        // becomes 2, so the next pull-up asks for page 2. When it is clear, they are added at the
        // end and page advances, e.g. from 2 to 3. An empty replacing page shows the empty prompt
        // and leaves page unchanged.
        if(event.isHasMore()){
            if(event.getPosts().size()>0){
                showContent(mRl);
                adapter.setItems(event.getPosts());
                page=2;
            }else{
                showEmptyPrompt(mRl, R.string.empty_collection, R.drawable.empty_tutu);
            }
        }else{
            adapter.addItemsLast(event.getPosts());
            page++;
        }
    }

    private void reloadFirstPage() {
        if(NetworkUtils.isNetworkConnected(getActivity())){
            enqueuePostJob(1);
        }else{
            // No job is queued while offline, so no event would arrive to stop the refresh
            // indicator; it is stopped here instead.
            ToastUtils.showResId(getActivity(),R.string.loading_nonetwork);
            mRefreshRecy.onRefreshComplete();
        }
    }

    private void loadPage(int pageNum) {
        if(NetworkUtils.isNetworkConnected(getActivity())){
            enqueuePostJob(pageNum);
        }else{
            ToastUtils.showResId(getActivity(),R.string.loading_nonetwork);
            mRefreshRecy.onRefreshComplete();
        }
    }

    public void setListType(int listType) {
        this.listType = listType;
    }
}
