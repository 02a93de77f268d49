/*
 * Binds goods category entries (an image and a name) into RecyclerView rows through the
 * SimpleRecyclerAdapter base. It also records the span count of the grid it is attached to.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.commerce.mall.GoodsTypeModel;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

public class GoodsTypeAdapter extends SimpleRecyclerAdapter<GoodsTypeModel> {

    /**
     * Stays 1 unless the adapter is attached to a RecyclerView whose layout manager is a
     * GridLayoutManager. It is read once at attach time, so a later span change is not seen.
     */
    private int spanCount = 1;

    public GoodsTypeAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
        }
    }

    private int getSpanCount() {
        return spanCount;
    }

    @Override
    protected void bindItem(int position, SparseViewHolder viewHolder, GoodsTypeModel item) {
        CustomDraweeView typeIconView = (CustomDraweeView) viewHolder.getView(R.id.type_pic_cdv);
        TextView typeNameView = (TextView) viewHolder.getView(R.id.type_name_tv);
        if (getSpanCount() == 2) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) typeIconView.getLayoutParams();
        }
        // A null item leaves the recycled row's image and name unchanged.
        if (item != null) {
            // A null or empty image path shows the square default drawable; otherwise the path is
            // converted by ApiUrls.toImageUrl.
            if (!TextUtils.isEmpty(item.imageSrc)) {
                typeIconView.setImageURI(ApiUrls.toImageUrl(item.imageSrc));
            } else {
                typeIconView.setImage(R.drawable.icon_default_square);
            }
            typeNameView.setText(item.name);
        }
    }

}
