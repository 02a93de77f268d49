/*
 * Shows a goods item's hot-sale list in a three-column grid, where each item's spanSize sets its
 * width. onCreate takes the list from the goods argument, initViews passes it to the adapter, and
 * onRefreshData scrolls back to the top.
 */
package com.renmeria.styleme.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.commerce.mall.GoodsImageTextDetailsModel;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.ui.adapter.GoodsImageTextDetailsAdapter;
import com.renmeria.styleme.ui.view.draglayout.VerticalRecyclerView;

import java.util.ArrayList;

public class GoodsHotSaleFragment extends GoodsBaseFragment {

    private static final String tag = GoodsHotSaleFragment.class.getSimpleName();
    @Bind(R.id.hot_sale_vrv)
    VerticalRecyclerView mHotSaleVrv;
    private GoodsImageTextDetailsAdapter adapter;
    private ArrayList<GoodsImageTextDetailsModel> goodsItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            goods = getArguments().getParcelable("goods");
            // This replaces the empty default with the model's list for the adapter built in
            // initViews. Without arguments the empty list stays.
            goodsItems = goods.hotSaleGoodsModels;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_goods_hot_sale;
    }

    @Override
    protected void initViews() {
        adapter = new GoodsImageTextDetailsAdapter(getContext(), goodsItems);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                LogUtils.error(tag, "getSpanSize=" + adapter.items.get(position).spanSize);
                return adapter.items.get(position).spanSize;
            }
        });
        mHotSaleVrv.setLayoutManager(manager);
        mHotSaleVrv.setAdapter(adapter);

    }

    @Override
    public void onRefreshData() {
        // mHotSaleVrv is null before binding and after unbind, so the scroll only happens while
        // the view is bound.
        if (mHotSaleVrv != null) {
            mHotSaleVrv.scrollToTop();
        }
    }

}
