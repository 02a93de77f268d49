/*
 * Shows wardrobe categories as icon tiles and treats the last position as an "add category" tile,
 * whatever model sits there. The other tiles show the category name with its image, or a
 * background drawable when no image URL is set. For example, with five models, positions 0 to 3
 * are categories and position 4 is the add tile.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.WardrobeCategoryModel;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

public class WardrobeCategoryAdapter extends SimpleRecyclerAdapter<WardrobeCategoryModel> {

    public WardrobeCategoryAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    protected void bindItem(int position, SparseViewHolder holder, WardrobeCategoryModel item) {
        CustomDraweeView categoryIcon = (CustomDraweeView) holder.getView(R.id.category_icon_cdv);
        TextView categoryName = (TextView) holder.getView(R.id.category_name_tv);
        // items comes from the base class, and nothing is bound for a null model or an empty list.
        if (item != null&&!items.isEmpty()) {
            if (position==items.size()-1){
                categoryName.setText(R.string.str_add_wardrobe_category);
                categoryIcon.setImage(R.drawable.icon_wardrobe_category_add);
            }else {
                // Both branches set the name; only the icon source differs.
                if (TextUtils.isEmpty(item.imageUrl)) {
                    categoryName.setText(item.categoryName);
                    categoryIcon.setImage(R.drawable.icon_wardrobe_category_bg);
                } else {
                    categoryName.setText(item.categoryName);
                    categoryIcon.setImageURI(ApiUrls.toImageUrl(item.imageUrl));
                }
            }
        }
    }
}
