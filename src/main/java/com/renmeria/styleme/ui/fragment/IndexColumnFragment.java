/*
 * Lays out a vertical list of posts for one column id inside a refreshable view that has a loading
 * footer. initViews reads the column id, builds the list and its wrapped adapter, registers with
 * EventBus and calls loadData. loadData shows the loading or error state and asks requestPage for
 * page 1. Pull-up calls the same requestPage unless noMoreData is set. Tapping a post opens it
 * through Navigator by its type, title and id.
 */
package com.renmeria.styleme.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.PostModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.PostListAdapter;
import com.renmeria.styleme.ui.adapter.SimpleRecyclerAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kevin.wraprecyclerview.WrapAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IndexColumnFragment extends BaseFragment implements SimpleRecyclerAdapter.OnViewClickListener, PullToRefreshBase.OnRefreshListener2{
    private static final String TAG = IndexColumnFragment.class.getSimpleName();
    @Bind(R.id.index_column_ptrrv)
    RefreshRecylerView indexColumnPtrrv;

    private RecyclerView recyclerView;
    private PostListAdapter columnAdapter;
    private WrapAdapter wrapAdapter;

    private List<PostModel> posts;

    /**
     * Starts false in initViews; while true, pull-up sends no request.
     */
    private boolean noMoreData;
    private int page;
    private long columnId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_column;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);

        // Stays -1 without arguments; a bundle that lacks the key gives 0.
        columnId = -1;
        noMoreData = false;

        if(null != getArguments()){
            columnId = getArguments().getLong("param_column_id");
        }

        // The page number pull-up passes to requestPage.
        page = 1;

        indexColumnPtrrv.setFooterLayout(new FooterLoadingLayout(getContext()));
        recyclerView = indexColumnPtrrv.getRefreshableView();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        columnAdapter = new PostListAdapter(getContext(), R.layout.recycler_item_index_column);
        // The RecyclerView holds this wrapper, so it, not columnAdapter, is the adapter the list
        // sees.
        wrapAdapter = new WrapAdapter(columnAdapter);
        wrapAdapter.adjustSpanSize(recyclerView);
        recyclerView.setAdapter(wrapAdapter);

        indexColumnPtrrv.setOnRefreshListener(this);

        columnAdapter.setOnViewClickListener(this);

        loadData();
    }

    @Override
    protected void loadData() {
        if(NetworkUtils.isNetworkAvailable(getActivity())){
            // The loading view covers the list only when no posts are shown yet, so a refresh
            // keeps existing posts visible.
            if(null == posts || posts.isEmpty()){
                showLoading(indexColumnPtrrv);
            }
            requestPage(1);
        }else{
            // With no network and posts already shown, neither the error view nor the toast
            // appears.
            if(null == posts || posts.isEmpty()){
                showError(indexColumnPtrrv);
                ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
            }
        }
    }

    private void requestPage(int i) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initViews, so no events reach the fragment after its views are
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // With noMoreData set, the footer closes at once and a toast appears instead of a request.
        if(noMoreData){
            ToastUtils.showResId(getContext(), R.string.str_data_load_over);
            indexColumnPtrrv.onRefreshComplete();
        }else{
            requestPage(page);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The bounds and null checks stop a position outside the list from throwing.
        if(null != posts && position >= 0 && position < posts.size()){
            PostModel postModel = posts.get(position);
            if(null != postModel){
                // Passes TAG as the source and -1 where IndexFragment passes the list position.
                Navigator.getInstance().openByType(getContext(), postModel.postsType, postModel.title, postModel.id, TAG, -1);
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
