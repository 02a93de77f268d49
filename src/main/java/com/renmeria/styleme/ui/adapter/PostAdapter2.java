/*
 * Binds feed rows of two kinds from a PostModel: a post card for types 1 to 3 and a group-circle
 * card for type 15. Both layouts are in every row; convert hides both and then reveals the one
 * that matches postsType, so any other type leaves the row showing neither. For post cards the
 * caption is first set in full. A one-shot pre-draw listener then trims it to six lines once it is
 * laid out, and rebuilds the circle-name spans on the shortened text.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.PostModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.TextFormatUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

public class PostAdapter2 extends SimpleRecyclerAdapter<PostModel> {
    public PostAdapter2(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    protected void convert(int pos, SparseViewHolder holder, final PostModel model) {
        LinearLayout groupCircleLl = (LinearLayout) holder.getView(R.id.group_circle_special_ll);
        CustomDraweeView groupCirclePicCdv = (CustomDraweeView) holder.getView(R.id.group_circle_pic_cdv);
        TextView talkMemberCountTv = (TextView) holder.getView(R.id.talk_member_count_tv);
        TextView circleCountTv = (TextView) holder.getView(R.id.circle_count_tv);

        LinearLayout postShowLl = (LinearLayout) holder.getView(R.id.post_show_ll);
        CustomDraweeView postShowPicCdv = (CustomDraweeView) holder.getView(R.id.post_show_pic_cdv);
        TextView picCountTv = (TextView) holder.getView(R.id.pic_count_tv);
        LinearLayout postUserLl = (LinearLayout) holder.getView(R.id.post_user_ll);
        CustomDraweeView userAvatarCdv = (CustomDraweeView) holder.getView(R.id.user_avatar_cdv);
        TextView userNameTv = (TextView) holder.getView(R.id.user_name_tv);
        final TextView postCircleTv = (TextView) holder.getView(R.id.post_circle_tv);


        if (model != null) {
            // Rows are reused, so both cards are hidden first; otherwise a row that last showed a
            // post card would keep it visible after being rebound to a group-circle item.
            groupCircleLl.setVisibility(View.GONE);
            postShowLl.setVisibility(View.GONE);
            int type = model.postsType;

            switch (type) {
                case 1:
                case 2:
                case 3:
                    postShowLl.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(model.imgSrc))
                        postShowPicCdv.setImageURI(ApiUrls.toImageUrl(model.imgSrc));
                    else
                        postShowPicCdv.setImage(R.drawable.post_defaultx);
                    if (!TextUtils.isEmpty(model.authorAvatar))
                        userAvatarCdv.setCircleImageURI(ApiUrls.toImageUrl(model.authorAvatar));
                    else
                        userAvatarCdv.setCircleImage(R.drawable.default_userhead);
                    userNameTv.setText("" + model.authorName);

                    // The image list is read without a null check, so imgs must be set for post
                    // types.
                    picCountTv.setText("" + model.imgs.size());

                    // once laid out, cut the text to six lines and end it with "..."
                    postCircleTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removed first so the trim runs only once; the setText below would
                            // otherwise lead to another pre-draw pass and a second trim.
                            postCircleTv.getViewTreeObserver().removeOnPreDrawListener(this);
                            int lineCount = postCircleTv.getLineCount();
                            if (lineCount > 6) {
                                CharSequence text = postCircleTv.getText();
                                // Lines count from 0, so getLineEnd(5) is the end offset of the
                                // sixth line.
                                int lineEndIndex = postCircleTv.getLayout().getLineEnd(5);
                                // Two characters are dropped to make room for "..."; if the sixth
                                // line ends at offset 120, the first 118 characters are kept,
                                // followed by "...".
                                String text2 = text.subSequence(0, lineEndIndex - 2) + "...";
                                // The shortened text goes through the same span builder so the
                                // circle name stays a link, and the movement method lets link
                                // spans respond to taps.
                                postCircleTv.setMovementMethod(LinkMovementMethod.getInstance());
                                postCircleTv.setText(TextFormatUtils.buildCircleNameSpans(context, model, text2));
                            }
                            return true;
                        }
                    });

                    final String str;

                    // With no circle name the caption is just the description; otherwise "@", the
                    // name and two spaces come first, so circle "Street" with description "hi"
                    // gives "@Street  hi".
                    if (TextUtils.isEmpty(model.circleName)) {
                        str = model.description;
                    } else {
                        str = "@" + model.circleName + "  " + model.description;
                    }
                    // The full text is set after the listener is registered, so the listener
                    // measures this text at the next draw.
                    postCircleTv.setMovementMethod(LinkMovementMethod.getInstance());
                    postCircleTv.setText(TextFormatUtils.buildCircleNameSpans(context, model, str));

                    // A fresh listener is attached on each bind and captures this item's model, so
                    // a tap opens the author of the row as it is currently bound.
                    postUserLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Navigator.getInstance().openUserIndex(context, model.authorId);
                        }
                    });
                    break;
                case 15:
                    groupCircleLl.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(model.imgSrc))
                        groupCirclePicCdv.setImageURI(ApiUrls.toImageUrl(model.imgSrc));
                    else
                        groupCirclePicCdv.setImage(R.drawable.icon_index_default);

                    // The member count is filled into a formatted string resource, while the
                    // circle count is shown as plain digits.
                    talkMemberCountTv.setText(context.getResources().getString(R.string.str_talk_member_count, model.memberNum));
                    circleCountTv.setText(model.circleNum + "");
                    break;
            }

        }
    }
}
