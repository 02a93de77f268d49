/*
 * Lists the comments for one goods item, filtered by commentType, in a pull-to-refresh list. The
 * list is filled by GoodsCommentJob requests and the GoodsCommentResult events that answer them.
 * newInstance stores the goods id and type as arguments, onCreate reads them, and initViews builds
 * the list and calls loadData for page 1. pageNumber and loadState are shared by the request and
 * reply paths: every successful reply advances pageNumber, and loadState decides whether results
 * replace or extend the list and whether pull-up may ask again. The host activity has to be a
 * GoodsCommentActivity, because each successful reply pushes tab counts to it.
 */
package com.renmeria.styleme.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.GoodsCommentResult;
import com.renmeria.styleme.jobs.GoodsCommentJob;
import com.renmeria.styleme.models.commerce.mall.GoodsCommentModel;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.activity.GoodsCommentActivity;
import com.renmeria.styleme.ui.adapter.GoodsCommentAdapter;
import com.renmeria.styleme.ui.adapter.SimpleRecyclerAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentListFragment extends BaseFragment implements OnAdapterViewClickListener, SimpleRecyclerAdapter.OnViewClickListener, PullToRefreshBase.OnRefreshListener2 {
    @Bind(R.id.comment_ptrrv)
    RefreshRecylerView mPtrrvBase;

    private RecyclerView recyclerView;
    private com.kevin.wraprecyclerview.WrapAdapter wrapAdapter;
    private GoodsCommentAdapter commentAdapter;
    private long goodsId;
    private int commentType;
    /**
     * initViews replaces this with the class name plus commentType, e.g. CommentListFragment2 for
     * type 2. This lets several instances each pick out only their own replies.
     */
    private String tag = CommentListFragment.class.getSimpleName();

    /**
     * Page that the next request asks for. It is reset to 1 by loadData and pull-down and rises by
     * one after each successful reply, so after the first reply pull-up asks for 2.
     */
    public int pageNumber;

    // 1: first page, 2: loading more, 3: everything loaded
    public int loadState = 1;

    /**
     * Later pages are added to this list and wrapAdapter is notified, with no further setItems
     * call.
     */
    private List<GoodsCommentModel> comments = new ArrayList<>();

    public static CommentListFragment newInstance(long goodsId, int commentType) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle args = new Bundle();
        args.putLong("id", goodsId);
        args.putInt("comment_type", commentType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            goodsId = getArguments().getLong("id");
            commentType = getArguments().getInt("comment_type");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_comment_list;
    }

    @Override
    protected void initViews() {
        // The tag is built here, after onCreate has read commentType and before loadData sends it
        // with the first job.
        tag = CommentListFragment.class.getSimpleName() + commentType;
        EventBus.getDefault().register(this);
        mPtrrvBase.setHeaderLayout(new HeaderLoadingLayout(getContext()));
        mPtrrvBase.setFooterLayout(new FooterLoadingLayout(getContext()));
        recyclerView = mPtrrvBase.getRefreshableView();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Orientation 1 is LinearLayoutManager.VERTICAL.
        manager.setOrientation(1);
        recyclerView.setLayoutManager(manager);
        commentAdapter = new GoodsCommentAdapter(getContext(), R.layout.recycler_item_goods_comment);
        wrapAdapter = new com.kevin.wraprecyclerview.WrapAdapter<>(commentAdapter);
        wrapAdapter.adjustSpanSize(recyclerView);
        recyclerView.setAdapter(wrapAdapter);
        mPtrrvBase.setOnRefreshListener(this);
        commentAdapter.setOnViewClickListener(this);
        loadData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Paging is reset before the request, so its reply replaces the list. Without a network
        // connection only a toast appears, and no error state is shown.
        pageNumber = 1;
        loadState = 1;
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            getJobManager().addJob(new GoodsCommentJob(0, tag, goodsId, commentType, pageNumber));
        } else {
            ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (comments != null && comments.get(position) != null) {

        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onAdapterViewClick(View view) {
        int position = (Integer) view.getTag();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // This sends the same request as loadData. The difference is that without a network
        // connection it also closes the refresh indicator, since no reply will come.
        pageNumber = 1;
        loadState = 1;
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            getJobManager().addJob(new GoodsCommentJob(0, tag, goodsId, commentType, pageNumber));
        } else {
            mPtrrvBase.onRefreshComplete();
            ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Once a short page has set loadState to 3, pull-up only shows a toast. Otherwise it asks
        // for pageNumber, which the last reply has already advanced.
        if (loadState == 3) {
            ToastUtils.showResId(getContext(), R.string.str_data_load_over);
            mPtrrvBase.onRefreshComplete();
        } else if (NetworkUtils.isNetworkAvailable(getContext())) {
            getJobManager().addJob(new GoodsCommentJob(0, tag, goodsId, commentType, pageNumber));
        } else {
            mPtrrvBase.onRefreshComplete();
            ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final GoodsCommentResult result) {
        // Replies are matched on detail equal to tag, and the refresh indicator closes on both
        // success and failure.
        if (tag.equals(result.detail)) {
            mPtrrvBase.onRefreshComplete();
            if (result.success) {
                ((GoodsCommentActivity) getActivity()).setTabCounts(result.comment.scoreFiveCount + result.comment.scoreOneCount + result.comment.scoreZeroCount,
                        result.comment.scoreFiveCount, result.comment.scoreOneCount, result.comment.scoreZeroCount);
                // pageNumber advances on every success, including an empty first page.
                ++ pageNumber;
                switch (loadState) {
                    case 1:
                        // State 1 clears and refills comments. Fewer than 20 results mark the end
                        // (3), e.g. 13 items. Exactly 20 allows another load (2). An empty first
                        // page leaves loadState at 1 and shows no content.
                        comments.clear();
                        comments.addAll(result.comment.criticisms);
                        if (comments.size() != 0) {
                            showContent(mPtrrvBase);
                            commentAdapter.setItems(comments);
                            wrapAdapter.notifyDataSetChanged();
                            if (result.comment.criticisms.size() < 20) {
                                loadState = 3;
                            } else {
                                loadState = 2;
                            }
                        }
                        break;
                    case 2:
                        // State 2 appends, while a reply arriving in state 3 changes no rows.
                        comments.addAll(result.comment.criticisms);
                        wrapAdapter.notifyDataSetChanged();
                        if (result.comment.criticisms.size() < 20) {
                            loadState = 3;
                        }
                        break;
                }
            } else {
                // A failure on the first page shows the error state. On later pages only a toast
                // with the message appears, and the rows already loaded stay.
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
}
