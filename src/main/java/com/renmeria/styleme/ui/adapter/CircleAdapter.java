/*
 * Binds one circle record to a RecyclerView row (icon, name, member count, post count and
 * description), using the view holder supplied by the SimpleRecyclerAdapter base.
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

public class CircleAdapter extends SimpleRecyclerAdapter<CircleModel> {
    public CircleAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void bindItem(int position, SparseViewHolder viewHolder, CircleModel item) {
        CustomDraweeView avatarView = (CustomDraweeView) viewHolder.getView(R.id.circle_avatar_cdv);
        TextView nameView = (TextView) viewHolder.getView(R.id.circle_name_tv);
        TextView numberCountView = (TextView) viewHolder.getView(R.id.number_count_tv);
        TextView postCountView = (TextView) viewHolder.getView(R.id.post_count_tv);
        TextView desView = (TextView) viewHolder.getView(R.id.des_tv);
        // A null item leaves the row's views untouched, so a recycled row keeps whatever the
        // previous item put there.
        if (item != null) {
            // A null or empty icon path falls back to the bundled default circle drawable;
            // otherwise the stored path goes through ApiUrls.toImageUrl before loading.
            if (!TextUtils.isEmpty(item.icon)) {
                avatarView.setCircleImageURI(ApiUrls.toImageUrl(item.icon));
            } else {
                avatarView.setCircleImage(R.drawable.icon_default_index_circle);
            }
            nameView.setText(item.name);
            // Counts are capped for display: 1000 shows "999+" and 999 shows "999"; concatenating
            // with an empty string turns the int into text.
            if (item.memberNumber > 999) {
                numberCountView.setText("999+");
            } else {
                numberCountView.setText("" + item.memberNumber);
            }
            if (item.postsNumber > 999) {
                postCountView.setText("999+");
            } else {
                postCountView.setText("" + item.postsNumber);
            }
            desView.setText(item.description);
        }
    }
}
