/*
 * Shows the circle home screen as one pull-to-refresh list: a header with a banner, a rotating
 * strip of hot users with a card for the selected one, and up to three hot circles, followed by
 * pages of posts. Loading is asynchronous: requestIndex and requestPosts queue CircleJob instances
 * tagged with TAG, and results come back as CircleIndexState events handled on the main thread in
 * onUserEvent, which rebinds the header or fills the post list. The fields page, noMoreData and
 * firstLoad carry paging and first-load state between pull gestures and those events. Event bus
 * registration spans from initViews to onDestroyView.
 */
package com.renmeria.styleme.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.CircleIndexState;
import com.renmeria.styleme.jobs.CircleJob;
import com.renmeria.styleme.models.CircleIndexContentModel;
import com.renmeria.styleme.models.CircleModel;
import com.renmeria.styleme.models.PostModel;
import com.renmeria.styleme.models.TagModel;
import com.renmeria.styleme.models.UserModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.adapter.CircleAdapter;
import com.renmeria.styleme.ui.adapter.SimpleRecyclerAdapter;
import com.renmeria.styleme.ui.adapter.UserSelectAdapter2;
import com.renmeria.styleme.ui.adapter.PostAdapter2;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.view.banner.Banner;
import com.renmeria.styleme.ui.view.banner.BannerFragment;
import com.renmeria.styleme.ui.view.banner.BannerItemCallback;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.renmeria.styleme.ui.widget.HorizontalRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子主页
 */
public class CircleFragment extends BaseFragment implements View.OnClickListener, SimpleRecyclerAdapter.OnViewClickListener {

    /**
     * Set on every job and compared with each event's subtitle, ignoring case; events with any
     * other subtitle are ignored.
     */
    private static final String TAG = CircleFragment.class.getSimpleName();

    @Bind(R.id.circle_rrv)
    RefreshRecylerView circleRrv;

    /**
     * The first two adapters feed the horizontal strips inside the header view; postAdapter feeds
     * the main list.
     */
    private UserSelectAdapter2 hotUserAdapter;
    private CircleAdapter indexAdapter;
    private PostAdapter2 postAdapter;

    /**
     * Wraps postAdapter so the header view sits above the posts in the same RecyclerView; post
     * changes are announced through this wrapper.
     */
    private com.kevin.wraprecyclerview.WrapAdapter<PostAdapter2> wrapAdapter;

    private View headView;
    private RecyclerView recyclerView;
    private FrameLayout bannerContainer;
    private RelativeLayout searchLayout;
    private RelativeLayout hotUserLayout;
    private RelativeLayout hotCircleLayout;
    private HorizontalRecyclerView hotUserList;
    private HorizontalRecyclerView hotCircleList;

    private LinearLayout userLayout;
    private LinearLayout userCircleLayout;

    private TextView userNameText;
    private TextView userLevelText;
    private TextView userTagsText;
    private TextView userDescriptionText;
    private TextView desLeftQuotesText;
    private TextView desRightQuotesText;
    private TextView circleNameText;
    private TextView circleDescriptionText;
    private TextView memberCountText;
    private TextView postCountText;

    private View tagsDivider;

    private ImageView changeUserIcon;
    private ImageView userTagsIcon;

    private CustomDraweeView circleAvatar;

    /**
     * hotCircles and hotUsers hold the full lists from the index content, while displayCircles and
     * displayUsers are the slices actually handed to the adapters.
     */
    private List<CircleModel> hotCircles;
    private List<CircleModel> displayCircles;
    private List<UserModel> hotUsers;
    private List<UserModel> displayUsers;
    private CircleIndexContentModel indexContent;
    private List<PostModel> posts;

    /**
     * Next post page to request, starting at 1; it advances only after a full page of 20 posts
     * arrives.
     */
    private int page;
    /**
     * Index into hotUsers of the first of the four users shown; it wraps modulo the list size.
     */
    private int hotUserOffset;
    /**
     * Set when a posts response is empty or shorter than 20, which turns pull-up into a toast
     * instead of a new request.
     */
    private boolean noMoreData;
    /**
     * True from loadData until the first index response, which decides whether the loading view
     * gives way to content or to the error view.
     */
    private boolean firstLoad;

