/*
 * Shows a paged, vertical pull-to-refresh list of posts, fetched by SearchListJob with type
 * argument 4 and read from the favorites list of each ProfileResult named with this TAG. loadData,
 * onSearch and a pull down start again at page 1 with loadState 1, so the first result replaces
 * the list. A full page of 20 sets loadState 2 and later pull ups append further pages, while a
 * short page sets 3 and stops requests. Tapping a post opens its details through getDataManager,
 * passing the post id as a string. EventBus registration in initViews is undone in onDestroyView.
 */
package com.renmeria.styleme.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.ProfileResult;
import com.renmeria.styleme.jobs.SearchListJob;
import com.renmeria.styleme.models.PostModel;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.PostAdapter2;
import com.renmeria.styleme.ui.adapter.SimpleRecyclerAdapter;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kevin.wraprecyclerview.WrapAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class PostFragment extends BaseSearchFragment implements SimpleRecyclerAdapter.OnViewClickListener,
        PullToRefreshBase.OnRefreshListener2 {

    /**
     * The job name and the filter on result.name, so results from sibling fragments are skipped.
     */
    public static String TAG = PostFragment.class.getSimpleName();

    private RecyclerView recyclerView;

    private WrapAdapter wrapAdapter;

    private PostAdapter2 adapter;

    /**
     * Filled from result.favorites; handed to the adapter on a first page, and appended to
     * afterwards with only wrapAdapter notified.
     */
    private List<PostModel> posts = new ArrayList<>();

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);

        mPtrrvBase.setHeaderLayout(new HeaderLoadingLayout(getContext()));
        mPtrrvBase.setFooterLayout(new FooterLoadingLayout(getContext()));
        recyclerView = (RecyclerView) mPtrrvBase.getRefreshableView();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        adapter = new PostAdapter2(getContext(), R.layout.recycler_item_circle_post);
        wrapAdapter = new WrapAdapter<>(adapter);
        wrapAdapter.adjustSpanSize(recyclerView);
        recyclerView.setAdapter(wrapAdapter);

        mPtrrvBase.setOnRefreshListener(this);
        adapter.setOnViewClickListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Page 1 with loadState 1 makes the coming result replace the list.
        page = 1;
        loadState = 1;

        // With no network the job isn't queued and the error view is shown.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            getJobManager().addJob(new SearchListJob(TAG, 4, keyword, page, 20));
            showLoading(mPtrrvBase);
        } else {
            showError(mPtrrvBase);
            ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
        }
    }

    @Override
    protected void onSearch(String keyword) {
        // Resets as loadData does but builds the job from this call's keyword argument.
        super.onSearch(keyword);
        page = 1;
        loadState = 1;
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            getJobManager().addJob(new SearchListJob(TAG, 4, keyword, page, 20));
            showLoading(mPtrrvBase);
        } else {
            ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
            showError(mPtrrvBase);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ProfileResult result) {
        // Only this fragment's results pass; the refresh indicator is then closed whether the call
        // succeeded or not.
        if (TAG.equals(result.name)) {

            mPtrrvBase.onRefreshComplete();
            if (result.success) {
                lastKeyword = keyword;
                // page advances only on success, so a failed page is requested again with the
                // same number.
                page++;

                switch (loadState) {
                    case 1:
                        posts.clear();
                        posts.addAll(result.favorites);
                        // No favorites on a first page shows the no-results view and keeps
                        // loadState 1.
                        if (posts.size() == 0) {
                            showNoSearchResults();
                            break;
                        }
                        showContent(mPtrrvBase);

                        adapter.setItems(posts);
                        wrapAdapter.notifyDataSetChanged();
                        // Worked example: 20 favorites set loadState 2; a later page of 5 sets
                        // loadState 3, and the next pull up only shows the load-over toast.
                        if (result.favorites.size() < 20) {
                            loadState = 3;
                        } else {
                            loadState = 2;
                        }
                        break;
                    case 2:

                        posts.addAll(result.favorites);
                        wrapAdapter.notifyDataSetChanged();
                        if (result.favorites.size() < 20) {
                            loadState = 3;
                        }
                        break;
                }
            } else {
                // The error view appears only for a first-page failure; later failures keep the
                // list and toast the message.
                switch (loadState) {
                    case 1:
                        showError(mPtrrvBase);
                        break;
                    case 2:
                    case 3:
                        ToastUtils.showText(getContext(), result.message);
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position indexes posts directly; TAG and -1 are passed along with the post id.
        if (posts != null && posts.get(position) != null) {
            getDataManager().openPostDetails(getContext(), String.valueOf(posts.get(position).id), TAG, -1);
        }
    }

    @Override
    public void onItemLongClick(View v, int position) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The job goes through enqueueJob, and the pull header closes when onUserEvent handles the
        // result.
        page = 1;
        loadState = 1;

        if (NetworkUtils.isNetworkAvailable(getContext())) {
            enqueueJob(new SearchListJob(TAG, 4, keyword, page, 20));
        }else {
            mPtrrvBase.onRefreshComplete();
            ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // No job is queued at loadState 3, so the footer must be closed here.
        if (loadState == 3) {
            ToastUtils.showResId(getContext(), R.string.str_data_load_over);
            mPtrrvBase.onRefreshComplete();
        } else {
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                // page already points at the next page after the last success.
                getJobManager().addJob(new SearchListJob(TAG, 4, keyword, page, 20));
            }else {
                mPtrrvBase.onRefreshComplete();
                ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
            }

        }
    }

}
