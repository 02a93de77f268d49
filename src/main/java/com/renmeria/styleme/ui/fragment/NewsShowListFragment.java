/*
 * Shows a paged list of posts in a pull-to-refresh RecyclerView and opens a post when one of its
 * rows is tapped. Requests go to the job manager as PostListJob jobs. Replies come back as
 * PostPageState events on the main thread, filtered by this class's simple name, and
 * handleNewsResult either replaces the list or appends a page to it. currentPage holds the next
 * page to ask for: pulling down asks for page 1 and pulling up asks for currentPage.
 */
package com.renmeria.styleme.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.adapter.PostListAdapter2;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.DividerItemDecoration;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsShowListFragment extends BaseFragment implements OnAdapterViewClickListener,
        PullToRefreshBase.OnRefreshListener2{
    @Bind(R.id.refresh_recy)
    RefreshRecylerView mRefreshRecy;
    @Bind(R.id.global)
    LinearLayout mGlobal;
    @Bind(R.id.rl)
    RelativeLayout mRl;
    private RecyclerView recyclerView;
    private PostListAdapter2 adapter;
    /**
     * This is the next page for a pull-up. It is set to 2 after a replacing reply and raised by
     * one after each appended page.
     */
    private int currentPage;
    /**
     * Serves both as the job's tag and as the filter for incoming events, so only replies to this
     * fragment's requests are handled.
     */
    private final String tag = NewsShowListFragment.class.getSimpleName().toString();



    @Override
    protected void initViews() {
        mToolBar.setVisibility(View.GONE);
        currentPage = 1;
        mRefreshRecy.setHeaderLayout(new HeaderLoadingLayout(getActivity()));
        mRefreshRecy.setFooterLayout(new FooterLoadingLayout(getActivity()));
        recyclerView = mRefreshRecy.getRefreshableView();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                0, 15, ContextCompat.getColor(getContext(), R.color.line)));
        recyclerView.setLayoutManager(manager);
        mRefreshRecy.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(false);
        // With no item animator, adapter updates redraw rows without animation.
        recyclerView.setItemAnimator(null);
        adapter = new PostListAdapter2(getContext(), this);
        adapter.setPosts(new ArrayList());
        recyclerView.setAdapter(adapter);
        loadData();

    }

    @Override
    protected void loadData() {
        // When online, this shows the loading overlay over mRl and asks for page 1; offline, it
        // shows the error state and sends nothing. The adapter check means no request goes out
        // before initViews has created the adapter.
        if (NetworkUtils.isNetworkAvailable(getActivity())){
            if (adapter != null) {
                showLoading(mRl);
                requestNews(1);
            }
        }else {
            showError(mRl);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.refresh_recy;
    }
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, mView);
        // Registering here and unregistering in onDestroyView ties event delivery to the lifetime
        // of the bound views.
        EventBus.getDefault().register(this);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    //    ------------------EventBus callback
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostPageState data) {
        // Events with no tag, or tagged for another screen, are ignored; the comparison ignores
        // case.
        if (data == null || TextUtils.isEmpty(data.getFooter())
                || !tag.equalsIgnoreCase(data.getFooter())) return;
        // 22 is the code requestNews passes to setAction, and any other count is ignored. The
        // refresh indicator is stopped for every matching reply, whether it succeeded or failed.
        switch (data.getTotalCount()) {
            case 22:
            mRefreshRecy.onRefreshComplete();
            if (data.isLoading() && data.getPosts() != null) {
                handleNewsResult(data);
            } else {
                // A failed reply shows the error state only when isHasMore is set, which is the
                // same flag handleNewsResult uses to mark a replacing reply.
                if (data.isHasMore()) {
                    showError(mRl);
                }
            }
            break;
        }

    }

    @Override
    public void onAdapterViewClick(View v) {
        // The adapter stores the row position in each clickable view's tag, and the post and item
        // views both open the same post.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.post:
            case R.id.item:
                getDataManager().openByType(getActivity(), adapter.getPost(position).postsType, adapter.getPost(position).description, adapter.getPost(position).id, tag, position);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        reloadNews();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        fetchPage(currentPage);
    }

    //---------------- help function -------------

    /**
     * 请求新闻列表数据
     * @param page
     */
    private void requestNews(int page) {
        PostListJob postListJob = new PostListJob();
        // The code and tag set here are what onEventMainThread checks on the reply.
        postListJob.setAction(22, tag);
        postListJob.setPageNum(page);
        getJobManager().addJob(postListJob);
    }

    /**
     * 处理新闻列表数据
     * @param data
     */
    private void handleNewsResult(final PostPageState data) {
        // If isHasMore is set, the posts replace the list and the next pull-up asks for page 2, or
        // an empty result shows the empty icon instead. If it is unset, the posts are appended and
        // the counter advances, so after page 2 is appended currentPage is 3.
        if (data.isHasMore()) {
            if (data.getPosts().size() > 0) {
                showContent(mRl);
                adapter.setPosts(data.getPosts());
                currentPage = 2;
            } else {
                showEmptyIcon(mRl, R.drawable.empty_tutu);
            }
        } else {
            adapter.addPosts(data.getPosts());
            currentPage++;
        }
    }

    /**
     * 重新加载新闻列表数据
     */
    private void reloadNews() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            requestNews(1);
        } else {
            ToastUtils.showResId(getActivity(), R.string.loading_nonetwork);
            // This stops the spinner that the pull gesture started, because no reply will arrive
            // to stop it.
            mRefreshRecy.onRefreshComplete();
        }
    }

    /**
     * 分页加载数据
     * @param nextPage
     */
    private void fetchPage(int nextPage) {
        // Works the same way as reloadNews, but requests the page passed in, which
        // onPullUpToRefresh takes from currentPage.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            requestNews(nextPage);
        } else {
            ToastUtils.showResId(getActivity(), R.string.loading_nonetwork);
            mRefreshRecy.onRefreshComplete();
        }
    }
}
