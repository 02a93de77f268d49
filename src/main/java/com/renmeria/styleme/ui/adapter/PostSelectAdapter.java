/*
 * Shows posts in a recycler list with a checkbox per row, keeping each row's checked state in
 * checkedStates by position so the choice survives row recycling. setItems must run before any row
 * is bound, because it sizes that array to the list. Tapping the checkbox area toggles the box,
 * and the box's listener writes the array. Each row also shows the post image, the author and a
 * description prefixed by its circle name, trimmed to six lines once laid out.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.PostModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.TextFormatUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

import java.util.List;

public class PostSelectAdapter extends SimpleRecyclerAdapter<PostModel> {
    /**
     * One flag per item; every setItems call replaces it with a new all-false array.
     */
    public boolean[] checkedStates;

    public PostSelectAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public synchronized void setItems(List<PostModel> items) {
        super.setItems(items);
        // A new array clears every previous choice.
        this.checkedStates = new boolean[items.size()];
    }

    @Override
    protected void convert(final int position, SparseViewHolder holder, final PostModel post) {
        final RelativeLayout checkboxRl = (RelativeLayout) holder.getView(R.id.checkbox_rl);
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox);
        CustomDraweeView postShowPicCdv = (CustomDraweeView) holder.getView(R.id.post_show_pic_cdv);
        LinearLayout postUserInfoLl = (LinearLayout) holder.getView(R.id.post_user_ll);
        CustomDraweeView userAvatarCdv = (CustomDraweeView) holder.getView(R.id.user_avatar_cdv);
        TextView userNameTv = (TextView) holder.getView(R.id.user_name_tv);
        final TextView studyUserOfTv = (TextView) holder.getView(R.id.post_circle_tv);
        // Set before the restoring setChecked below, so that call writes into this row's own slot
        // and not into the slot of the row this view showed before it was recycled.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PostSelectAdapter.this.checkedStates[position] = isChecked;
            }
        });
        checkboxRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the stored state rather than the view's state, and the listener
                // above then saves the new value.
                checkBox.setChecked(!PostSelectAdapter.this.checkedStates[position]);
            }
        });
        if (post != null) {
            if (this.checkedStates[position]) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            postShowPicCdv.setImageURI(ApiUrls.toImageUrl(post.imgSrc));
            userAvatarCdv.setCircleImageURI(ApiUrls.toImageUrl(post.authorAvatar));
            userNameTv.setText("" + post.authorName);
            // Truncate the text to six lines once it has been laid out.
            studyUserOfTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing itself on the first pre-draw makes the trim run once per bind.
                    studyUserOfTv.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (studyUserOfTv.getLineCount() > 6) {
                        // Cuts the text at the end of the sixth line, drops two more characters
                        // and appends "..."; if that line ends at character 240, characters 0 to
                        // 237 are kept.
                        int lineEnd = studyUserOfTv.getLayout().getLineEnd(5);
                        String truncated = studyUserOfTv.getText().subSequence(0, lineEnd - 2) + "...";
                        studyUserOfTv.setMovementMethod(LinkMovementMethod.getInstance());
                        studyUserOfTv.setText(TextFormatUtils.buildCircleNameSpans(PostSelectAdapter.this.context, post, truncated));
                    }
                    return true;
                }
            });
            String followCircles;
            // For example, circle "Denim" with description "new look" gives "@Denim  new look".
            if (TextUtils.isEmpty(post.circleName)) {
                followCircles = post.description;
            } else {
                followCircles = "@" + post.circleName + "  " + post.description;
            }
            studyUserOfTv.setMovementMethod(LinkMovementMethod.getInstance());
            studyUserOfTv.setText(TextFormatUtils.buildCircleNameSpans(this.context, post, followCircles));
            // Tapping the author area opens that author's user page.
            postUserInfoLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.getInstance().openUserIndex(PostSelectAdapter.this.context, post.authorId);
                }
            });
        }
    }
}
