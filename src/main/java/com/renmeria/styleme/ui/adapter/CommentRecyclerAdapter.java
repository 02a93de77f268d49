/*
 * Shows a comment thread in which each row holds one root comment and, below it, its replies
 * inflated into a nested layout. Binding writes each comment into views and tags every clickable
 * view with its CommentModel. Clicks come back to this adapter: names and portraits open a user
 * profile, while taps and long presses on comment text go to the hosting CommentListAtivity.
 * addComment and RemoveComment edit the kept list and refresh rows in place. A removal only sets
 * status to 0, so the row shows the deleted-comment text instead of vanishing.
 */
package com.renmeria.styleme.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.CommentConvertModel;
import com.renmeria.styleme.models.CommentModel;
import com.renmeria.styleme.navigator.Navigator;
import com.renmeria.styleme.tools.TimeUtils;
import com.renmeria.styleme.tools.constants.URL;
import com.renmeria.styleme.ui.activity.CommentListAtivity;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommentRecyclerAdapter extends CustomUltimateRecylerAdapter<CommentConvertModel, CommentRecyclerAdapter.CommentViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    private int layoutId;
    private Activity activity;
    /**
     * Root rows that addComment and RemoveComment edit in place. initData sets it, and addComment
     * creates it empty if it is still null.
     */
    private List<CommentConvertModel> mList;

    /**
     * Starts with no items; rows arrive through initData or addComment.
     */
    public CommentRecyclerAdapter(Activity activity, int layoutId) {
        super(new CommentConvertModel[0]);
        this.activity = activity;
        this.layoutId = layoutId;
    }

    /**
     * Keeps a reference to the list for later edits, then replaces the adapter's items with its
     * contents.
     */
    public void initData(List<CommentConvertModel> list) {
        mList = list;
        removeAll();
        insert(list);
    }

    @Override
    protected int getNormalLayoutResId() {
        return layoutId;
    }

    @Override
    protected CommentViewHolder newViewHolder(View view) {
        // Passing true makes the holder bind its annotated fields to the row views.
        return new CommentViewHolder(view, true);
    }

    @Override
    protected void withBindHolder(CommentViewHolder holder, CommentConvertModel data, int position) {
        // withBindHolder receives the raw adapter position, so one is subtracted when a header is
        // shown. The result is the data index stored in the comment tags.
        if (hasHeaderView()) {
            position--;
        }
        if (data != null) {
            CommentModel mRootCommnet = data.root;
            if (mRootCommnet != null) {
                // A null or empty avatar falls back to the default head drawable.
                if (!TextUtils.isEmpty(mRootCommnet.avatar)) {
                    holder.portraitCdv.setCircleImageURI(URL.getImgUrl(mRootCommnet.avatar));
                } else {
                    holder.portraitCdv.setCircleImage(R.drawable.icon_userhead);
                }
                holder.nameTv.setText(mRootCommnet.nickName);
                holder.timeTv.setText(TimeUtils.formatRelativeTime(mRootCommnet.createMilli, activity));
                // Only status 1 shows the text. Any other value, including the 0 that
                // RemoveComment sets, shows the deleted-comment string.
                if (1 == mRootCommnet.status) {
                    holder.commentTv.setText(mRootCommnet.content);
                } else {
                    holder.commentTv.setText(R.string.str_comment_is_del);
                }
                holder.commentTv.setTag(mRootCommnet);
                // The position is stored under the view's own id as key, apart from the
                // CommentModel in the plain tag, and onClick reads both.
                holder.commentTv.setTag(holder.commentTv.getId(), position);
                holder.commentTv.setOnClickListener(this);
                holder.commentTv.setOnLongClickListener(this);
                holder.portraitCdv.setTag(mRootCommnet);
                holder.portraitCdv.setOnClickListener(this);
                holder.nameTv.setTag(mRootCommnet);
                holder.nameTv.setOnClickListener(this);
            }

            // Reply views are rebuilt on each bind. Clearing first stops a recycled row from
            // keeping the replies of the comment it showed before.
            holder.childrenContentLl.removeAllViews();
            List<CommentModel> mCommentModels = data.childrenList;
            if (mCommentModels != null && !mCommentModels.isEmpty()) {
                holder.childrenContentLl.setVisibility(View.VISIBLE);
                int mSize = mCommentModels.size();
                for (int i = 0; i < mSize; i++) {
                    CommentModel mCurrentCommnet = mCommentModels.get(i);
                    // Each reply gets a freshly inflated view with no parent, and addView below
                    // attaches it to the row.
                    View mChildrenView = LayoutInflater.from(activity).inflate(R.layout.view_comment_children_layout, null, false);
                    CustomDraweeView childrenPortraitCdv = (CustomDraweeView) mChildrenView.findViewById(R.id.children_portrait_cdv);
                    TextView childrenNameTv = (TextView) mChildrenView.findViewById(R.id.children_name_tv);
                    TextView childrenReplayNameTv = (TextView) mChildrenView.findViewById(R.id.reply_name_tv);
                    TextView childrenCommentTv = (TextView) mChildrenView.findViewById(R.id.children_comment_tv);
                    if (mCurrentCommnet.avatar != null && !mCurrentCommnet.avatar.isEmpty()) {
                        childrenPortraitCdv.setCircleImageURI(URL.getImgUrl(mCurrentCommnet.avatar));
                    } else {
                        childrenPortraitCdv.setCircleImage(R.drawable.icon_userhead);
                    }
                    childrenNameTv.setText(mCurrentCommnet.nickName);
                    childrenReplayNameTv.setText(mCurrentCommnet.replyName);
                    if (1 == mCurrentCommnet.status) {
                        childrenCommentTv.setText(mCurrentCommnet.content);
                    } else {
                        childrenCommentTv.setText(R.string.str_comment_is_del);
                    }
                    holder.childrenContentLl.addView(mChildrenView);
                    childrenCommentTv.setTag(mCurrentCommnet);
                    // Replies store the row's data position plus one under their id key, where the
                    // root stores the position itself.
                    childrenCommentTv.setTag(childrenCommentTv.getId(), position + 1);
                    childrenCommentTv.setOnClickListener(this);
                    childrenCommentTv.setOnLongClickListener(this);
                    childrenPortraitCdv.setTag(mCurrentCommnet);
                    childrenPortraitCdv.setOnClickListener(this);
                    childrenNameTv.setTag(mCurrentCommnet);
                    childrenNameTv.setOnClickListener(this);
                    childrenReplayNameTv.setTag(mCurrentCommnet);
                    childrenReplayNameTv.setOnClickListener(this);
                }
            } else {
                // Rows with a null or empty reply list hide the reply container entirely.
                holder.childrenContentLl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every clickable view carries its CommentModel as its plain tag, set during binding. One
        // handler therefore serves root and reply views alike by switching on view id.
        CommentModel tag = (CommentModel) v.getTag();
        switch (v.getId()) {
            case R.id.name_tv:
            case R.id.portrait_cdv:
            case R.id.children_portrait_cdv:
            case R.id.children_name_tv:
                if (tag != null) {
                    Navigator.getInstance().startOtherInfoActivity(activity, tag.userId);
                }
                break;
            // Comment text also carries an Integer under its own id, which is passed with the
            // comment to the host's refreshSend. The cast requires the adapter's activity to be a
            // CommentListAtivity.
            case R.id.comment_tv:
            case R.id.children_comment_tv:
                ((CommentListAtivity) activity).refreshSend(tag, (Integer) v.getTag(v.getId()));
                break;
            case R.id.reply_name_tv:
                if (tag != null) {
                    Navigator.getInstance().startOtherInfoActivity(activity, tag.replyUserId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Files a new comment into the kept list and refreshes the affected row. Otherwise it goes
     * under the row whose root id equals its rootId, and replyUserId and replyName are copied from
     * the comment it answers. If no row or no parent matches, nothing is added.
     */
    public void addComment(CommentModel newCommentModel) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (newCommentModel != null) {
            // A parentId of -1 marks a root comment; any other value is a reply.
            if (-1 != newCommentModel.parentId) {
                int mParentPos = mList.size();
                for (int i = 0; i < mParentPos; i++) {
                    if (newCommentModel.rootId == mList.get(i).root.id) {
                        List<CommentModel> mParentList = mList.get(i).childrenList;
                        if (mParentList == null) {
                            mParentList = new ArrayList<>();
                        }
                        // A direct reply to the root goes to the end of the reply list.
                        if (newCommentModel.parentId == mList.get(i).root.id) {
                            newCommentModel.replyUserId = mList.get(i).root.userId;
                            newCommentModel.replyName = mList.get(i).root.nickName;
                            mParentList.add(newCommentModel);
                            mList.get(i).childrenList = mParentList;
                            // The row index is shifted by one when a header view is present.
                            notifyItemChanged(hasHeaderView() ? i + 1 : i);
                            break;
                        } else {
                            int mSize = mParentList.size();
                            for (int j = 0; j < mSize; j++) {
                                if (newCommentModel.parentId == mParentList.get(j).id) {
                                    newCommentModel.replyUserId = mParentList.get(j).userId;
                                    newCommentModel.replyName = mParentList.get(j).nickName;
                                    // When the parent is the last reply, the new one simply
                                    // follows it.
                                    if (j == mSize - 1) {
                                        mParentList.add(newCommentModel);
                                        mList.get(i).childrenList = mParentList;
                                        notifyItemChanged(hasHeaderView() ? i + 1 : i);
                                        return;
                                    }
                                    // insert after the existing replies to the same parent
                                    for (int k = j + 1; k < mSize; k++) {
                                        // Skips past replies that share this parentId and inserts
                                        // before the first reply that does not. Example: with
                                        // replies [A id 5, B parentId 5, C parentId 9] and a new
                                        // reply to A, j is 0, k=1 matches B and k=2 stops at C,
                                        // giving [A, B, new, C].
                                        if (newCommentModel.parentId != mParentList.get(k).parentId) {
                                            mParentList.add(k, newCommentModel);
                                            mList.get(i).childrenList = mParentList;
                                            notifyItemChanged(hasHeaderView() ? i + 1 : i);
                                            return;
                                        }
                                    }
                                    // Every later reply shares the parent, so the new one goes
                                    // last.
                                    mParentList.add(newCommentModel);
                                    mList.get(i).childrenList = mParentList;
                                    notifyItemChanged(hasHeaderView() ? i + 1 : i);
                                    return;
                                }
                            }
                            // The parent id is not among this root's replies, which includes a
                            // null reply list where the loop never runs, so the comment is
                            // dropped.
                            return;
                        }
                    }
                }
            } else {
                // A root comment becomes a new row with only its root set, appended both to the
                // kept list and to the adapter.
                CommentConvertModel mCommentConvertModel = new CommentConvertModel();
                mCommentConvertModel.root = newCommentModel;
                mList.add(mCommentConvertModel);
                insertLast(mCommentConvertModel);
            }
        }
    }

    /**
     * Marks a comment deleted by setting status to 0 on both the kept list entry and the adapter
     * item at the same index, then redraws that row. Roots are matched by id. Replies are located
     * through their rootId and then matched by id.
     */
    public void RemoveComment(CommentModel deletedCommentModel) {
        if (deletedCommentModel != null) {
            int mSize = mList.size();
            for (int i = 0; i < mSize; i++) {
                CommentConvertModel mNewRoot = mList.get(i);
                // The parentId check is repeated for every row, so only one of the two branches
                // ever applies to a given comment.
                if (-1 == deletedCommentModel.parentId) {
                    if (deletedCommentModel.id == mNewRoot.root.id) {
                        mNewRoot.root.status = 0;
                        ((CommentConvertModel) getItem(i)).root.status = 0;
                        notifyItemChanged(hasHeaderView() ? i + 1 : i);
                        break;
                    }
                } else {
                    if (deletedCommentModel.rootId == mNewRoot.root.id) {
                        List<CommentModel> mNewChildList = mNewRoot.childrenList;
                        if (mNewChildList != null) {
                            int mNewSize = mNewChildList.size();
                            for (int j = 0; j < mNewSize; j++) {
                                if (deletedCommentModel.id == mNewChildList.get(j).id) {
                                    mNewChildList.get(j).status = 0;
                                    ((CommentConvertModel) getItem(i)).childrenList.get(j).status = 0;
                                    notifyItemChanged(hasHeaderView() ? i + 1 : i);
                                    return;
                                }
                            }
                        } else {
                            // A matching root that has no reply list ends the search.
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the root comment views and the container that reply views are added to.
     */
    public class CommentViewHolder extends UltimateRecyclerviewViewHolder {
        @Bind(R.id.portrait_cdv)
        CustomDraweeView portraitCdv;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.comment_tv)
        TextView commentTv;
        @Bind(R.id.children_content_ll)
        LinearLayout childrenContentLl;

        /**
         * Fields are bound only when isItem is true; otherwise they stay null.
         */
        public CommentViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Long-pressing comment text hands the comment to the host's showDialog. Returning true
     * consumes every long press, so no click follows it.
     */
    @Override
    public boolean onLongClick(View v) {
        CommentModel tag = (CommentModel) v.getTag();
        switch (v.getId()) {
            case R.id.children_comment_tv:
            case R.id.comment_tv:
                ((CommentListAtivity) activity).showDialog(tag);
                break;
        }
        return true;
    }
}
