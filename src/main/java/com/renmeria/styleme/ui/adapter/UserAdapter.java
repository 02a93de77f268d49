/*
 * Binds users to recycler rows, showing the nickname and a circular avatar loaded through ApiUrls,
 * or the default head drawable when the avatar is empty; a null model leaves the row as it is.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.UserModel;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

public class UserAdapter extends SimpleRecyclerAdapter<UserModel> {
    public UserAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(int position, SparseViewHolder holder, UserModel model) {
        CustomDraweeView picCdv = (CustomDraweeView) holder.getView(R.id.pic_cdv);
        TextView nameTv = (TextView) holder.getView(R.id.name_tv);
        if (model != null) {
            if (TextUtils.isEmpty(model.avatar)) {
                picCdv.setCircleImage(R.drawable.default_userhead);
            } else {
                picCdv.setCircleImageURI(ApiUrls.toImageUrl(model.avatar));
            }
            nameTv.setText(model.nickName);
        }
    }
}
