/*
 * Shows wardrobe entries as circular images in a three-column list sized from the container width.
 * The "add" entry, entries without an image and entries with an image each get a different
 * picture, and each row is squared when it is bound.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.WardrobeDataModel;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.OnWardrobeClickListener;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.ViewHolder;

public class WardrobeAdapter extends BaseListAdapter<WardrobeDataModel> {
    private WardrobeDataModel item;
    private OnWardrobeClickListener listener;

    private int containerWidth;
    private int itemSize;

    public WardrobeAdapter(Context context, int layoutId, int containerWidth, OnWardrobeClickListener listener) {
        super(context, layoutId);
        this.containerWidth = containerWidth;
        this.listener = listener;
        this.itemSize = this.containerWidth / 3;
    }

    @Override
    protected void bindView(int position, ViewHolder holder, final WardrobeDataModel item) {
        this.item = item;
        CustomDraweeView cdv = (CustomDraweeView) holder.findView(R.id.pic);
        // an id of -1 marks the "add" entry
        if (items.get(position).id == -1L) {
            cdv.setCircleImage(R.drawable.icon_wardrobe_add);
        } else if (TextUtils.isEmpty(items.get(position).imageSrc)) {
            cdv.setCircleImage(R.drawable.icon_wardrobe_default);
        } else {
            cdv.setCircleImageURI(ApiUrls.toImageUrl(items.get(position).imageSrc));
        }
        ViewGroup.LayoutParams params = holder.getRootView().getLayoutParams();
        // Four 15dp gaps come off the container width and the rest is split across three columns.
        // For example, a 1080px container at 3x density (45px gaps) gives (1080 − 180) / 3 = 300px
        // per side, set as both width and height on the root view's existing params.
        int space = ScreenUtils.dipToPx(context, 15f);
        params.height = params.width = (containerWidth - space * 4) / 3;

    }

}
