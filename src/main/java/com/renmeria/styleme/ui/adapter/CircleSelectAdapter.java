/*
 * Binds rows of a selectable circle list in which some items act as title rows instead of circles.
 * Each row holds both a circle layout and a title layout, and convert shows one and hides the
 * other according to the model's id. Taps on a circle row reach this adapter's onClick, which
 * passes them to the listener given to the constructor. The row position is stored as the view's
 * tag, so that listener can tell which item was picked.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.CircleModel;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

public class CircleSelectAdapter extends SimpleRecyclerAdapter<CircleModel> implements View.OnClickListener {
    private static final String TAG = CircleSelectAdapter.class.getSimpleName();
    private OnAdapterViewClickListener clickListener;
    private String source;

    public CircleSelectAdapter(Context context, int layoutRes, String source, OnAdapterViewClickListener clickListener) {
        this(context, layoutRes, source, 0, clickListener);
    }

    public CircleSelectAdapter(Context context, int layoutRes, String source, int id, OnAdapterViewClickListener clickListener) {
        super(context, layoutRes);
        this.source = source;
        // Called without a null check in onClick, so it must be non-null for any row that can be
        // tapped.
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(int pos, SparseViewHolder holder, CircleModel model) {
        CustomDraweeView circleAvatarCdv = (CustomDraweeView) holder.getView(R.id.circle_avatar_cdv);
        LinearLayout circleLayout = (LinearLayout) holder.getView(R.id.circle);
        LinearLayout titleLayout = (LinearLayout) holder.getView(R.id.title);
        TextView circleNameTv = (TextView) holder.getView(R.id.circle_name_tv);
        TextView memberCountTv = (TextView) holder.getView(R.id.member_count_tv);
        TextView postCountTv = (TextView) holder.getView(R.id.post_count_tv);
        TextView desTv = (TextView) holder.getView(R.id.des_tv);

        if (model != null) {
            // a negative id marks the title row
            if (model.id < 0) {
                circleLayout.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
                circleLayout.setClickable(false);
                // Returns before any circle fields, tag or click listener are set, so a title row
                // carries none of them.
                return;
            }
            circleLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
            // An empty icon path falls back to the default avatar drawable.
            if (!TextUtils.isEmpty(model.icon))
                circleAvatarCdv.setCircleImageURI(ApiUrls.toImageUrl(model.icon));
            else
                circleAvatarCdv.setCircleImage(R.drawable.default_userhead);
            circleNameTv.setText("" + model.name);
            // Concatenating with "" turns the counts into text so setText does not read them as
            // resource ids; the counts are shown uncapped.
            memberCountTv.setText("" + model.memberNumber);
            postCountTv.setText("" + model.postsNumber);
            // An empty or null description shows a string resource instead.
            if (TextUtils.isEmpty(model.description))
                desTv.setText(R.string.sign_defalt);
            else
                desTv.setText("" + model.description);

            // The position tag is what the click listener receives, through the view passed on
            // unchanged.
            circleLayout.setTag(pos);
            circleLayout.setOnClickListener(this);

        }
    }

    @Override
    public void onClick(View v) {
        clickListener.onAdapterViewClick(v);
    }
}
