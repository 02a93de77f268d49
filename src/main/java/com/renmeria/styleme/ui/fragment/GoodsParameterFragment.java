/*
 * Lists the attributes of a goods item, passed in the "goods" argument, as a vertical list.
 * onCreate reads the item into the inherited goods field, initViews fills the list from it, and
 * onRefreshData scrolls the list back to the top.
 */
package com.renmeria.styleme.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.adapter.GoodsAttributeAdapter;
import com.renmeria.styleme.ui.view.draglayout.VerticalRecyclerView;

public class GoodsParameterFragment extends GoodsBaseFragment {

    private static final String TAG = GoodsParameterFragment.class.getSimpleName();

    @Bind(R.id.parameter_vrv)
    VerticalRecyclerView mHotSaleVrv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, goods keeps its inherited value; initViews dereferences goods, so it
        // must be non-null by then.
        if (getArguments() != null) {
            goods = getArguments().getParcelable("goods");
            if (goods != null) {
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_parameter;
    }

    @Override
    protected void initViews() {
        // A null or empty attribute list leaves the list view without an adapter or a layout
        // manager.
        if (goods.goodsAttributes != null && goods.goodsAttributes.size() > 0) {
            GoodsAttributeAdapter adapter = new GoodsAttributeAdapter(getContext(), R.layout
                    .recycler_item_goods_parameter);
            adapter.appendItems(goods.goodsAttributes);
            mHotSaleVrv.setAdapter(adapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mHotSaleVrv.setLayoutManager(linearLayoutManager);
        }

    }

    @Override
    public void onRefreshData() {
        // The view field is null outside the bound view's lifetime, so scrolling is skipped then.
        if (mHotSaleVrv != null) {
            mHotSaleVrv.scrollToTop();
        }
    }

}
