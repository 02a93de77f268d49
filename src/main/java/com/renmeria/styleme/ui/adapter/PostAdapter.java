/*
 * Binds PostModel items into post cards for a SimpleRecyclerAdapter list. An item with a negative
 * id becomes a title row with the post area hidden; any other item fills the cover picture, author
 * avatar, name and description. Taps on the avatar and the post area go to one
 * OnAdapterViewClickListener, and each of those views is tagged with its position so the listener
 * can find the item.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.PostModel;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

public class PostAdapter extends SimpleRecyclerAdapter<PostModel> implements View.OnClickListener {
    private static final String TAG = PostAdapter.class.getSimpleName();
    private String sourceTag;
    private Context context2;
    private int sourceType;
    private OnAdapterViewClickListener clickListener;

    public PostAdapter(Context context, int layoutId, String sourceTag, int sourceType, OnAdapterViewClickListener clickListener) {
        super(context, layoutId);
        this.context2 = context;
        this.sourceTag = sourceTag;
        this.sourceType = sourceType;
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(int position, SparseViewHolder viewHolder, PostModel obj) {
        LinearLayout postLayout = viewHolder.getView(R.id.post);
        LinearLayout postClickArea = viewHolder.getView(R.id.postll);
        LinearLayout titleLayout = viewHolder.getView(R.id.title);
        CustomDraweeView postImage = viewHolder.getView(R.id.posthead);
        CustomDraweeView userAvatar = viewHolder.getView(R.id.userhead);
        TextView userName = viewHolder.getView(R.id.username);
        TextView description = viewHolder.getView(R.id.description);

        if (obj != null) {
            // Negative ids mark title rows; for example, id -1 shows the title layout and no post
            // content.
            if (obj.id < 0) {
                postClickArea.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
                // If this holder is later bound to a post, calling setOnClickListener again makes
                // the area clickable once more.
                postClickArea.setClickable(false);
            } else {
                postClickArea.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(obj.imgSrc)) {
                    Uri uri = Uri.parse(Constants.ApiUrls.toImageUrl(obj.imgSrc));
                    postImage.setImageURI(uri);
                } else {
                    // With no cover picture, the image gets a placeholder drawable, 200 dp tall
                    // and 25 dp narrower than the screen.
                    ViewGroup.LayoutParams layoutParams = postImage.getLayoutParams();
                    layoutParams.height = ScreenUtils.dipToPx(context2, 200.0F);
                    layoutParams.width = ScreenUtils.getWidthPixels(context2) - ScreenUtils.dipToPx(context2, 25.0F);
                    postImage.setLayoutParams(layoutParams);
                    postImage.setImage(R.drawable.icon_topic_null);
                }
                // The avatar falls back to the default head picture when no URL is given.
                if (!TextUtils.isEmpty(obj.authorAvatar)) {
                    userAvatar.setCircleImageURI(Constants.ApiUrls.toImageUrl(obj.authorAvatar));
                } else {
                    userAvatar.setCircleImage(R.drawable.default_userhead);
                }
                if (TextUtils.isEmpty(obj.authorName)) {
                    userName.setText("");
                } else {
                    userName.setText(obj.authorName + "");
                }

                // The description is set as given, with no empty check, unlike the name.
                description.setText(obj.description);

                // The position tag tells the listener which item was tapped.
                userAvatar.setTag(position);
                userAvatar.setOnClickListener(this);
                postClickArea.setTag(position);
                postClickArea.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // clickListener is called directly, so it must be non-null from construction.
        clickListener.onAdapterViewClick(v);
    }
}
