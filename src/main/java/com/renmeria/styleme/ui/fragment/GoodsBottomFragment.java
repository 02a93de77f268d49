/*
 * Shows the lower section for one goods item: a view pager with three tabbed child fragments, all
 * given the same goods bundle, and a top button that calls the host activity's onGoTop. The goods
 * model arrives through newInstance arguments and is read in onCreate, before initViews builds the
 * tabs.
 */
package com.renmeria.styleme.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.commerce.product.GoodsModel;
import com.renmeria.styleme.ui.adapter.TabPagerAdapter;
import com.renmeria.styleme.ui.view.PagerSlidingTabStrip;

public class GoodsBottomFragment extends GoodsBaseFragment implements ViewPager.OnPageChangeListener {

    @Bind(R.id.bottom_psts)
    PagerSlidingTabStrip mBottomPsts;
    @Bind(R.id.bottom_vp)
    ViewPager mBottomVp;
    @Bind(R.id.top_iv)
    ImageView mTopIv;
    private TabPagerAdapter pagerAdapter;
    GoodsBottomFragment.GoTopListener goTopListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            goTopListener = (GoodsBottomFragment.GoTopListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement goTopListener");
        }
    }

    public static GoodsBottomFragment newInstance(GoodsModel model) {
        GoodsBottomFragment fragment = new GoodsBottomFragment();
        Bundle args = new Bundle();
        args.putParcelable("goods", model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            goods = getArguments().getParcelable("goods");
        }
    }

    @Override
    protected void initViews() {
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), getContext());
        mBottomVp.setAdapter(pagerAdapter);
        Bundle bundle = new Bundle();
        // One bundle is shared by all three tabs, keyed "goods", which is the key
        // GoodsHotSaleFragment reads.
        bundle.putParcelable("goods", goods);
        pagerAdapter.addTab("图文详情", "f1", GoodsPhotosFragment.class, bundle);
        pagerAdapter.addTab("商品参数", "f2", GoodsParameterFragment.class, bundle);
        pagerAdapter.addTab("热卖推荐", "f3", GoodsHotSaleFragment.class, bundle);
        // The offscreen limit equals the tab count, 3, so the pager keeps every tab's fragment
        // while another tab is selected.
        mBottomVp.setOffscreenPageLimit(pagerAdapter.getCount());
        mBottomPsts.setViewPager(mBottomVp);
        mBottomPsts.setOnPageChangeListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_goods_bottom;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        ((GoodsBaseFragment)pagerAdapter.getItem(0)).onRefreshData();
    }

    @OnClick(R.id.top_iv)
    public void onClick() {
        // goTopListener is null only before onAttach, because onAttach either sets it or throws.
        if (goTopListener != null) {
            goTopListener.onGoTop();
        }
    }

    public interface GoTopListener {
        void onGoTop();
    }
}
