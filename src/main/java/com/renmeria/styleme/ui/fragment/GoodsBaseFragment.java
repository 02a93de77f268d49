package com.renmeria.styleme.ui.fragment;

import com.renmeria.styleme.models.commerce.product.GoodsModel;

public abstract class GoodsBaseFragment extends BaseFragment {

    /**
     * Created up front so subclasses can read goods before any data is loaded.
     */
    public GoodsModel goods = new GoodsModel();

    @Override
    protected void initViews() {
        setupViews();
    }

    /**
     * The view setup of subclasses that don't override initViews.
     */
    protected void setupViews() {
    }

    /**
     * Does nothing unless overridden.
     */
    public void onRefreshData(){}


}
