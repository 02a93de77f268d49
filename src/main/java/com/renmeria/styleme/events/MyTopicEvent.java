/*
 * Mutable event reporting a topic-related operation. It holds an action code and a source tag, and
 * can also hold a topic list, a raw BaseGson result with its result code, and one comment's info.
 * Other fields hold a list position and a praise flag, a success flag with a server code and
 * message, a createMin value and a topic id. The four init overloads each set action and fromTag
 * together with the extra fields a given case needs. Every other field keeps its earlier value or
 * its Java default, so callers fill the remaining payload through setters.
 */
package com.renmeria.styleme.events;

import com.renmeria.styleme.models.TopicModel;
import com.renmeria.styleme.net.gson.BaseGson;
import com.renmeria.styleme.net.gson.ResponseComment;

import java.util.ArrayList;

public class MyTopicEvent extends BaseEvent {

    private String TAG = MyTopicEvent.class.getSimpleName();

    private int action;

    private String fromTag;

    private ArrayList<TopicModel> topicList;

    private BaseGson result;

    private String resultCode;


    private ResponseComment.CommentInfoJson commentInfo;

    private int position;

    private boolean isPraise;

    /**
     * Starts false, and no init overload sets it; only setSuccess changes it.
     */
    private boolean isSuccess;

    private String code;
    private String msg;

    private long createMin;

    private long topicId;


    /**
     * Sets action, fromTag, code and msg; position and isPraise are left as they were.
     */
    public void init(int action, String fromTag, String code, String msg) {
        this.fromTag = fromTag;
        this.action = action;
        this.code = code;
        this.msg = msg;
    }

    /**
     * Sets only action and fromTag; code, msg, position and isPraise keep their earlier values or
     * defaults.
     */
    public void init(int action, String fromTag) {
        this.fromTag = fromTag;
        this.action = action;
    }

    /**
     * Adds the list position without touching isPraise. For example, init(a, t, 3) on a reused
     * event keeps any praise state stored there before.
     */
    public void init(int action, String fromTag, int position) {
        this.fromTag = fromTag;
        this.action = action;
        this.position = position;
    }

    /**
     * The isPraised parameter is stored in the isPraise field, which is read through isPraise()
     * and can also be changed through setIsPraise.
     */
    public void init(int action, String fromTag, int position, boolean isPraised) {
        this.fromTag = fromTag;
        this.action = action;
        this.position = position;
        this.isPraise = isPraised;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public ArrayList<TopicModel> getTopicList() {
        return topicList;
    }

    public void setTopicList(ArrayList<TopicModel> topicList) {
        this.topicList = topicList;
    }

    public BaseGson getResult() {
        return result;
    }

    public void setResult(BaseGson result) {
        this.result = result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setIsPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getFromTag() {
        return fromTag;
    }

    public void setFromTag(String fromTag) {
        this.fromTag = fromTag;
    }

    public ResponseComment.CommentInfoJson getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(ResponseComment.CommentInfoJson commentInfo) {
        this.commentInfo = commentInfo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getCreateMin() {
        return createMin;
    }

    public void setCreateMin(long createMin) {
        this.createMin = createMin;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }
}
