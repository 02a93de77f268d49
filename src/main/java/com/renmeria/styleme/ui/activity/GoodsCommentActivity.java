/*
 * Shows a goods item's comments split into four tabs, each a CommentListFragment for the same
 * goods id placed in one container. Radio group changes set currentTab and call showTab. showTab
 * adds the chosen fragment on first use and hides the others, so each fragment stays in the
 * manager while switched away. setTabCounts writes the counts into the tab labels once.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.fragment.BaseFragment;
import com.renmeria.styleme.ui.fragment.CommentListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodsCommentActivity extends BaseActivity {

    private static final String TAG6 = GoodsCommentActivity.class.getSimpleName();
    /**
     * Index into fragments of the tab on screen. showTab reads it for the show step, so it must be
     * set before showTab runs.
     */
    private int currentTab = 0;
    @Bind(R.id.all_rb)
    RadioButton mAllRb;
    @Bind(R.id.good_rb)
    RadioButton mGoodRb;
    @Bind(R.id.middle_rb)
    RadioButton mMiddleRb;
    @Bind(R.id.bad_rb)
    RadioButton mBadRb;
    @Bind(R.id.comment_rg)
    RadioGroup mCommentRg;
    @Bind(R.id.container_fl)
    FrameLayout mContainerFl;

    private List<BaseFragment> fragments = new ArrayList<>();

    private long goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the launching intent has no goods_id extra.
        goodsId = getIntent().getLongExtra("goods_id", 0);
        setTitle(R.string.goods_comment);
        // Order matters: indexes 0 to 3 are the tab positions that the checked-change listener
        // assigns to the all, good, middle and bad radio buttons.
        fragments = Arrays.asList(new BaseFragment[] {
                CommentListFragment.newInstance(goodsId, 6), CommentListFragment.newInstance(goodsId, 5),
                CommentListFragment.newInstance(goodsId, 1), CommentListFragment.newInstance(goodsId, 0)
        });
        initTabs();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_comment;
    }

    @OnClick({ R.id.toolbar_leftbtn, R.id.toolbar_rightbtn })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_leftbtn:
                finish();
                break;
        }
    }

    protected void initTabs() {
        showTab(0);
        mCommentRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.all_rb:
                        currentTab = 0;
                        break;
                    case R.id.good_rb:
                        currentTab = 1;
                        break;
                    case R.id.middle_rb:
                        currentTab = 2;
                        break;
                    case R.id.bad_rb:
                        currentTab = 3;
                        break;
                }
                showTab(currentTab);
            }
        });
    }

    /**
     * Adds the fragment at idx to the container if it is not yet added. It then shows the added
     * fragment at currentTab and hides any other visible one, all in one committed transaction.
     * Callers pass currentTab as idx.
     */
    private void showTab(int idx) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment nextFragment = fragments.get(idx);
        if (!nextFragment.isAdded()) {
            transaction.add(R.id.container_fl, nextFragment);
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == currentTab && fragment.isAdded()) {
                transaction.show(fragment);
            } else if (fragment != null && fragment.isAdded() && fragment.isVisible()) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    boolean countsShown = false;
    /**
     * Labels are set only by the first call; later calls are ignored through countsShown. For
     * example, setTabCounts(12, 9, 2, 1) gives 全部(12), 好评(9), 中评(2) and 差评(1).
     */
    public void setTabCounts(int total, int good, int middle, int bad) {
        if (!countsShown) {
            mAllRb.setText("全部(" + total + ")");
            mGoodRb.setText("好评(" + good + ")");
            mMiddleRb.setText("中评(" + middle + ")");
            mBadRb.setText("差评(" + bad + ")");
            countsShown = true;
        }
    }
}
