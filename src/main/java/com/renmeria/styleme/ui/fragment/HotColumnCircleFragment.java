/*
 * Shows a two-column grid of circles for one column id, with pull-down refresh and pull-up paging.
 * initViews builds the list, registers with EventBus and calls reload, which resets paging and
 * goes through loadData to requestPage. That method queues a CircleJob. A CircleIndexState event
 * then reaches onUserEvent on the main thread, which replaces or extends the list and moves page
 * forward. The pull callbacks call requestPage again and share page and noMoreData with the event
 * handler. Tapping a circle opens its chat by id.
 */
package com.renmeria.styleme.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.CircleIndexState;
import com.renmeria.styleme.jobs.CircleJob;
import com.renmeria.styleme.models.CircleModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.CircleAdapter2;
import com.renmeria.styleme.ui.adapter.SimpleRecyclerAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kevin.wraprecyclerview.WrapAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotColumnCircleFragment extends BaseFragment implements SimpleRecyclerAdapter.OnViewClickListener, PullToRefreshBase.OnRefreshListener2{
    private static final String TAG = HotColumnCircleFragment.class.getSimpleName();

    @Bind(R.id.hot_circle_rrv)
    RefreshRecylerView hotCircleRrv;

    private RecyclerView recyclerView;

    private CircleAdapter2 circleAdapter;
    private WrapAdapter wrapAdapter;
    /**
     * Stays null until the first non-empty loaded reply arrives; later pages are appended to this
     * list.
     */
    private List<CircleModel> circles;

    /**
     * Set when a reply has fewer than 20 circles or none at all. reload and pull-down clear it,
     * and while it is set, pull-up sends no request.
     */
    private boolean noMoreData;
    /**
     * Number of the next page to request. It starts at 1 and goes up by one after each full page
     * of 20.
     */
    private int page;
    /**
     * Stays -1 without arguments, and it also forms part of the request tag.
     */
    private long columnId;

    /**
     * True from loadData until the first reply, so only that reply can switch the view to the
     * error state.
     */
    private boolean firstLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_circle;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);

        columnId = -1;
        if(null != getArguments()){
            // Bundle.getLong returns 0 when the key is missing, so a bundle without the id gives
            // column 0, not -1.
            columnId = getArguments().getLong("param_column_id");
        }

        hotCircleRrv.setHeaderLayout(new HeaderLoadingLayout(getContext()));
        hotCircleRrv.setFooterLayout(new FooterLoadingLayout(getContext()));

        recyclerView = hotCircleRrv.getRefreshableView();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        circleAdapter = new CircleAdapter2(getContext(), R.layout.recycler_item_circle);
        // The RecyclerView holds the wrapper, so data changes are announced on wrapAdapter rather
        // than on circleAdapter.
        wrapAdapter = new WrapAdapter(circleAdapter);
        wrapAdapter.adjustSpanSize(recyclerView);
        recyclerView.setAdapter(wrapAdapter);

        hotCircleRrv.setOnRefreshListener(this);

        circleAdapter.setOnViewClickListener(this);

        reload();
    }

    private void reload() {
        noMoreData = false;
        page = 1;
        loadData();
    }

    @Override
    protected void loadData() {
        firstLoading = true;
        // With no network no job is queued; the view shows the error state plus a toast.
        if(NetworkUtils.isNetworkAvailable(getActivity())){
            showLoading(hotCircleRrv);
            requestPage(page);
        }else{
            showError(hotCircleRrv);
            ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
        }
    }

    private void requestPage(int page) {
        CircleJob job = new CircleJob();
        // For column 5 the tag is "HotColumnCircleFragment5". onUserEvent drops any event whose
        // subtitle doesn't match this tag (case ignored), so fragments for other columns skip each
        // other's replies.
        job.setRequestTag(TAG + columnId);
        // onUserEvent acts only on events whose page is 3, the same value set here.
        job.setType(3);
        job.setGroupId(columnId);
        // This size must stay equal to the full-page check in onUserEvent, or paging stops too
        // early or asks for missing pages.
        job.setPageSize(20);
        job.setPageNum(page);
        getJobManager().addJob(job);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(CircleIndexState event) {
        if (null == event || !(TAG + columnId).equalsIgnoreCase(event.getSubtitle())) {
            return;
        }

        switch (event.getPage()) {
            // circles of a column
            case 3:

                // Closes the pull header or footer whatever the reply holds.
                hotCircleRrv.onRefreshComplete();
                if (event.isRefreshing()) {
                    if(firstLoading){
                        firstLoading = false;
                    }

                    if(null != event.getCircles() && !event.getCircles().isEmpty()){
                        // A loaded reply replaces the list and resets page to 1; any other reply
                        // appends to circles.
                        if (event.isLoaded()) {
                            showContent(hotCircleRrv);
                            circles = event.getCircles();
                            circleAdapter.setItems(circles);
                            wrapAdapter.notifyDataSetChanged();
                            page = 1;
                        } else {
                            circles.addAll(event.getCircles());
                            wrapAdapter.notifyDataSetChanged();
                        }

                        // a full page means more data may follow
                        if(20 == event.getCircles().size()){
                            page++;
                        }else{
                            noMoreData = true;
                        }

                    }else{
                        // An empty or null list ends paging. The no-data view appears only for a
                        // loaded reply.
                        noMoreData = true;
                        if(event.isLoaded()){
                            showNoData(hotCircleRrv);
                        }
                    }
                } else {
                    // On failure only the first reply after loadData swaps in the error view, and
                    // every failure shows the event title as a toast.
                    if(firstLoading){
                        firstLoading = false;
                        showError(hotCircleRrv);
                    }
                    ToastUtils.showText(getContext(), event.getTitle());
                }

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initViews, so no events reach the fragment after its views are
        // gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Does nothing before the first page loads; otherwise it opens the chat for the tapped
        // circle's id.
        if(null != circles && null != circles.get(position)){
            Navigator.getInstance().openCircleChat(getContext(), circles.get(position).id);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Restarts at page 1 without the loading view, and firstLoading stays as it was, so a
        // failed refresh after the first reply only shows a toast.
        noMoreData = false;
        page = 1;
        requestPage(page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Past the last page no job is queued, and the footer closes at once with a toast.
        if(noMoreData){
            ToastUtils.showResId(getContext(), R.string.str_data_load_over);
            hotCircleRrv.onRefreshComplete();
        }else{
            requestPage(page);
        }
    }
}
