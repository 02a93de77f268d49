/*
 * Shows a goods item's image-and-text details in a three-column grid in which each item sets its
 * own width in columns. onCreate takes the details list from the "goods" argument. initViews hands
 * that list to the adapter and sizes each cell from the adapter's items, and onRefreshData scrolls
 * back to the top.
 */
package com.renmeria.styleme.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.commerce.mall.GoodsImageTextDetailsModel;
import com.renmeria.styleme.models.commerce.product.GoodsModel;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.ui.adapter.GoodsImageTextDetailsAdapter;
import com.renmeria.styleme.ui.view.draglayout.VerticalRecyclerView;

import java.util.ArrayList;

public class GoodsPhotosFragment extends GoodsBaseFragment {

    private static final String TAG = GoodsPhotosFragment.class.getSimpleName();

    @Bind(R.id.photo_vrv)
    VerticalRecyclerView mPhotoVrv;

    /**
     * Stays this empty list when there are no arguments or the argument is null, so the grid then
     * shows nothing.
     */
    private ArrayList<GoodsImageTextDetailsModel> details = new ArrayList<>();

    private GoodsImageTextDetailsAdapter imageTextAdapter;

    private GoodsModel goods2 = new GoodsModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            goods2 = getArguments().getParcelable("goods");
            if (goods2 != null) {
                details = goods2.goodsImageTextDetailsModels;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_photos;
    }

    @Override
    protected void initViews() {
        imageTextAdapter = new GoodsImageTextDetailsAdapter(getContext(), details);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        // Each item's spanSize is its width out of 3 columns: 3 fills a row and 1 takes a third,
        // so values must lie from 1 to 3.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Logs every span lookup through LogUtils.error.
                LogUtils.error(TAG, "getSpanSize=" + ((GoodsImageTextDetailsModel) imageTextAdapter.items.get(position)).spanSize);
                return ((GoodsImageTextDetailsModel) imageTextAdapter.items.get(position)).spanSize;
            }
        });

        mPhotoVrv.setLayoutManager(gridLayoutManager);
        mPhotoVrv.setAdapter(imageTextAdapter);
    }

    @Override
    public void onRefreshData() {
        if (mPhotoVrv != null) {
            mPhotoVrv.scrollToTop();
        }
    }


}
