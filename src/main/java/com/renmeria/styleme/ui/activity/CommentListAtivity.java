/*
 * Shows the comment threads for one object named by intent extras, and lets the user post, reply
 * to and delete comments. Every request is a CommentJob tagged with TAG and put on the job queue.
 * The results come back as CommentState events on the main thread, and the event's page selects
 * the handling: 0 is the initial load, 1 an added comment, 2 a deletion. commentList holds one
 * CommentConvertModel per thread, a root comment plus its replies. Adds and deletions patch this
 * list in place and notify the wrapping adapter, so no reload is needed.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.CommentState;
import com.renmeria.styleme.jobs.CommentJob;
import com.renmeria.styleme.models.CommentConvertModel;
import com.renmeria.styleme.models.CommentModel;
import com.renmeria.styleme.tools.KeyboardUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.CommentAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.DividerItemDecoration;
import com.kevin.wraprecyclerview.WrapAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentListAtivity extends BaseActivity {

    /**
     * TAG is set on every job and compared with each event's subtitle, so only responses to this
     * screen's jobs are handled.
     */
    private static final String TAG = CommentListAtivity.class.getSimpleName();

    @Bind(R.id.comment_list_rrv)
    RefreshRecylerView commentListRrv;

    @Bind(R.id.toolbar_et_comment)
    EditText commentEt;

    /**
     * A value of -1 means no object id was supplied, and loadData then sends no request.
     */
    private long objectId;

    private int objectType;

    private CommentAdapter adapter;
    private WrapAdapter<CommentAdapter> wrapAdapter;
    private RecyclerView recyclerView;
    private List<CommentConvertModel> commentList;
    /**
     * The comment being replied to. Null means the next send is a top-level comment. It is cleared
     * only after an add succeeds.
     */
    private CommentModel replyTarget;
    /**
     * The comment waiting for delete confirmation. showDeleteDialog sets it, the dialog button
     * reads it, and any page 2 event clears it.
     */
    private CommentModel selectedComment;
    private MaterialDialog deleteDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run before loadData, because loadData checks the objectId that initData
        // reads from the intent.
        initViews();
        initData();
        loadData();
    }

    private void initViews() {
        setTitle(R.string.str_comment_list_title);
        initDeleteDialog();

        recyclerView = (RecyclerView) commentListRrv.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 0));

        commentListRrv.setScrollingWhileRefreshingEnabled(false);
        adapter = new CommentAdapter(this, R.layout.recycler_item_comment);
        // The recycler shows the WrapAdapter rather than CommentAdapter, so every change
        // notification below goes through wrapAdapter.
        wrapAdapter = new WrapAdapter<>(adapter);

        wrapAdapter.adjustSpanSize(recyclerView);

        recyclerView.setAdapter(wrapAdapter);
        recyclerView.setOnCreateContextMenuListener(this);
    }

    private void initDeleteDialog() {
        deleteDialog = new MaterialDialog.Builder(this)
                .customView(R.layout.view_del_comment, false)
                .cancelable(true)
                .build();

        // The delete button lives in the dialog's custom view, so it can be wired up only after
        // build().
        TextView delTv = ((TextView) deleteDialog.findViewById(R.id.del_tv));
        delTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteDialog != null && deleteDialog.isShowing()) {
                    deleteDialog.dismiss();
                }
                // The dialog closes whether or not a comment is selected. Action 2 is what this
                // screen submits for deletion, and it carries the comment's own id, root id and
                // parent id.
                if (selectedComment != null) {
                    CommentJob job = new CommentJob();
                    job.setAction(2);
                    job.setTag(TAG);
                    job.setCommentId(selectedComment.id);
                    job.setRootId(selectedComment.rootId);
                    job.setParentId(selectedComment.parentId);
                    getJobQueueManager().addJob(job);
                }
            }
        });
    }

    private void initData() {
        // Fields are reset to their sentinels before the extras are read, so missing extras leave
        // -1.
        objectId = -1;
        objectType = -1;
        replyTarget = null;
        selectedComment = null;
        commentList = new ArrayList<>();

        if (null != getIntent()) {
            // The object id is read only when present. The type is always read, with -1 as the
            // default.
            if (getIntent().hasExtra("param_object_id")) {
                objectId = getIntent().getLongExtra("param_object_id", -1);
            }

            objectType = getIntent().getIntExtra("param_object_type", -1);
        }
    }


    @Override
    protected void loadData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // With no object id nothing is requested and no loading state is shown. When offline,
            // the error view and toast appear whatever the id.
            if (-1 != objectId) {
                showLoading(commentListRrv);
                requestComments();
            }
        } else {
            showLoadError(commentListRrv);
            ToastUtils.showResId(this, R.string.loading_nonetwork);
        }
    }

    private void requestComments() {
        CommentJob job = new CommentJob();
        // This screen never asks for a further page, so every comment it shows comes from this one
        // job or from later add events.
        job.setPageNum(10000);
        job.setAction(0);
        job.setTag(TAG);

        job.setType(0);
        job.setCreateMilli(0L);
        job.setObjectId(Long.valueOf(objectId));
        job.setObjectType(objectType);
        getJobQueueManager().addJob(job);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(CommentState commentState) {
        if (null != commentState && TAG.equalsIgnoreCase(commentState.getSubtitle())) {
            switch (commentState.getPage()) {
                case 0:
                    if (commentState.isLoaded()) {
                        // An empty or null result leaves the adapter on the existing list, still
                        // empty from initData, and shows the empty state.
                        if (null == commentState.getConverted() || commentState.getConverted().isEmpty()) {
                            adapter.setItems(commentList);
                            showEmpty(commentListRrv);
                        } else {
                            // commentList takes the loaded threads, so addComment and
                            // markCommentDeleted search the same data the adapter was just given.
                            commentList = commentState.getConverted();
                            adapter.setItems(commentState.getConverted());
                            wrapAdapter.notifyDataSetChanged();
                            showContent(commentListRrv);
                        }
                    } else {
                        showLoadError(commentListRrv);
                    }
                    break;
                case 1:
                    if (commentState.isLoaded()) {
                        if (null != commentState.getComment()) {
                            // Clearing replyTarget makes the next send top-level unless the user
                            // picks another comment to reply to.
                            replyTarget = null;
                            // The empty view must give way to the content view before the first
                            // comment appears.
                            if (null == commentList || commentList.isEmpty()) {
                                showContent(commentListRrv);
                            }
                            addComment(commentState.getComment());
                            // Only new top-level comments scroll into view. For example, with 5
                            // items in the adapter the list scrolls to position 4, and nothing
                            // scrolls when there is only one item.
                            if (-1L == commentState.getComment().parentId) {
                                int insertedItemCount = adapter.getItemCount();
                                if (insertedItemCount > 1) {
                                    recyclerView.smoothScrollToPosition(insertedItemCount - 1);
                                }
                            }
                        }
                    } else {
                        ToastUtils.showText(this, commentState.getTitle());
                    }
                    break;
                case 2:
                    // The selection is cleared on failure too, so a failed delete needs a new
                    // selection through showDeleteDialog.
                    selectedComment = null;
                    if (commentState.isLoaded()) {
                        if (null != commentState.getComment()) {
                            markCommentDeleted(commentState.getComment());
                        }
                    } else {
                        ToastUtils.showText(this, commentState.getTitle());
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Deleting sets status to 0 instead of removing the comment. A top-level comment is matched by
     * the thread's root id. A reply first finds its thread by rootId and then its own id among the
     * children. Either way the whole thread row i is notified, and a thread with no children stops
     * the search.
     */
    private void markCommentDeleted(CommentModel commentModel) {
        if (null != commentModel) {
            int count = commentList.size();
            for (int i = 0; i < count; i++) {
                CommentConvertModel convertModel = commentList.get(i);
                if (-1L == commentModel.parentId) {
                    if (commentModel.id == convertModel.root.id) {
                        commentList.get(i).root.status = 0;
                        wrapAdapter.notifyItemChanged(i);
                        break;
                    }
                } else {
                    if (commentModel.rootId == convertModel.root.id) {
                        List<CommentModel> children = convertModel.childrenList;
                        if (null == children) {
                            break;
                        }
                        int childrenCount = children.size();
                        for (int j = 0; j < childrenCount; j++) {
                            if (commentModel.id == children.get(j).id) {
                                children.get(j).status = 0;
                                wrapAdapter.notifyItemChanged(i);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A top-level comment (parentId -1) becomes a new thread at the end of the list. A reply finds
     * its thread by rootId. If the thread or the replied comment is not found, nothing is added
     * and no notification is sent.
     */
    private void addComment(CommentModel commentModel) {
        if (null == commentList) {
            commentList = new ArrayList<>();
        }
        if (null != commentModel) {
            if (-1L == commentModel.parentId) {
                CommentConvertModel convertModel = new CommentConvertModel();
                convertModel.root = commentModel;
                commentList.add(convertModel);
                wrapAdapter.notifyDataSetChanged();
            } else {
                int count = commentList.size();
                for (int i = 0; i < count; i++) {
                    if (commentModel.rootId == commentList.get(i).root.id) {
                        List<CommentModel> children = commentList.get(i).childrenList;
                        // A null or empty child list is replaced by a new list, which is stored
                        // back on the thread only when a comment is actually added.
                        if (null == children || children.isEmpty()) {
                            children = new ArrayList<>();
                        }
                        // A direct reply to the root is appended to the end and takes the root's
                        // user id and nickname as its reply target.
                        if (commentModel.parentId == commentList.get(i).root.id) {
                            commentModel.replyUserId = commentList.get(i).root.userId;
                            commentModel.replyName = commentList.get(i).root.nickName;
                            children.add(commentModel);
                            commentList.get(i).childrenList = children;

                            wrapAdapter.notifyItemChanged(i);
                            break;
                        } else {
                            // Example: with children [A, B replying to A, C replying to X], a new
                            // reply to A gives j=0, skips B at k=1, and is inserted at k=2, giving
                            // [A, B, new, C].
                            int childrenCount = children.size();
                            for (int j = 0; j < childrenCount; j++) {
                                if (commentModel.parentId == children.get(j).id) {
                                    commentModel.replyUserId = children.get(j).userId;
                                    commentModel.replyName = children.get(j).nickName;
                                    // When the replied comment is the last child, the new reply is
                                    // appended with no further scan.
                                    if (j == childrenCount - 1) {
                                        children.add(commentModel);
                                        commentList.get(i).childrenList = children;
                                        wrapAdapter.notifyItemChanged(i);
                                        return;
                                    }
                                    // Insert after the replied comment and the replies that already follow it
                                    for (int k = j + 1; k < childrenCount; k++) {
                                        if (commentModel.parentId != children.get(k).parentId) {
                                            children.add(k, commentModel);
                                            commentList.get(i).childrenList = children;

                                            wrapAdapter.notifyItemChanged(i);
                                            return;
                                        }
                                    }
                                    // If every later child replies to the same parent, the new
                                    // reply goes at the end.
                                    children.add(commentModel);
                                    commentList.get(i).childrenList = children;
                                    wrapAdapter.notifyItemChanged(i);
                                    return;
                                }
                            }
                            // The replied comment is not in this thread, so the reply is dropped
                            // and the search stops.
                            break;
                        }
                    }
                }
            }
        }
    }

    @OnClick({R.id.toolbar_tv_send})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.toolbar_tv_send:
                sendComment();
                break;
            default:
                break;
        }
    }

    /**
     * A parentId of -1 marks a top-level comment, which is the value onUserEvent and addComment
     * test for. A reply sends the target's id and rootId.
     */
    private void sendComment() {
        if (checkCommentInput()) {
            CommentJob job = new CommentJob();
            job.setAction(1);
            job.setContent(commentEt.getText().toString());
            job.setTag(TAG);
            job.setObjectId(objectId);
            job.setObjectType(objectType);
            if (null != replyTarget) {
                job.setParentId(replyTarget.id);
                job.setRootId(replyTarget.rootId);
            } else {
                job.setParentId(-1L);
            }
            getJobQueueManager().addJob(job);
            // The input is cleared as soon as the job is queued, before any result arrives.
            // replyTarget is kept, so a failed reply still targets the same comment.
            commentEt.setHint(R.string.str_comment);
            commentEt.setText("");
            KeyboardUtils.hideKeyboard(this, commentEt);
        }
    }


    /**
     * The three checks reject an empty editable, an empty string and whitespace-only text. A
     * stored userId of 0 counts as not logged in and opens the login screen.
     */
    private boolean checkCommentInput() {
        if (TextUtils.isEmpty(commentEt.getText()) || TextUtils.isEmpty(commentEt.getText().toString())
                || TextUtils.isEmpty(commentEt.getText().toString().trim())) {
            ToastUtils.showResId(this, R.string.str_input_comment);
            return false;
        }
        if (0L == getPreferenceStore().getLong2("userId", 0L)) {
            ToastUtils.showResId(this, R.string.no_Logined);
            getAppRouter().openLogin(this);
            return false;
        }
        return true;
    }

    public void replyToComment(final CommentModel model, int position) {
        if (null != model) {
            // Status 0 marks a deleted comment, which cannot be replied to.
            if (model.status == 0) {
                ToastUtils.showResId(this, R.string.str_comment_del_not_reply);
            } else {
                replyTarget = model;
                commentEt.setHint(getResources().getString(R.string.str_reply_to, model.nickName));
                KeyboardUtils.showKeyboard(this, commentEt);
            }

        }
    }

    /**
     * The dialog opens only when it is not already showing, and only for a live comment (status 1)
     * whose nonzero userId matches the stored current user.
     */
    public void showDeleteDialog(CommentModel model) {
        if (null != deleteDialog && !deleteDialog.isShowing()) {
            if (0 != model.userId && model.userId == getPreferenceStore().getLong2("userId", 0L)
            && model.status == 1) {
                selectedComment = model;
                deleteDialog.show();
            }
        }
    }

}
