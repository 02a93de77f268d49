/*
 * Binds comment threads: each row shows a root comment and, below it, one inflated sub-view per
 * child reply. The adapter is the click and long-click listener for every text and avatar view it
 * binds, and each of those views carries its CommentModel as its plain tag. The comment text views
 * also carry a position under a tag keyed by their own id. Clicks on names and avatars open a user
 * page through Navigator, a click on comment text asks the hosting screen to reply, and a long
 * click asks it to offer deletion. The context must be a CommentListAtivity for those last two
 * calls to succeed.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.CommentConvertModel;
import com.renmeria.styleme.models.CommentModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.TimeUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.activity.CommentListAtivity;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

import java.util.List;

public class CommentAdapter extends SimpleRecyclerAdapter<CommentConvertModel> implements View.OnClickListener,View.OnLongClickListener {

    public CommentAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    protected void convert(int pos, SparseViewHolder holder, CommentConvertModel commentConvertModel) {
        CustomDraweeView rootPortraitCdv = (CustomDraweeView) holder.getView(R.id.portrait_cdv);
        TextView timeTv = (TextView) holder.getView(R.id.time_tv);
        TextView nameTv = (TextView) holder.getView(R.id.name_tv);
        TextView commentTv = (TextView) holder.getView(R.id.comment_tv);

        LinearLayout childrenContentLl = (LinearLayout) holder.getView(R.id.children_content_ll);

        if (commentConvertModel != null) {
            // The root comment may be null; its views are then left unbound, but the children are
            // still laid out.
            CommentModel commentModel = commentConvertModel.root;
            if (commentModel != null) {
                if (!TextUtils.isEmpty(commentModel.avatar))
                    rootPortraitCdv.setCircleImageURI(ApiUrls.toImageUrl(commentModel.avatar));
                else
                    rootPortraitCdv.setCircleImage(R.drawable.default_userhead);
                nameTv.setText(commentModel.nickName);
                timeTv.setText(TimeUtils.formatRelativeTime(commentModel.createMilli,context));
                // Only status 1 shows the content; any other status shows a deleted-comment string
                // instead.
                if (1 == commentModel.status)
                    commentTv.setText(commentModel.content);
                else
                    commentTv.setText(R.string.str_comment_is_del);

                // The plain tag holds the model for the click handlers. A second tag, keyed by the
                // view's own id, holds the row position, which onClick reads back with
                // v.getTag(v.getId()).
                commentTv.setTag(commentModel);
                commentTv.setTag(commentTv.getId(),pos);
                commentTv.setOnClickListener(this);
                commentTv.setOnLongClickListener(this);

                rootPortraitCdv.setTag(commentModel);
                rootPortraitCdv.setOnClickListener(this);

                nameTv.setTag(commentModel);
                nameTv.setOnClickListener(this);
            }
            // Rows can be rebound, so earlier child views are removed first; otherwise the new
            // replies would be appended after the old ones.
            childrenContentLl.removeAllViews();
            final List<CommentModel> childrenList = commentConvertModel.childrenList;
            if (childrenList != null && !childrenList.isEmpty()) {
                childrenContentLl.setVisibility(View.VISIBLE);
                final int len = childrenList.size();
                for (int i = 0; i < len; i++) {
                    CommentModel childComment = childrenList.get(i);
                    // A new child view is inflated for every reply on every bind. It has no parent
                    // at inflation, so it gets default layout params when it is added.
                    View childView = LayoutInflater.from(context).inflate(R.layout.view_comment_children_layout, null, false);
                    CustomDraweeView childPortraitCdv = (CustomDraweeView) childView.findViewById(R.id.children_portrait_cdv);
                    TextView childNameTv = (TextView) childView.findViewById(R.id.children_name_tv);
                    TextView replyNameTv = (TextView) childView.findViewById(R.id.reply_name_tv);
                    TextView childCommentTv = (TextView) childView.findViewById(R.id.children_comment_tv);

                    // Same fallback as the root avatar: a null or empty path uses the default head
                    // image.
                    if (childComment.avatar != null && !childComment.avatar.isEmpty())
                        childPortraitCdv.setCircleImageURI(ApiUrls.toImageUrl(childComment.avatar));
                    else
                        childPortraitCdv.setCircleImage(R.drawable.default_userhead);
                    childNameTv.setText(childComment.nickName);
                    replyNameTv.setText(childComment.replyName);
                    if (1 == childComment.status)
                        childCommentTv.setText(childComment.content);
                    else
                        childCommentTv.setText(R.string.str_comment_is_del);


                    childrenContentLl.addView(childView);

                    childCommentTv.setTag(childComment);
                    // Child text is tagged with pos + 1 rather than pos; for a row at position 3,
                    // every reply's text carries 4, and that number is passed to replyToComment.
                    childCommentTv.setTag(childCommentTv.getId(), pos + 1);
                    childCommentTv.setOnClickListener(this);
                    childCommentTv.setOnLongClickListener(this);

                    childPortraitCdv.setTag(childComment);
                    childPortraitCdv.setOnClickListener(this);

                    childNameTv.setTag(childComment);
                    childNameTv.setOnClickListener(this);

                    // Tapping the replied-to name opens the page of the user being replied to, not
                    // the page of the reply's author.
                    replyNameTv.setTag(childComment);
                    replyNameTv.setOnClickListener(this);
                }
            } else {
                childrenContentLl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every view registered by convert carries a CommentModel as its plain tag, so the cast
        // holds for those views.
        CommentModel commentModel = (CommentModel) v.getTag();
        switch (v.getId()) {
            // Names and avatars of both root and child comments open the page of the comment's
            // author.
            case R.id.name_tv:
            case R.id.portrait_cdv:
            case R.id.children_portrait_cdv:
            case R.id.children_name_tv:
                if (commentModel != null)
                    Navigator.getInstance().openUserIndex(context, commentModel.userId);
                break;
            case R.id.comment_tv:
            case R.id.children_comment_tv:
                // For root text this is the row position; for child text it is the row position
                // plus one.
                int pos = (Integer) v.getTag(v.getId());
                ((CommentListAtivity) context).replyToComment(commentModel, pos);
                break;
            case R.id.reply_name_tv:
                if (commentModel != null)
                    Navigator.getInstance().openUserIndex(context, commentModel.replyUserId);
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only comment text views are given this listener, and only they lead to the delete
        // dialog.
        CommentModel commentModel = (CommentModel) v.getTag();
        switch (v.getId()) {
            case R.id.comment_tv:
            case R.id.children_comment_tv:
                ((CommentListAtivity) context).showDeleteDialog(commentModel);
                break;
        }
        // Returning true marks the long press as handled, so no click is also delivered to the
        // view.
        return true;
    }
}
