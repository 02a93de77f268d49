/*
 * Shows a paged list of posts in a RecyclerView and fetches each page by queuing a PostListJob on
 * the job manager. Results arrive as PostPageState events on the main thread and are accepted only
 * when their footer equals this class's simple name. onResume resets to page 1, clears the list
 * and loads again. Scroll-triggered load-more requests the page counter, which handleTopicResult
 * advances after each non-empty result. Item clicks open the post or its author, and tagged
 * IdNamePair events remove an item. The fragment listens on the EventBus from onCreate until
 * onDestroy.
 */
package com.renmeria.styleme.ui.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.IdNamePair;
import com.renmeria.styleme.event.PostPageState;
import com.renmeria.styleme.jobs.PostListJob;
import com.renmeria.styleme.models.PostModel;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.adapter.BaseRecyclerAdapter;
import com.renmeria.styleme.ui.adapter.PostListAdapter3;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicFragment extends BaseFragment implements OnAdapterViewClickListener {
    /**
     * Handed to every job and compared case-insensitively with incoming events, so only results
     * tagged for this fragment are handled.
     */
    private static final String TAG = TopicFragment.class.getSimpleName();
    private PostListAdapter3 adapter;
    private long topicId;
    private int topicType;
    /**
     * Next page to request: it starts at 1, onResume resets it, and handleTopicResult increments
     * it only after posts arrive.
     */
    private int page = 1;
    @Bind({R.id.id_stickynavlayout_innerscrollview})
    RecyclerView mTopicView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so both subscriber methods receive events for
        // the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic;
    }

    @Override
    protected void initViews() {
        this.mTopicView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // 1 is LinearLayoutManager.VERTICAL; the divider below is also created with orientation 1,
        // which makes it draw horizontal lines.
        manager.setOrientation(1);
        this.mTopicView.setLayoutManager(manager);
        this.adapter = new PostListAdapter3(this.mTopicView, new ArrayList(), getContext(), this, getActivity());
        this.mTopicView.setAdapter(this.adapter);
        this.mTopicView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        this.adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With an empty list, load-more starts over at page 1 instead of using the
                // counter.
                if (TopicFragment.this.adapter.getItems().size() == 0) {
                    TopicFragment.this.loadData(1);
                } else {
                    TopicFragment.this.loadData(TopicFragment.this.page);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume discards the current items and restarts paging, so the list is fetched again
        // from the first page.
        this.page = 1;
        this.adapter.getItems().clear();
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            if (this.adapter.getItems() == null || this.adapter.getItems().size() == 0) {
                showLoading();
                return;
            } else {
                loadData(1);
                return;
            }
        }
        showError(this.mTopicView);
    }

    protected void showLoading() {
        // Shows the base class's loading state over the list, then requests page 1.
        showLoading(this.mTopicView, 1);
        loadData(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostPageState event) {
        // 22 and 23 are the two action codes loadData sets, and any other totalCount is ignored.
        if (event != null && !TextUtils.isEmpty(event.getFooter()) && TAG.equalsIgnoreCase(event.getFooter())) {
            switch (event.getTotalCount()) {
                case 22:
                case 23:
                    // On success the posts are handled. On failure the title is shown as a toast,
                    // and then hasMore set replaces the list with the error view, while hasMore
                    // clear shows only the adapter's load-failed footer.
                    if (event.isLoading()) {
                        handleTopicResult(event);
                        return;
                    }
                    ToastUtils.showText(getActivity(), event.getTitle());
                    if (event.isHasMore()) {
                        showError(this.mTopicView);
                        return;
                    } else {
                        this.adapter.showLoadFailed();
                        return;
                    }
                default:
                    return;
            }
        }
    }

    @Override
    public void onAdapterViewClick(View view) {
        if (view.getTag() != null) {
            // The view's tag must hold the adapter position as an Integer; views without a tag are
            // ignored.
            int position = ((Integer) view.getTag()).intValue();
            PostModel model = (PostModel) this.adapter.getItems().get(position);
            switch (view.getId()) {
                case R.id.post:
                    // TAG and the position are passed along with the post's type, title and id.
                    getDataManager().openByType(getActivity(), model.postsType, model.title, model.id, TAG, position);
                    return;
                case R.id.userhead:
                    getDataManager().openUserIndex(getActivity(), model.authorId);
                    return;
                default:
                    return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdNamePair event) {
        // Only messages equal to TAG are handled, and event.code is passed straight to removeItem.
        if (event != null && !TextUtils.isEmpty(event.message) && TAG.equalsIgnoreCase(event.message)) {
            this.adapter.removeItem(event.code);
        }
    }

    /**
     * Draws the theme's listDivider drawable after each visible child and reserves space for it in
     * getItemOffsets. Orientation 1 draws horizontal lines below the children; any other value
     * draws vertical lines to their right.
     */
    class DividerItemDecoration extends RecyclerView.ItemDecoration {
        private int orientation;
        private final int[] attrs = {android.R.attr.listDivider};
        private Drawable divider;

        public DividerItemDecoration(Context context, int orientation) {
            // Reads listDivider from the context's theme and recycles the TypedArray at once,
            // because only the drawable is kept.
            TypedArray styledAttributes = context.obtainStyledAttributes(this.attrs);
            this.divider = styledAttributes.getDrawable(0);
            styledAttributes.recycle();
            setOrientation(orientation);
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent) {
            if (this.orientation == 1) {
                drawVertical(c, parent);
            } else {
                drawHorizontal(c, parent);
            }
        }

        public void drawVertical(Canvas c, RecyclerView parent) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                new RecyclerView(parent.getContext());
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Example: a child with bottom 200, a bottomMargin of 8 and a 2px-high divider
                // gets a line from y 208 to 210 that spans the padded width.
                int top = child.getBottom() + params.bottomMargin;
                this.divider.setBounds(left, top, right, this.divider.getIntrinsicHeight() + top);
                this.divider.draw(c);
            }
        }

        public void drawHorizontal(Canvas c, RecyclerView parent) {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getRight() + params.rightMargin;
                this.divider.setBounds(left, top, left + this.divider.getIntrinsicHeight(), bottom);
                this.divider.draw(c);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            if (this.orientation == 1) {
                // Reserves the divider's height below each item so the line drawn in onDraw does
                // not overlap the next child.
                outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
            }
        }
    }

    private void loadData(int page) {
        PostListJob job = new PostListJob();
        // topicType 2 sends action 22 with a count of 2; any other value, including the default 0,
        // sends action 23.
        if (this.topicType == 2) {
            job.setAction(22, TAG);
            job.setCount(2);
        } else {
            job.setAction(23, TAG);
        }
        job.setPageNum(page);
        // topicId goes into the job as its user id.
        job.setUserId(this.topicId);
        getJobManager().addJob(job);
    }

    private void handleTopicResult(PostPageState event) {
        // A null list is ignored. An empty list shows the empty prompt when hasMore is set, and
        // otherwise shows the adapter's no-more-data footer.
        if (event.getPosts() == null) {
            return;
        }
        if (event.getPosts().size() <= 0) {
            if (event.isHasMore()) {
                showEmptyPrompt(this.mTopicView, R.string.empty_topic, R.drawable.empty_tutu);
                return;
            } else {
                this.adapter.showNoMoreData();
                return;
            }
        }
        // hasMore set replaces the adapter's data and reveals the content. Otherwise the footer is
        // hidden, the posts are appended, and the list is made VISIBLE (0).
        if (event.isHasMore()) {
            showContent(this.mTopicView);
            this.adapter.setData(event.getPosts());
        } else {
            this.adapter.hideFooter();
            this.adapter.addData(event.getPosts());
            this.mTopicView.setVisibility(0);
        }
        // The counter advances only here, so a null or empty result asks for the same page again
        // next time.
        this.page++;
    }
}
