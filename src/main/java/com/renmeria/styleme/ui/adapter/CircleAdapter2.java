/*
 * Binds one circle per list row by copying a CircleModel's avatar, name, member and post counts,
 * and description into views that the holder looks up by id. Both counts are capped for display,
 * so any value above 999 shows as "999+".
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.CircleModel;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

public class CircleAdapter2 extends SimpleRecyclerAdapter<CircleModel> {

    public CircleAdapter2(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    protected void convert(int i, SparseViewHolder holder, CircleModel model) {
        CustomDraweeView circleAvatarCdv = (CustomDraweeView) holder.getView(R.id.circle_avatar_cdv);
        TextView circleNameTv = (TextView) holder.getView(R.id.circle_name_tv);
        TextView memberCountTv = (TextView) holder.getView(R.id.member_count_tv);
        TextView postCountTv = (TextView) holder.getView(R.id.post_count_tv);
        TextView desTv = (TextView) holder.getView(R.id.des_tv);

        // A null model skips all binding, so the row's views keep whatever they last showed.
        if (model != null) {
            // An empty or null icon path falls back to a bundled default image; otherwise ApiUrls
            // turns the path into an image URL.
            if (!TextUtils.isEmpty(model.icon))
                circleAvatarCdv.setCircleImageURI(ApiUrls.toImageUrl(model.icon));
            else
                circleAvatarCdv.setCircleImage(R.drawable.icon_default_index_circle);
            circleNameTv.setText(model.name);
            // 1000 shows "999+" and 999 shows "999". Concatenating with "" turns the int into
            // text, so setText does not read it as a resource id.
            if (model.memberNumber > 999)
                memberCountTv.setText("999+");
            else
                memberCountTv.setText("" + model.memberNumber);
            if (model.postsNumber > 999)
                postCountTv.setText("999+");
            else
                postCountTv.setText("" + model.postsNumber);
            desTv.setText(model.description);
        }
    }
}
