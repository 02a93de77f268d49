/*
 * Lists the current user's circles page by page, so one can be picked and returned to the caller
 * or opened as a circle chat. Each page is requested by queuing a CircleListJob tagged with this
 * class's TAG. The reply arrives as a CircleState event on the main thread, and only events with
 * that title are handled. pageIndex holds the next page to fetch and only advances when a page
 * brings circles, and each resume clears the list and starts again from page 1.
 */
package com.renmeria.styleme.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.CircleState;
import com.renmeria.styleme.jobs.CircleListJob;
import com.renmeria.styleme.models.CircleModel;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.adapter.BaseRecyclerAdapter;
import com.renmeria.styleme.ui.adapter.GroupListAdapter;
import com.renmeria.styleme.navigation.Navigator;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseCircleActivity extends BaseActivity implements OnAdapterViewClickListener {

    private static final String TAG = ChooseCircleActivity.class.getSimpleName();

    private GroupListAdapter adapter;
    private int pageIndex;
    /**
     * Preselected circle from the caller; 0 when the "circle_id" extra is absent.
     */
    private long circleId;

    @Bind(R.id.recy)
    RecyclerView mRecy;
    @Bind(R.id.no_group_iv)
    ImageView mNoGroupIv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        circleId = getIntent().getLongExtra("circle_id", 0);

        pageIndex = 1;
        initViews();
    }

    private void initViews() {
        mNoGroupIv.setImageResource(R.drawable.icon_choose_group);
        setTitle(R.string.my_group_list);
        mRecy.setHasFixedSize(false);
        mRecy.setLayoutManager(new LinearLayoutManager(this));
        mRecy.setItemAnimator(null);
        adapter = new GroupListAdapter(mRecy, R.layout.item_group_synopsis, new ArrayList<CircleModel>(), false, this);
        // With no circle passed in, -10 is given to the adapter as the selected id in place of 0.
        if (circleId == 0) {
            adapter.setSelectedId(-10);
        } else {
            adapter.setSelectedId(circleId);
        }
        adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (NetworkUtils.isNetworkAvailable(ChooseCircleActivity.this)) {
                    // With an empty list, loadData is used so the full-screen loading state shows;
                    // otherwise the next page is requested directly.
                    if (adapter.getModels().size() == 0) {
                        loadData();
                    } else {
                        requestCircles();
                    }
                } else {
                    ToastUtils.showResId(ChooseCircleActivity.this, R.string.loading_nonetwork);
                }
            }
        });
        mRecy.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here means every return to this screen, including from a circle chat,
        // refetches from page 1 rather than keeping earlier pages.
        pageIndex = 1;
        adapter.getModels().clear();
        loadData();
    }

    @Override
    protected void loadData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Both branches request the same page; an empty list only adds the full-screen loading
            // view first. Offline, the error view replaces the list.
            if (adapter.getModels() == null || adapter.getModels().size() == 0) {
                showLoadingStyled(mRecy, 0);
                requestCircles();
            } else {
                requestCircles();
            }
        } else {
            showLoadError(mRecy);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_group;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.no_group_iv})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.no_group_iv:
                mNoGroupIv.setImageResource(R.drawable.icon_no_group);
                // The cancelled result tells the caller that no circle was chosen before the
                // screen closes.
                setResult(RESULT_CANCELED);
                onBackPressed();
                break;
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CircleState circleState) {
        if (TAG.equalsIgnoreCase(circleState.getTitle())) {
            // Only counts 21 and 22 are handled, and requestCircles tags its own job with 22.
            switch (circleState.getCount()) {
                case 21:
                case 22:
                    // A false has-more flag is handled here as a failed request. Its description
                    // is shown, along with the full error view when nothing is listed yet or the
                    // adapter's failure row otherwise.
                    if (circleState.isHasMore()) {
                        onCirclesLoaded(circleState.getCircles());
                    } else {
                        ToastUtils.showText(ChooseCircleActivity.this, circleState.getDescription());
                        if (pageIndex == 1 || adapter.getModels().size() == 0) {
                            showLoadError(mRecy);
                        } else {
                            adapter.showLoadFailed();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onAdapterViewClick(View view) {
        int id = view.getId();
        // Views other than the icon and the row carry their list position as an Integer tag, and
        // the circle at that position is returned with its name and as a Parcelable. The icon and
        // the row carry the CircleModel itself and open its chat instead.
        if (id != R.id.group_icon && id != R.id.group_item){
            int moveToPosition = (int) view.getTag();
            Intent intent = new Intent();
            intent.putExtra("group_name", ((CircleModel) adapter.getModels().get(moveToPosition)).name);
            intent.putExtra("CIRCLE_INFO", (Parcelable) adapter.getModels().get(moveToPosition));
            setResult(RESULT_OK, intent);
            onBackPressed();
        }
        else {
            CircleModel model = (CircleModel) view.getTag();
            Navigator.getInstance().openCircleChat(ChooseCircleActivity.this, model.id);
        }
    }

    private void requestCircles() {
        CircleListJob circleListJob = new CircleListJob();
        circleListJob.setAction(22, TAG);
        // Both ids are the current user, so the list holds this user's own circles.
        circleListJob.setTargetUserId(getCurrentUserId());
        circleListJob.setUserId(getCurrentUserId());
        circleListJob.setPageNum(pageIndex);
        getJobQueueManager().addJob(circleListJob);
    }

    @SuppressWarnings("ConstantConditions")
    private void onCirclesLoaded(ArrayList<CircleModel> circleList) {
        // For example, page 1 returning 20 circles replaces the list and moves pageIndex to 2. If
        // page 2 then returns none, the adapter shows its no-more state and pageIndex stays 2.
        if (circleList != null && circleList.size() > 0) {
            if (pageIndex == 1 || adapter.getModels().size() == 0) {
                adapter.replaceModels(circleList);
                showContent(mRecy);
            } else {
                adapter.hideLoading();
                adapter.addModels(circleList);
            }
            pageIndex++;
        } else {
            if (pageIndex == 1 || adapter.getModels().size() == 0) {
                showEmptyWithRes(mRecy, R.string.loading_nodata, R.drawable.empty_tutu);
            } else {
                adapter.showNoMore();
            }
        }
    }
}
