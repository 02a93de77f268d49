/*
 * Shows the comments for one object, identified by an id and type read from the launching intent,
 * and lets the user post a comment, reply to one, or delete their own. Each request is a
 * CommentJob queued with this class's TAG and an action code. Results come back as CommentState
 * events whose subtitle must equal TAG and whose page value picks the branch: 0 for load, 1 for
 * add, 2 for delete. A successful add or delete runs the page-1 query again to refresh the list.
 * The keyboard listener and the touch overlay reset the reply target, hint and text whenever the
 * keyboard closes.
 */
package com.renmeria.styleme.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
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
import com.renmeria.styleme.tools.DialogUtils;
import com.renmeria.styleme.tools.KeyboardUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.SoftKeyboardHelper;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.HeaderAdapter;
import com.renmeria.styleme.ui.adapter.NewsCommentRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsCommentListActivity extends BaseActivity {
    @Bind(R.id.toolbar_et_comment)
    EditText mEtComment;
    @Bind(R.id.recycler_rv_comment)
    RecyclerView mRecyclerView;
    @Bind(R.id.comment_v_background)
    View mVBackground;
    private NewsCommentRecyclerAdapter adapter;
    private long objectId;
    private int objectType;
    private Dialog progressDialog;
    /**
     * The comment being replied to. A tap on an item sets it, hiding the keyboard clears it, and
     * sendComment reads it to fill the parent and root ids.
     */
    private CommentModel replyComment;
    private MaterialDialog deleteDialog;
    /**
     * The comment picked by a long press for deletion. The delete button reads it, and it is
     * cleared as soon as any delete result arrives.
     */
    private CommentModel deleteComment;
    /**
     * Holds the converted comments from the last non-empty load result.
     */
    private List<CommentConvertModel> comments;
    private static final String TAG = NewsCommentListActivity.class.getSimpleName();
    private SoftKeyboardHelper keyboardWatcher;
    private LinearLayoutManager layoutManager;
    /**
     * Showing the keyboard reveals the overlay. Hiding it drops any pending reply and empties the
     * box, so the next send goes out as a top-level comment.
     */
    private SoftKeyboardHelper.OnKeyboardListener keyboardListener = new SoftKeyboardHelper.OnKeyboardListener() {
        @Override
        public void onKeyboardShown(int keyboardSize) {
            mVBackground.setVisibility(View.VISIBLE);
        }
        @Override
        public void onKeyboardHidden() {
            mVBackground.setVisibility(View.INVISIBLE);
            replyComment = null;
            mEtComment.setHint(R.string.str_comment);
            mEtComment.setText("");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_comment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initViews builds the adapter and dialogs that the result handler
        // uses, and initData must set objectId before loadData checks it.
        initViews();
        initData();
        loadData();
    }

    private void initViews() {
        setTitle(R.string.str_news_comment_list_title);
        initDeleteDialog();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new NewsCommentRecyclerAdapter(this);
        keyboardWatcher = new SoftKeyboardHelper(this);
        keyboardWatcher.setListener(keyboardListener);
        // A touch on the overlay hides it and the keyboard. Returning false leaves the touch
        // unconsumed.
        mVBackground.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mVBackground.setVisibility(View.INVISIBLE);
                KeyboardUtils.hideKeyboard(NewsCommentListActivity.this, mEtComment);
                return false;
            }
        });

        adapter.setOnItemClickListener(new HeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                CommentModel clicked = (CommentModel) item;
                // Taps do nothing when the user is logged out. A comment whose status is not 1
                // cannot be replied to and only shows a toast.
                if (getServiceProvider().isLoggedIn()) {
                    if (clicked.status != 1) {
                        ToastUtils.showResId(NewsCommentListActivity.this, R.string.str_comment_del_not_reply);
                    } else {
                        replyComment = clicked;
                        // The hint becomes a fixed prefix followed by the nickname of the comment
                        // being answered.
                        mEtComment.setHint("回复:" + replyComment.nickName);

                        // Focus is enabled and requested before the keyboard is shown, so typed
                        // text lands in this box.
                        mEtComment.setFocusable(true);
                        mEtComment.setFocusableInTouchMode(true);
                        mEtComment.requestFocus();
                        mEtComment.findFocus();
                        KeyboardUtils.showKeyboard(getBaseContext(), mEtComment);
                    }
                }
            }

            @Override
            public void onItemLongClick(int position, Object item) {
                // The long press only picks the comment. showDeleteDialog decides whether the
                // dialog actually opens.
                CommentModel comment = (CommentModel) item;
                showDeleteDialog(comment);
            }
        });
        progressDialog = DialogUtils.createCommentingDialog(this);
    }

    private void initDeleteDialog() {
        // The dialog is built once and reused for every deletion. Its custom view supplies the
        // del_tv button wired below.
        deleteDialog = new MaterialDialog.Builder(this).customView(R.layout.view_del_comment, false).cancelable(true).build();
        TextView delTv = (TextView) deleteDialog.findViewById(R.id.del_tv);
        delTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first, and the job is queued only when a target was set by
                // showDeleteDialog.
                if(deleteDialog != null && deleteDialog.isShowing()){
                    deleteDialog.dismiss();
                }
                if(deleteComment != null){
                    CommentJob commentJob = new CommentJob();
                    // action 2: delete a comment
                    commentJob.setAction(2);
                    commentJob.setTag(TAG);
                    // The delete job carries the comment's own id together with its root and
                    // parent ids.
                    commentJob.setCommentId(deleteComment.id);
                    commentJob.setRootId(deleteComment.rootId);
                    commentJob.setParentId(deleteComment.parentId);
                    getJobQueueManager().addJob(commentJob);
                }
            }
        });
    }

    private void initData() {
        // -1 marks a missing id or type. While objectId is -1 with the network up, loadData
        // neither shows loading nor queues a request.
        objectId = -1;
        objectType = -1;
        replyComment = null;
        deleteComment = null;
        comments = new ArrayList<>();
        if (getIntent() != null) {
            // getLongExtra would also fall back to -1, so a missing extra leaves objectId at -1
            // either way.
            if (getIntent().hasExtra("param_object_id")) {
                objectId = getIntent().getLongExtra("param_object_id", -1);
            }
            objectType = getIntent().getIntExtra("param_object_type", -1);
        }
    }

    @Override
    protected void loadData() {
        // With no network, the error state and a toast are shown whatever objectId holds.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (-1 != objectId) {
                showLoading(mRecyclerView);
                requestComments();
            }
        } else {
            showLoadError(mRecyclerView);
            ToastUtils.showResId(this, R.string.loading_nonetwork);
        }
    }

    private void requestComments() {
        // Every refresh asks for page 1 with type 0 and create time 0, so the list is always
        // reloaded from the start.
        CommentJob commentJob = new CommentJob();
        commentJob.setPageNum(1);
        // action 0: query comments
        commentJob.setAction(0);
        commentJob.setTag(TAG);
        commentJob.setType(0);
        commentJob.setCreateMilli(0L);
        commentJob.setObjectId(Long.valueOf(objectId));
        commentJob.setObjectType(objectType);
        getJobQueueManager().addJob(commentJob);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(CommentState event) {
        if (event != null) {
            String title = event.getSubtitle();
            // Events from other screens carry other subtitles and are ignored. The match ignores
            // case.
            if (TAG.equalsIgnoreCase(title)) {
                // The page value carries the action code of the job that produced the event.
                switch (event.getPage()) {
                    case 0: {
                        if (event.isLoaded()) {
                            // A null or empty converted list shows the empty state. Otherwise the
                            // adapter is filled from getReplies. The adapter is attached only
                            // here, so the list stays blank until the first successful load.
                            if (event.getConverted() != null && !event.getConverted().isEmpty()) {
                                comments = event.getConverted();
                                LogUtils.error(TAG, event.getComments().toString());
                                adapter.setItems(event.getReplies());
                                mRecyclerView.setAdapter(adapter);
                                showContent(mRecyclerView);
                            } else {
                                showEmpty(mRecyclerView);
                            }
                        } else {
                            showLoadError(mRecyclerView);
                        }
                        break;
                    }
                    case 1: {
                        if (event.isLoaded()) {
                            // Only a returned comment triggers the refresh and the success toast.
                            if (event.getComment() != null) {
                                requestComments();
                                ToastUtils.showText(this, "评论成功!");
                            }
                        } else {
                            ToastUtils.showText(this, event.getTitle());
                        }
                        // The progress dialog opened by sendComment is closed whether the add
                        // succeeded or failed.
                        progressDialog.dismiss();
                        break;
                    }
                    case 2: {
                        // Cleared before the result is checked, so after a failed delete the user
                        // must long-press again.
                        deleteComment = null;
                        if (event.isLoaded()) {
                            if (event.getComment() != null) {
                                ToastUtils.showText(this, "删除成功!");
                                requestComments();
                            }
                        } else {
                            ToastUtils.showText(this, event.getTitle());
                        }
                        break;
                    }
                }
            }
        }
    }

    @OnClick(R.id.toolbar_tv_send)
    public void onClickView(View view) {
        // The send button is the only view bound to this handler.
        switch (view.getId()) {
            case R.id.toolbar_tv_send:
                sendComment();
                break;
        }
    }

    private void sendComment() {
        if (checkInput()) {
            CommentJob commentJob = new CommentJob();
            // action 1: add a comment
            commentJob.setAction(1);
            // The text is sent as typed, untrimmed. checkInput only rejects blank input.
            commentJob.setContent(mEtComment.getText().toString());
            commentJob.setTag(TAG);
            commentJob.setObjectId(objectId);
            commentJob.setObjectType(objectType);
            // With a reply target, the parent and root come from that comment. Otherwise parent -1
            // marks a top-level comment and no root is set.
            if(replyComment != null){
                commentJob.setParentId(replyComment.id);
                commentJob.setRootId(replyComment.rootId);
            }else{
                commentJob.setParentId(-1L);
            }
            getJobQueueManager().addJob(commentJob);

            // The input is reset and the keyboard hidden right after queuing. The progress dialog
            // stays open until the add result arrives.
            mEtComment.setHint(R.string.str_comment);
            mEtComment.setText("");
            KeyboardUtils.hideKeyboard(this, mEtComment);
            progressDialog.show();
        }
    }

    private boolean checkInput() {
        // Null, empty or whitespace-only text is rejected with a toast.
        if(TextUtils.isEmpty(mEtComment.getText()) ||
                TextUtils.isEmpty(mEtComment.getText().toString())||
                TextUtils.isEmpty(mEtComment.getText().toString().trim())) {
            ToastUtils.showResId(this, R.string.str_input_comment);
            return false;
        }
        // A stored userId of 0 counts as logged out, so the login screen opens and nothing is
        // sent.
        if(0 == getPreferenceStore().getLong2("userId", 0l)) {
            ToastUtils.showResId(this, R.string.no_Logined);
            getAppRouter().openLogin(this);
            return false;
        }
        return true;
    }

    public void showDeleteDialog(CommentModel comment) {
        // The dialog opens only when it is not already showing, the comment's userId is non-zero
        // and equals the stored userId, and its status is 1. Any other long press is silently
        // ignored.
        if(deleteDialog != null && !deleteDialog.isShowing()){
            if(0 != comment.userId && comment.userId == getPreferenceStore().getLong2("userId", 0l)){
                if(comment.status == 1){
                    deleteComment = comment;
                    deleteDialog.show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keyboard listener is removed, and the progress dialog is dismissed and released when
        // the activity is destroyed.
        keyboardWatcher.removeListener();
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