    /**
     * User shown in the card; the user and user-circle click handlers do nothing while it is null.
     */
    private UserModel currentUser;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle;
    }

    @Override
    protected void initViews() {
        // Registered before resetState starts loading, so job results posted on the event bus are
        // not missed; the matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        circleRrv.setHeaderLayout(new HeaderLoadingLayout(getContext()));
        circleRrv.setFooterLayout(new FooterLoadingLayout(getContext()));
        initRecyclerView();
        initRefreshListener();
        resetState();
    }

    /**
     * Returns paging and hot-user state to the start and reloads; currentUser stays null until an
     * index response fills the card.
     */
    private void resetState() {
        hotUserOffset = 0;
        currentUser = null;
        noMoreData = false;
        page = 1;
        loadData();
    }

    private void initRecyclerView() {
        recyclerView = circleRrv.getRefreshableView();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayout.VERTICAL);
        recyclerView.setLayoutManager(manager);
        circleRrv.setScrollingWhileRefreshingEnabled(false);
        postAdapter = new PostAdapter2(getContext(), R.layout.recycler_item_circle_post);
        postAdapter.setOnViewClickListener(this);
        wrapAdapter = new com.kevin.wraprecyclerview.WrapAdapter<>(postAdapter);
        wrapAdapter.adjustSpanSize(recyclerView);
        recyclerView.setAdapter(wrapAdapter);
        // The header has to be inflated before it can be added to the wrapper.
        initHeaderView();
        wrapAdapter.addHeaderView(headView);
    }

    private void initHeaderView() {
        // Inflated with no parent because the wrapper adds it as a header item rather than into a
        // layout.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.view_head_circle_fragment, null);
        bannerContainer = (FrameLayout) headView.findViewById(R.id.banner_fl);

        searchLayout = (RelativeLayout) headView.findViewById(R.id.search_rl);
        hotUserLayout = (RelativeLayout) headView.findViewById(R.id.hot_user_rl);
        changeUserIcon = (ImageView) headView.findViewById(R.id.change_user_iv);
        hotUserList = (HorizontalRecyclerView) headView.findViewById(R.id.hot_user_hrv);

        userLayout = (LinearLayout) headView.findViewById(R.id.user_ll);
        userCircleLayout = (LinearLayout) headView.findViewById(R.id.user_circle_ll);

        userNameText = (TextView) headView.findViewById(R.id.user_name_tv);
        userLevelText = (TextView) headView.findViewById(R.id.user_level_tv);

        tagsDivider = headView.findViewById(R.id.tags_divide_v);
        userTagsIcon = (ImageView) headView.findViewById(R.id.user_tags_iv);
        userTagsText = (TextView) headView.findViewById(R.id.user_tags_tv);

        userDescriptionText = (TextView) headView.findViewById(R.id.user_description_tv);

        circleAvatar = (CustomDraweeView) headView.findViewById(R.id.circle_avatar_cdv);
        circleNameText = (TextView) headView.findViewById(R.id.circle_name_tv);
        circleDescriptionText = (TextView) headView.findViewById(R.id.circle_description_tv);
        desLeftQuotesText = (TextView) headView.findViewById(R.id.des_left_quotes_tv);
        desRightQuotesText = (TextView) headView.findViewById(R.id.des_right_quotes_tv);
        memberCountText = (TextView) headView.findViewById(R.id.circle_member_count_tv);
        postCountText = (TextView) headView.findViewById(R.id.circle_post_count_tv);

        hotCircleLayout = (RelativeLayout) headView.findViewById(R.id.hot_circle_rl);
        hotCircleList = (HorizontalRecyclerView) headView.findViewById(R.id.hot_circle_hrv);

        searchLayout.setOnClickListener(this);
        hotUserLayout.setOnClickListener(this);
        changeUserIcon.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        userCircleLayout.setOnClickListener(this);
        hotCircleLayout.setOnClickListener(this);

        // Each strip gets its own horizontal layout manager, since one manager cannot serve two
        // RecyclerViews.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotUserList.setLayoutManager(manager);
        hotUserAdapter = new UserSelectAdapter2(getContext(), R.layout.recycler_item_circle_hot_user);
        hotUserList.setAdapter(hotUserAdapter);
        hotUserAdapter.setOnViewClickListener(new SimpleRecyclerAdapter.OnViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Bounds and null checks skip clicks for a position the adapter no longer holds; a
                // valid tap makes that user current, highlights it and fills the card.
                if (hotUserAdapter != null && position >= 0 && position < hotUserAdapter.getItemCount() && hotUserAdapter.getItemAt(position) != null) {
                    currentUser = (UserModel) hotUserAdapter.getItemAt(position);
                    hotUserAdapter.setSelectedPosition(position);
                    showUser((UserModel) hotUserAdapter.getItemAt(position));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {}
        });

        LinearLayoutManager manager2 = new LinearLayoutManager(getContext());
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotCircleList.setLayoutManager(manager2);
        indexAdapter = new CircleAdapter(getContext(), R.layout.recycler_item_index_circle);
        hotCircleList.setAdapter(indexAdapter);
        indexAdapter.setOnViewClickListener(new SimpleRecyclerAdapter.OnViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (indexAdapter != null && position >= 0 && position < indexAdapter.getItemCount() && indexAdapter.getItemAt(position) != null) {
                    Navigator.getInstance().openCircleChat(getActivity(), ((CircleModel) indexAdapter.getItemAt(position)).id);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {}
        });
    }

    /**
     * Fills the user card from model; a null model leaves the card as it was.
     */
    private void showUser(UserModel model) {
        if (model != null) {
            userNameText.setText(model.nickName);
            userLevelText.setText(model.level);
            String tagsText = "";
            List<TagModel> tags = model.tags;
            if (tags != null && !tags.isEmpty()) {
                for (TagModel tag : tags) {
                    // Each usable name is followed by a space, so tags named a and b give "a b ";
                    // null tags and blank names are skipped.
                    tagsText = tag != null && !TextUtils.isEmpty(tag.name) ? tagsText + tag.name + " " : tagsText;
                }
            }
            // With no usable tag text, the tag divider, icon and text are hidden together.
            if (TextUtils.isEmpty(tagsText)) {
                tagsDivider.setVisibility(View.GONE);
                userTagsIcon.setVisibility(View.GONE);
                userTagsText.setVisibility(View.GONE);
            } else {
                tagsDivider.setVisibility(View.VISIBLE);
                userTagsIcon.setVisibility(View.VISIBLE);
                userTagsText.setVisibility(View.VISIBLE);
                userTagsText.setText(tagsText);
            }
            if (TextUtils.isEmpty(model.description)) {
                userDescriptionText.setText(R.string.str_user_description_empty);
            } else {
                userDescriptionText.setText(model.description);
            }
            // The circle block is shown only when the user has a circle; the avatar falls back to
            // a local drawable when the icon path is empty.
            CircleModel circle = model.circle;
            if (circle != null) {
                userCircleLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(circle.icon)) {
                    circleAvatar.setCircleImageURI(ApiUrls.toImageUrl(circle.icon));
                } else {
                    circleAvatar.setCircleImage(R.drawable.icon_default_index_circle);
                }
                circleNameText.setText(circle.name);
                circleDescriptionText.setText(circle.description);
                // The quote marks are shown only around a non-empty description.
                if (!TextUtils.isEmpty(circle.description)) {
                    desLeftQuotesText.setVisibility(View.VISIBLE);
                    desRightQuotesText.setVisibility(View.VISIBLE);
                } else {
                    desLeftQuotesText.setVisibility(View.GONE);
                    desRightQuotesText.setVisibility(View.GONE);
                }
                // Appending an empty string turns the counts into text before they reach setText.
                memberCountText.setText(circle.memberNumber + "");
                postCountText.setText(circle.postsNumber + "");
            } else {
                userCircleLayout.setVisibility(View.GONE);
            }
        }
    }

    private void initRefreshListener() {
        circleRrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Resets the same state as resetState but queues the jobs directly without
                // loadData, so firstLoad stays false and a failed index response keeps the current
                // content instead of showing the error view.
                hotUserOffset = 0;
                currentUser = null;
                noMoreData = false;
                page = 1;
                requestIndex();
                requestPosts(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // onRefreshComplete is still called here to end the pull-up state the gesture
                // already started.
                if (noMoreData) {
                    ToastUtils.showResId(getContext(), R.string.str_data_load_over);
                    circleRrv.onRefreshComplete();
                } else {
                    requestPosts(page);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Marks the next index response as the one that switches the loading view to content or
        // error.
        firstLoad = true;
        // Without a connection no job is queued; the error view and a toast are shown instead.
        if (NetworkUtils.isConnected(getActivity())) {
            showLoading(circleRrv);
            requestIndex();
            requestPosts(page);
        } else {
            showError(circleRrv);
            ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
        }
    }

    private void requestIndex() {
        // Queues a type 0 job tagged with TAG on the job manager.
        CircleJob circleJob = new CircleJob();
        circleJob.setRequestTag(TAG);
        circleJob.setType(0);
        getJobManager().addJob(circleJob);
    }

    private void requestPosts(int pageNum) {
        // Queues a type 1 job, tagged with TAG, asking for 20 posts of the page held in the page
        // field.
        CircleJob circleJob = new CircleJob();
        circleJob.setRequestTag(TAG);
        circleJob.setType(1);
        circleJob.setPageSize(20);
        circleJob.setPageNum(page);
        getJobManager().addJob(circleJob);
    }

    /**
     * Runs on the main thread so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(CircleIndexState state) {
        if (state != null && TAG.equalsIgnoreCase(state.getSubtitle())) {
            switch (state.getPage()) {
                // Index content. On success the header is rebound; on failure only the first load
                // switches to the error view, and later failures just end the refresh.
                case 0:
                    circleRrv.onRefreshComplete();
                    if (state.isRefreshing()) {
                        if (firstLoad) {
                            firstLoad = false;
                            showContent(circleRrv);
                        }
                        indexContent = state.getContent();
                        bindIndexContent();
                        // Notifying the wrapper redraws the header as well as the posts.
                        wrapAdapter.notifyDataSetChanged();
                    } else {
                        if (firstLoad) {
                            firstLoad = false;
                            showError(circleRrv);
                        }
                    }
                    break;
                // Posts. A null or empty list marks the end; otherwise isLoaded replaces the list
                // and restarts paging at 1, and any other response is appended.
                case 1:
                    circleRrv.onRefreshComplete();
                    if (state.isRefreshing()) {
                        if(state.getPosts() == null || state.getPosts().isEmpty()){
                            noMoreData = true;
                        }else{
                            if (state.isLoaded()) {
                                posts = state.getPosts();
                                postAdapter.setItems(posts);
                                wrapAdapter.notifyDataSetChanged();
                                page = 1;
                            } else {
                                // Appends to the list given to setItems earlier, then refreshes
                                // through the wrapper.
                                posts.addAll(state.getPosts());
                                wrapAdapter.notifyDataSetChanged();
                                circleRrv.onRefreshComplete();
                            }

                            // A full page of 20 moves on to the next page. After a first load of
                            // 20, page goes from 1 to 2 and a pull-up asks for page 2; if that
                            // returns 7 posts they are appended and noMoreData is set, so the next
                            // pull-up only shows a toast.
                            if(20 == state.getPosts().size()){
                                page++;
                            }else{
                                noMoreData = true;
                            }
                        }
                    } else {
                        // A failed posts request shows the event title as a toast and leaves
                        // paging unchanged.
                        ToastUtils.showText(getContext(), state.getTitle());
                        return;
                    }
                    break;
            }
        }
    }

    /**
     * Rebuilds the banner, hot users and hot circles from indexContent; a null content leaves the
     * header untouched.
     */
    private void bindIndexContent() {
        if (indexContent != null) {
            ArrayList<Banner> banners = indexContent.banners;
            // The child fragment transaction is only attempted while attached;
            // commitAllowingStateLoss lets it commit without throwing even after the state was
            // saved.
            if (!isDetached() && getChildFragmentManager() != null) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putInt("keyWidth", ScreenUtils.getScreenWidth(getActivity()));
                // Banner height is 0.92 of the screen width, truncated: a screen 1080 pixels wide
                // gives 993.
                bundle.putInt("keyHeight", (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.92));
                bundle.putParcelableArrayList("keyBannerList", banners);
                BannerFragment bannerFragment = new BannerFragment();
                bannerFragment.setCallback(new BannerItemCallback() {
                    @Override
                    public void onBannerItemClick(View view, Banner banner) {
                        Navigator.getInstance().openWebUrl(getActivity(), banner.url);
                    }
                });
                bannerFragment.setData(bundle);
                // Each index refresh swaps a new banner fragment into the container in place of
                // the previous one.
                transaction.replace(bannerContainer.getId(), bannerFragment);
                transaction.commitAllowingStateLoss();
            }

            hotUsers = indexContent.hotUsers;
            // A fresh index always starts the hot users from the first entry.
            hotUserOffset = 0;
            refreshHotUsers();

            hotCircles = indexContent.hotCircles;
            displayCircles = new ArrayList<>();
            if (hotCircles != null && !hotCircles.isEmpty()) {
                // Only the first three hot circles are shown; a shorter list is shown whole.
                for (int index = 0; index < 3 && index < hotCircles.size(); index++) {
                    displayCircles.add(hotCircles.get(index));
                }
            }
            indexAdapter.setItems(displayCircles);
        }
    }

    /**
     * Takes four users starting at hotUserOffset, wrapping with modulo: with 6 users and offset 4
     * the strip shows entries 4, 5, 0 and 1. A list shorter than four repeats users, and a null or
     * empty list leaves the strip empty. The first shown user is then selected and fills the card.
     */
    private void refreshHotUsers() {
        displayUsers = new ArrayList<>();
        if (hotUsers != null && !hotUsers.isEmpty()) {
            int size = hotUsers.size();
            for (int index = 0; index < 4; index++) {
                displayUsers.add(hotUsers.get((hotUserOffset + index) % size));
            }
        }
        hotUserAdapter.setSelectedPosition(0);
        hotUserAdapter.setItems(displayUsers);
        currentUser = (UserModel) hotUserAdapter.getItemAt(0);
        showUser((UserModel) hotUserAdapter.getItemAt(0));
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, so no event reaches views that are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_rl:
                Navigator.getInstance().openSearch(getContext());
                break;
            case R.id.user_ll:
                if (currentUser != null) {
                    Navigator.getInstance().openUserIndex(getContext(), currentUser.userId);
                }
                break;
            case R.id.hot_user_rl:
                Navigator.getInstance().openUserList(getContext(), getUserId(), getString(R.string.str_hot_user), 1, -1L, -1);
                break;
            case R.id.change_user_iv:
                if (hotUsers != null && !hotUsers.isEmpty()) {
                    // Moves past the four shown users, wrapping by list size: offset 4 with 6
                    // users becomes 2.
                    hotUserOffset = (hotUserOffset + 4) % hotUsers.size();
                    refreshHotUsers();
                }
                break;
            case R.id.user_circle_ll:
                if (currentUser != null && currentUser.circle != null) {
                    Navigator.getInstance().openCircleChat(getContext(), currentUser.circle.id);
                }
                break;
            case R.id.hot_circle_rl:
                Navigator.getInstance().openHotCircle(getContext());
                break;
        }
    }

    /**
     * Opens a tapped post by its type: types 1 to 3 go to post details, 15 to a news group, and
     * any other type is ignored.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (posts != null && !posts.isEmpty()) {
            PostModel model = posts.get(position);
            if (model != null) {
                switch (model.postsType) {
                    case 1:
                    case 2:
                    case 3:
                        getDataManager().openPostDetails(getActivity(), String.valueOf(model.id), TAG, -1);
                        break;
                    case 15:
                        Navigator.getInstance().openNewsGroup(getContext(), model.id + "");
                        break;
                }
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) { }
}
