/*
 * Lists comments beneath an optional header. createItemViewHolder inflates item_news_comment for
 * every item. bindItem fills in the author, the name replied to, the text or a deleted notice, the
 * avatar and a relative time. Reply names are found among the loaded comments by parentId.
 * removeComment drops a comment, and when a header is set it shifts the notified position past it.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.CommentModel;
import com.renmeria.styleme.tools.TimeUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.view.CustomDraweeView;

/**
 * 评论
 */
public class NewsCommentRecyclerAdapter extends HeaderAdapter<CommentModel> {
    /**
     * Used only to format relative times in bindItem; the inflater takes its context from the
     * parent instead.
     */
    private Context context;


    public NewsCommentRecyclerAdapter(Context ctx) {
        super();
        this.context = ctx;
    }


    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored, so every item row uses this one layout.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_comment, parent, false);
        return new NewsCommentHolder(itemView);
    }


    class NewsCommentHolder extends HeaderViewHolder {

        @Bind(R.id.portrait_cdv)
        CustomDraweeView cdvAvatar;
        @Bind(R.id.time_tv)
        TextView tvTime;
        @Bind(R.id.comment_tv_reply)
        TextView tvReply;
        @Bind(R.id.comment_tv_respons)
        TextView tvRespons;
        @Bind(R.id.comment_tv_responsed)
        TextView tvResponsed;
        @Bind(R.id.comment_tv)
        TextView tvComment;

        public NewsCommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public void bindItem(RecyclerView.ViewHolder viewholder, int position, CommentModel model) {
        // Other holder kinds are skipped.
        if (viewholder instanceof NewsCommentHolder) {
            ((NewsCommentHolder) viewholder).tvReply.setText(model.nickName);
            // parentId -1 marks a top-level comment. Any other value is a reply, whose parent's
            // nickname is found by a linear scan of items and stored in model.replyName. If the
            // parent is not among the loaded items, replyName keeps whatever value it already had.
            if (model.parentId != -1) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).id == model.parentId) {
                        model.replyName = items.get(i).nickName;
                        break;
                    }
                }
                ((NewsCommentHolder) viewholder).tvRespons.setVisibility(View.VISIBLE);
                ((NewsCommentHolder) viewholder).tvResponsed.setVisibility(View.VISIBLE);
                ((NewsCommentHolder) viewholder).tvResponsed.setText(model.replyName);
            } else {
                ((NewsCommentHolder) viewholder).tvRespons.setVisibility(View.GONE);
                ((NewsCommentHolder) viewholder).tvResponsed.setVisibility(View.GONE);
            }
            // Only status 1 shows the text; every other status shows the deleted-comment string.
            if (1 == model.status) {
                ((NewsCommentHolder) viewholder).tvComment.setText(model.content);
            } else {
                ((NewsCommentHolder) viewholder).tvComment.setText(R.string.str_comment_is_del);
            }
            ((NewsCommentHolder) viewholder).cdvAvatar.setCircleImageURI(ApiUrls.toImageUrl(model.avatar));
            ((NewsCommentHolder) viewholder).tvTime.setText(TimeUtils.formatRelativeTime(model.createMilli, context));
        }
    }


    /**
     * Removes the comment from items and notifies. A header shifts the adapter position by one, so
     * list index 2 becomes position 3.
     */
    public void removeComment(CommentModel comment) {
        // contains and indexOf both match by equals.
        if (null != comment && items.contains(comment)) {
            int position = items.indexOf(comment);
            if (position >= 0) {
                items.remove(position);
                if (getHeaderView() != null) {
                    notifyItemRemoved(position + 1);
                } else {
                    notifyItemRemoved(position);
                }
            }
        }
    }
}
