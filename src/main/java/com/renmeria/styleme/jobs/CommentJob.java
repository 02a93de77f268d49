/*
 * Loads, posts or deletes comments on an object and reports each outcome as a CommentState on the
 * default EventBus. The action field picks the operation, and because it defaults to 0 an unset
 * action loads comments. All three operations send a form map with HttpUtils, parse the reply,
 * copy its message into the title, set loaded to whether the code was "200", and post the state
 * once. Loading also groups the flat comment list into threads, and posting fills in the returned
 * comment from the job's own fields and from values read through getAppComponent().
 */
package com.renmeria.styleme.jobs;

import com.birbit.android.jobqueue.RetryConstraint;
import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.CommentState;
import com.renmeria.styleme.models.CommentConvertModel;
import com.renmeria.styleme.models.CommentModel;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.BaseJson;
import com.renmeria.styleme.net.gson.CommentGson;
import com.renmeria.styleme.net.gson.CommentListGson;
import com.renmeria.styleme.tools.CommentUtils;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.Constants.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CommentJob extends UserJob {

    /**
     * Read only by deleteComment, which sends it as id.
     */
    private long commentId;
    private long objectId;
    private int objectType;
    /**
     * -1 marks a top-level comment; any other value, including the default 0, is sent as parentId
     * when posting.
     */
    private long parentId;
    private String content;
    private int action;
    private int pageNum;
    private long createMilli;
    /**
     * Sent as type when loading and handed back through the state's total field.
     */
    private int type;
    private String tag;
    /**
     * Used as the root of a posted reply and copied into the stub comment on delete; a new
     * top-level comment takes its root from the server id instead.
     */
    private long rootId;

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        // The same numbers reappear as the state's page value in each method: 0 for load, 1 for
        // post, 2 for delete.
        switch (action) {
            case 0:
                loadComments();
                break;
            case 1:
                postComment();
                break;
            case 2:
                deleteComment();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCancel(final int i, final Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(final Throwable throwable, final int i, final int i1) {
        // The same null is returned for every throwable and run count; no retry rule is built
        // here.
        return null;
    }

    private void loadComments() {
        Map<String, String> params = new HashMap<>();
        params.put("objId", String.valueOf(objectId));
        params.put("objTypeId", String.valueOf(objectType));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("createMilli", String.valueOf(createMilli));
        params.put("type", String.valueOf(type));
        // Loading uses a GET with these parameters, while posting and deleting use POST.
        String result = HttpUtils.getInstance().get(ApiUrls.commentsUrl, params);
        CommentState commentState = new CommentState();
        // page carries the operation number and total carries the requested type, not counts.
        commentState.setPage(0);
        commentState.setTotal(type);
        // The caller's tag travels back as the subtitle in all three operations.
        commentState.setSubtitle(tag);
        // A null response, or one that parses to nothing, counts as a network failure here.
        CommentListGson commentListGson = GsonUtils.fromJson(result, CommentListGson.class);
        if (commentListGson != null) {
            commentState.setTitle(commentListGson.msg);
            if ("200".equals(commentListGson.code)) {
                ArrayList<CommentModel> data = commentListGson.result;
                // A "200" reply with a null result still sets loaded true, with no comment lists
                // attached.
                if (data != null) {
                    // groupComments runs first and sets rootId, replyUserId and replyName on the
                    // models in place, so the same objects later passed to sortComments and
                    // setComments already carry those fields.
                    commentState.setConverted(groupComments(data));
                    commentState.setReplies(CommentUtils.sortComments(data));
                    commentState.setComments(data);
                }
                commentState.setLoaded(true);
            } else {
                commentState.setLoaded(false);
            }
        } else {
            commentState.setTitle(AndroidApplication.getInstance().getString(R.string.str_network_error));
            commentState.setLoaded(false);
        }
        EventBus.getDefault().post(commentState);
    }

    private void postComment() {
        Map<String, String> params = new HashMap<>();
        params.put("objId", String.valueOf(objectId));
        params.put("objTypeId", String.valueOf(objectType));
        params.put("content", content);
        // A top-level comment, with parentId -1, sends no parentId parameter.
        if (-1 != parentId) {
            params.put("parentId", String.valueOf(parentId));
        }

        String result = HttpUtils.getInstance().post(ApiUrls.createCommentUrl, params);
        CommentState commentState = new CommentState();
        commentState.setPage(1);
        commentState.setSubtitle(tag);
        CommentGson commentGson = GsonUtils.fromJson(result, CommentGson.class);
        if (commentGson != null) {
            commentState.setTitle(commentGson.msg);
            if ("200".equals(commentGson.code)) {
                CommentModel comment = commentGson.result;
                // Apart from the server-assigned id, the returned comment is filled locally: text,
                // object and parent from this job, avatar, userId and nickName through
                // getAppComponent(), and createMilli from the device clock.
                if (comment != null) {
                    comment.avatar = getAppComponent().getString2("avatar", null);
                    comment.objectId = objectId;
                    comment.objectType = objectType;
                    comment.content = content;
                    comment.parentId = parentId;
                    comment.createMilli = System.currentTimeMillis();
                    comment.userId = getAppComponent().getLong2("userId", 0L);
                    // A new top-level comment is its own root; a reply takes the rootId set on the
                    // job, for example 7 for any reply inside thread 7.
                    if (-1 == parentId) {
                        comment.rootId = comment.id;
                    } else {
                        comment.rootId = rootId;
                    }
                    comment.status = 1;
                    comment.nickName = getAppComponent().getString2("nickName", "");
                    commentState.setComment(comment);
                }
                commentState.setLoaded(true);
            } else {
                commentState.setLoaded(false);
            }
        } else {
            commentState.setTitle(AndroidApplication.getInstance().getString(R.string.str_network_error));
            commentState.setLoaded(false);
        }
        EventBus.getDefault().post(commentState);
    }

    private void deleteComment() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(commentId));
        String result = HttpUtils.getInstance().post(ApiUrls.cancelCommentUrl, params);
        CommentState commentState = new CommentState();
        commentState.setPage(2);
        commentState.setSubtitle(tag);
        BaseJson baseJson = GsonUtils.fromJson(result, BaseJson.class);
        if (baseJson != null) {
            commentState.setTitle(baseJson.msg);
            if ("200".equals(baseJson.code)) {
                // Only a stub with id, rootId and parentId is posted back, so setRootId and
                // setParentId must be called before a delete for those values to reach the
                // receiver.
                CommentModel comment = new CommentModel();
                comment.id = commentId;
                comment.rootId = rootId;
                comment.parentId = parentId;
                commentState.setComment(comment);
                commentState.setLoaded(true);
            } else {
                commentState.setLoaded(false);
            }
        } else {
            commentState.setTitle(AndroidApplication.getInstance().getString(R.string.str_network_error));
            commentState.setLoaded(false);
        }
        EventBus.getDefault().post(commentState);
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setCreateMilli(long createMilli) {
        this.createMilli = createMilli;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setRootId(long rootId) {
        this.rootId = rootId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    // Groups top-level comments (parentId == -1) with all of their nested replies.
    private ArrayList<CommentConvertModel> groupComments(ArrayList<CommentModel> comments) {
        ArrayList<CommentConvertModel> groups = new ArrayList<>();
        for (CommentModel comment : comments) {
            // Comments whose parent chain never reaches a -1 comment end up in no group.
            if (-1 == comment.parentId) {
                CommentConvertModel ccm = new CommentConvertModel();
                // Each top-level comment is its own root; for example A (id 1, parent -1), B (id
                // 2, parent 1) and C (id 3, parent 2) give one group with root A and children [B,
                // C], both with rootId 1.
                comment.rootId = comment.id;
                ccm.root = comment;
                ArrayList<CommentModel> children = new ArrayList<>();
                ccm.childrenList = children;
                collectReplies(comment.id, children, comment, comments);
                groups.add(ccm);
            }
        }
        return groups;
    }

    // Recursively adds every reply to toCollect, marking whom it answers and its root comment.
    private void collectReplies(long rootId, ArrayList<CommentModel> replies, CommentModel toCollect,
                                List<CommentModel> rawList) {
        // The list is not changed during the walk, so its size is read once; each call scans the
        // full list, so grouping n comments takes on the order of n squared comparisons.
        int finalSize = rawList.size();
        for (int i = 0; i < finalSize; ++i) {
            CommentModel tempComment = rawList.get(i);
            if (toCollect.id == tempComment.parentId) {
                // replyUserId and replyName name the direct parent, not the root: in the example
                // above, C answers B.
                tempComment.replyUserId = toCollect.userId;
                tempComment.replyName = toCollect.nickName;
                tempComment.rootId = rootId;
                replies.add(tempComment);
                // Depth-first: a reply's own replies are added right after it, before its later
                // siblings.
                collectReplies(rootId, replies, tempComment, rawList);
            }
        }
    }
}
