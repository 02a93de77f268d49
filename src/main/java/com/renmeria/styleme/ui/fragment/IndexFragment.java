/*
 * Builds the home feed: a vertical list of post cards under a banner header, with pull-down
 * refresh, pull-up paging and a back-to-top button. loadData queues a type-0 HomeContentJob. Its
 * IndexState reply fills the banner and then calls requestPosts, whose type-1 reply replaces or
 * extends the posts and moves page forward. Both replies arrive in onUserEvent on the main thread,
 * filtered by TAG. The resume, pause, hidden and visibility callbacks start and stop banner
 * auto-scroll, and the scroll listener shows or hides the back-to-top button.
 */
package com.renmeria.styleme.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.IndexState;
import com.renmeria.styleme.jobs.HomeContentJob;
import com.renmeria.styleme.models.IndexContentModel;
import com.renmeria.styleme.models.PostModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.AnalyticsUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.PostCardAdapter;
import com.renmeria.styleme.ui.adapter.SimpleRecyclerAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.view.banner.Banner;
import com.renmeria.styleme.ui.view.banner.BannerItemCallback;
import com.renmeria.styleme.ui.view.banner.BannerView;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.renmeria.styleme.ui.widget.LoadMoreScrollListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kevin.wraprecyclerview.WrapAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexFragment extends BaseFragment implements SimpleRecyclerAdapter.OnViewClickListener, LoadMoreScrollListener.LoadMoreListener{
    private static final String TAG = IndexFragment.class.getSimpleName();

    @Bind(R.id.index_rrv)
    RefreshRecylerView indexRrv;
    @Bind(R.id.goto_top_iv)
    ImageView gotoTopIv;
    @Bind(R.id.content_fl)
    FrameLayout contentFl;

    private RecyclerView recyclerView;
    private PostCardAdapter postAdapter;
    private WrapAdapter<PostCardAdapter> wrapAdapter;

    private BannerView bannerView;
    private IndexContentModel content;
    /**
     * Banners from the last successful content reply. On the first failed post reply, whether this
     * list has items decides between content and error.
     */
    private ArrayList<Banner> banners;
    /**
     * Null until the first loaded post reply; later pages are appended to this list.
     */
    private List<PostModel> posts;

    /**
     * Set when a post reply has fewer than 20 items or none. Pull-down clears it.
     */
    private boolean noMoreData;
    /**
     * True from loadData until the first post reply, so only that reply changes the loading view.
     */
    private boolean firstLoading;
    /**
     * Number of the next post page; it starts at 1 and rises after each full page.
     */
    private int page;

    private LinearLayoutManager layoutManager;
    /**
     * Kept so onDestroyView can remove it from recyclerView.
     */
    private LoadMoreScrollListener scrollListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);

        indexRrv.setHeaderLayout(new HeaderLoadingLayout(getContext()));
        indexRrv.setFooterLayout(new FooterLoadingLayout(getContext()));

        setupRecycler();
        setupRefresh();

        reload();
    }

    private void setupRecycler() {
        recyclerView = indexRrv.getRefreshableView();
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        indexRrv.setScrollingWhileRefreshingEnabled(true);
        scrollListener = new LoadMoreScrollListener();
        scrollListener.setListener(this);
        recyclerView.addOnScrollListener(scrollListener);

        postAdapter = new PostCardAdapter(getContext(), R.layout.recycler_item_index_posts);
        postAdapter.setOnViewClickListener(this);
        wrapAdapter = new WrapAdapter<PostCardAdapter>(postAdapter);
        wrapAdapter.adjustSpanSize(recyclerView);
        recyclerView.setAdapter(wrapAdapter);

        // Runs after the wrapper exists, because the header is added to wrapAdapter.
        addBannerHeader();
    }

    private void addBannerHeader() {
        // The inflated header goes into the WrapAdapter as a header view, above the posts.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.view_layout_index_header, null);
        bannerView = (BannerView) header.findViewById(R.id.index_banner_bv);
        wrapAdapter.addHeaderView(header);

        bannerView.setCallback(new BannerItemCallback() {
            @Override
            public void onBannerItemClick(View v, Banner banner) {
                // Opens the banner's url and records its position for analytics.
                Navigator.getInstance().openBanner(getActivity(), banner.url);
                AnalyticsUtils.trackBanner(getContext(), banner.position);
            }
        });
    }

    private void setupRefresh() {
        indexRrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down starts again from the banners. Their reply then requests page 1 of
                // posts, so the whole feed reloads.
                noMoreData = false;
                page = 1;
                requestBanners();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Past the last page no job is queued, and the footer closes at once with a toast.
                if (noMoreData) {
                    ToastUtils.showResId(getContext(), R.string.str_data_load_over);
                    indexRrv.onRefreshComplete();
                } else {
                    requestPosts();
                }
            }
        });
    }

    private void reload() {
        noMoreData = false;
        page = 1;
        loadData();
    }

    @Override
    protected void loadData() {
        firstLoading = true;
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The loading and error states cover contentFl, the whole content frame rather than
            // just the list.
            showLoading(contentFl);
            requestBanners();
        } else {
            showError(contentFl);
            ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
        }
    }

    private void requestBanners() {
        HomeContentJob job = new HomeContentJob();
        job.setTag(TAG);
        // Type 0 is the value case 0 handles; requestPosts sets 1, the value case 1 handles.
        job.setType(0);
        getJobManager().addJob(job);
    }

    private void requestPosts() {
        HomeContentJob job = new HomeContentJob();
        job.setTag(TAG);
        job.setType(1);
        // This size must stay equal to the full-page check in onUserEvent, or paging stops too
        // early or asks for missing pages.
        job.setPageSize(20);
        job.setPageNum(page);
        getJobManager().addJob(job);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(IndexState event) {
        // Only events whose title equals TAG (case ignored) are handled; other page values fall
        // through the switch.
        if (null == event || !TAG.equalsIgnoreCase(event.getTitle())) {
            return;
        }

        switch (event.getPage()) {
            // home content with banners; the post list is requested afterwards
            case 0:
                // If the content reply failed, the banner keeps its previous data.
                if (event.isRefreshing()) {
                    content = event.getContent();
                    banners = content.banners;
                    bannerView.setData(banners);
                    wrapAdapter.notifyDataSetChanged();
                }
                // Posts are requested whatever the banner reply held, so loadData and pull-down
                // both end in a post request.
                requestPosts();
                break;
            // a page of posts
            case 1:
                indexRrv.onRefreshComplete();
                if (event.isRefreshing()) {
                    // The first post reply after loadData shows the content frame before checking
                    // whether any posts arrived.
                    if(firstLoading){
                        firstLoading = false;
                        showContent(contentFl);
                    }

                    if(null != event.getPosts() && !event.getPosts().isEmpty()){
                        // A loaded reply replaces the list and resets page to 1; any other reply
                        // appends to posts.
                        if (event.isLoaded()) {
                            posts = event.getPosts();
                            postAdapter.setItems(posts);
                            wrapAdapter.notifyDataSetChanged();
                            page = 1;
                        } else {
                            posts.addAll(event.getPosts());
                            wrapAdapter.notifyDataSetChanged();
                        }

                        // a full page means more data may follow
                        if(20 == event.getPosts().size()){
                            page ++;
                        }else{
                            noMoreData = true;
                        }

                    }else{
                        // An empty or null reply ends paging.
                        noMoreData = true;
                        if(!firstLoading){
                            ToastUtils.showResId(getContext(), R.string.str_data_load_over);
                        }
                    }
                } else {
                    if(firstLoading){
                        firstLoading = false;
                        // On the first failed post reply, the banners decide the view: any loaded
                        // banner keeps the content visible, and no banners means the error view.
                        if(null != banners && !banners.isEmpty()){
                            showContent(contentFl);
                        }else{
                            showError(contentFl);
                        }
                    }
                    // The failure message comes from the event's keyword.
                    ToastUtils.showText(getContext(), event.getKeyword());
                }

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The scroll listener is removed along with the EventBus registration, so neither calls
        // into the fragment after its views are destroyed.
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Nothing happens before posts load. The tapped position is passed on to openByType.
        if(null == posts || posts.isEmpty()){
            return;
        }
        PostModel postModel = posts.get(position);
        Navigator.getInstance().openByType(getContext(), postModel.postsType, postModel.title, postModel.id, TAG, position);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    // Shows the back-to-top button once the list has left its first item
    @Override
    public void onLoadMore() {
        // Hidden only while item 0 is the first visible item; any deeper scroll shows the button.
        if(layoutManager.findFirstVisibleItemPosition() == 0){
            gotoTopIv.setVisibility(View.GONE);
        }else{
            gotoTopIv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.goto_top_iv)
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.goto_top_iv:
                // Jumps straight to the first item without a smooth scroll.
                recyclerView.scrollToPosition(0);
                break;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner auto-scroll stops while the fragment is paused and starts again in onResume.
        bannerView.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerView.startAutoScroll();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Hiding or showing a fragment through a transaction doesn't call onPause or onResume,
            // so auto-scroll is also switched here.
            bannerView.startAutoScroll();
        } else {
            bannerView.stopAutoScroll();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before initViews creates bannerView; until then there is nothing to
        // start or stop.
        if (null == bannerView) {
            return;
        }
        if (isVisibleToUser) {
            bannerView.startAutoScroll();
        } else {
            bannerView.stopAutoScroll();
        }
    }
}
