/*
 * Runs one network request per job for a user's posts and collections: listing posts, listing
 * collected items, deleting a post, adding or removing a praise, and adding or removing a
 * collection. It reports the outcome through the default EventBus. A caller fills the job's fields
 * through one of the init methods before the queue calls onRun, since onRun picks the request by
 * the stored action code. Each request method builds a string parameter map, posts it through
 * HttpUtils, parses the reply with GsonUtils and posts a MyTopicEvent tagged with fromTag. An
 * empty reply becomes a failed event with code "-1" and the localized network error text.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.events.MyTopicEvent;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.BaseJson;
import com.renmeria.styleme.net.gson.TopicListJson;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.constants.URL;
import com.path.android.jobqueue.RetryConstraint;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The fields carry the request arguments from an init call to onRun, and which of them matter
 * depends on the action code.
 */
public class MyCollectionJob extends BaseJob {
    private String TAG = MyCollectionJob.class.getSimpleName();

    private String fromTag;
    private long userId;
    /**
     * Defaults to 30 and is replaced by whatever initGetTopicList passes.
     */
    private int pageSize = 30;
    /**
     * Sent as createMilli only when positive, so 0 sends the request without that key; list
     * requests also copy it onto the event.
     */
    private long createMilli;
    private int type;
    private int action;
    /**
     * List index handed back in events so the listener can find the affected row; it is never sent
     * to the server.
     */
    private int position;
    private boolean isInit;
    private long topicId;
    private int isPraised;


    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        LogUtils.d("MyTopicJob  is Running");
        // There is no default branch, so an action code outside TopicAction runs no request and
        // posts no event.
        switch (action) {
            case TopicAction.Get_TopicList:
                getTopicList();
                break;
            case TopicAction.Del_Topic:
                delTopic();
                break;
            case TopicAction.Praise:
                setPraise(true);
                break;
            case TopicAction.UnPraise:
                setPraise(false);
                break;
            case TopicAction.Collection:
                setCollection(true);
                break;
            case TopicAction.UCollection:
                setCollection(false);
                break;
            case TopicAction.Get_Collection:
                getCollection();
                break;
        }
    }

    @Override
    protected void onCancel() {

    }

    /**
     * Follows the same flow as getTopicList, but against Get_Collection and with event code 7.
     * Success needs code "200" and a non-null result, so a "200" reply without a result still
     * fails while keeping the server's msg and code.
     */
    private void getCollection() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + userId);
        params.put("number", "" + pageSize);
        if (createMilli > 0) {
            params.put("createMilli", "" + createMilli);
        }
        params.put("type", "" + type);

        LogUtils.e("URL:" + URL.Get_Collection + params.toString());

        String json = HttpUtils.getInstance().post(URL.Get_Collection, null, params);

        LogUtils.e(TAG, "getCollection" + json);
        MyTopicEvent event = new MyTopicEvent();
        event.init(7, fromTag);
        event.setCreateMin(createMilli);

        // TextUtils.isEmpty also covers a null reply, and both cases are treated as a network
        // failure.
        if (TextUtils.isEmpty(json)) {
            event.setMsg(AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setCode("-1");
            event.setSuccess(false);
        } else {
            TopicListJson topicListJson = GsonUtils.fromJson(json, TopicListJson.class);
            // msg and code are copied even when the call fails, so the listener can show the
            // server's reason; if parsing yields null, both stay unset.
            if (topicListJson != null) {
                event.setMsg(topicListJson.msg);
                event.setCode(topicListJson.code);
            }
            if (topicListJson != null && "200".equals(topicListJson.code)) {
                if (topicListJson.result != null) {
                    event.setSuccess(true);
                    event.setTopicList(topicListJson.result);
                } else {
                    event.setSuccess(false);
                }
            } else {
                event.setSuccess(false);
            }
        }

        EventBus.getDefault().post(event);
    }


    /**
     * Uses event code 4, matching TopicAction.Get_TopicList. For example, userId 9, pageSize 30
     * and createMilli 0 send userId=9, number=30 and type, with no createMilli key.
     */
    private void getTopicList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + userId);
        params.put("number", "" + pageSize);
        if (createMilli > 0) {
            params.put("createMilli", "" + createMilli);
        }
        params.put("type", "" + type);

        LogUtils.e("URL:" + URL.Get_Posts_ByUserId + params.toString());

        String json = HttpUtils.getInstance().post(URL.Get_Posts_ByUserId, null, params);

        LogUtils.e(TAG, "getTopicList" + json);
        MyTopicEvent event = new MyTopicEvent();
        event.init(4, fromTag);
        event.setCreateMin(createMilli);

        if (TextUtils.isEmpty(json)) {
            event.setMsg(AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setCode("-1");
            event.setSuccess(false);
        } else {
            TopicListJson topicListJson = GsonUtils.fromJson(json, TopicListJson.class);
            if (topicListJson != null) {
                event.setMsg(topicListJson.msg);
                event.setCode(topicListJson.code);
            }
            if (topicListJson != null && "200".equals(topicListJson.code)) {
                if (topicListJson.result != null) {
                    event.setSuccess(true);
                    event.setTopicList(topicListJson.result);
                } else {
                    event.setSuccess(false);
                }
            } else {
                event.setSuccess(false);
            }
        }

        EventBus.getDefault().post(event);
    }


    private void setPraise(boolean isPraise) {
        Map<String, String> params = new HashMap<>();
        params.put("objId", "" + topicId);
        // Sends getUserId() rather than the userId field, which only initGetTopicList fills.
        params.put("userId", "" + getUserId());
        // objTypeId is fixed at "2" for both adding and cancelling a praise.
        params.put("objTypeId", "2");

        String json;
        if (isPraise) {
            LogUtils.e("URL:" + URL.Add_Praise + params.toString());
            json = HttpUtils.getInstance().post(URL.Add_Praise, null, params);
        } else {
            LogUtils.e("URL:" + URL.Cancel_Praise + params.toString());
            json = HttpUtils.getInstance().post(URL.Cancel_Praise, null, params);
        }

        LogUtils.e(TAG, "setPraise" + json);
        MyTopicEvent event = new MyTopicEvent();

        // The first init argument repeats the action code (2 for praise, 3 for unpraise), and the
        // last is the negation of isPraise, so it is true for an unpraise.
        event.init(isPraise ? 2 : 3, fromTag, position, !isPraise);

        if (TextUtils.isEmpty(json)) {
            event.setMsg(AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setCode("-1");
            event.setSuccess(false);
        } else {
            BaseJson baseJson = GsonUtils.fromJson(json, BaseJson.class);
            if (baseJson != null) {
                event.setMsg(baseJson.msg);
                event.setCode(baseJson.code);
            }
            // Only a "200" code counts as success, and a reply that parses to null also lands in
            // the failure branch.
            if (baseJson != null && "200".equalsIgnoreCase(baseJson.code)) {
                event.setSuccess(true);
            } else {
                event.setSuccess(false);
            }
        }

        EventBus.getDefault().post(event);
    }


    private void setCollection(boolean CollectionStatus) {
        Map<String, String> params = new HashMap<>();
        String json;
        // Adding and cancelling use different parameter names: adding sends objId and objTypeId
        // with no user id, while cancelling sends postsIds and userId.
        if (CollectionStatus) {
            params.put("objId", "" + topicId);
            params.put("objTypeId", "2");

            LogUtils.e("URL:" + URL.Add_Collection + params.toString());
            json = HttpUtils.getInstance().post(URL.Add_Collection, null, params);
        } else {
            params.put("postsIds", "" + topicId);
            params.put("userId", "" + getUserId());
            LogUtils.e("URL:" + URL.Cancel_Collection + params.toString());
            json = HttpUtils.getInstance().post(URL.Cancel_Collection, null, params);
        }

        LogUtils.e(TAG, "setCollection" + json);
        MyTopicEvent event = new MyTopicEvent();

        // Event code 5 means add and 6 means cancel, matching TopicAction; the fourth argument is
        // true when cancelling.
        event.init(CollectionStatus ? 5 : 6, fromTag, position, !CollectionStatus);

        if (TextUtils.isEmpty(json)) {
            event.setMsg(AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setCode("-1");
            event.setSuccess(false);
        } else {
            BaseJson baseJson = GsonUtils.fromJson(json, BaseJson.class);
            if (baseJson != null) {
                event.setMsg(baseJson.msg);
                event.setCode(baseJson.code);
            }
            if (baseJson != null && "200".equalsIgnoreCase(baseJson.code)) {
                event.setSuccess(true);
            } else {
                event.setSuccess(false);
            }
        }

        EventBus.getDefault().post(event);
    }


    private void delTopic() {
        Map<String, String> params = new HashMap<>();
        params.put("postsIds", String.valueOf(topicId));
        LogUtils.e("URL:" + URL.Delete_Post + params.toString());

        // Uses the two-argument post overload, whereas the other requests pass null as the middle
        // argument.
        String json = HttpUtils.getInstance().post(URL.Delete_Post, params);
        LogUtils.e(TAG, "delTopic" + json);

        MyTopicEvent event = new MyTopicEvent();
        // The position goes to init and is set again on success, so a successful delete event
        // carries the deleted row's index.
        event.init(1, fromTag, position);

        // The branches appear in the opposite order to the other methods, but the outcome matches:
        // an empty reply becomes the "-1" network-error event.
        if (!TextUtils.isEmpty(json)) {
            BaseJson baseJson = GsonUtils.fromJson(json, BaseJson.class);
            if (baseJson != null) {
                event.setMsg(baseJson.msg);
                event.setCode(baseJson.code);
            }
            if (baseJson != null && "200".equalsIgnoreCase(baseJson.code)) {
                event.setSuccess(true);
                event.setPosition(position);
            } else {
                event.setSuccess(false);
            }
        } else {
            event.setMsg(AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setCode("-1");
            event.setSuccess(false);
        }

        EventBus.getDefault().post(event);
    }


    /**
     * Only Get_TopicList or Get_Collection as the action make onRun read the fields set here;
     * isInit is stored alongside them.
     */
    public void initGetTopicList(int action, String fromTag, long userId, int pageSize, long createMilli, int type, boolean isInit) {
        this.action = action;
        this.fromTag = fromTag;
        this.userId = userId;
        this.pageSize = pageSize;
        this.createMilli = createMilli;
        this.type = type;
        this.isInit = isInit;
    }


    /**
     * Sets only what delTopic reads, so list-related fields such as pageSize keep their defaults.
     */
    public void initDelTopic(int action, String fromTag, long topicId, int position) {
        this.action = action;
        this.fromTag = fromTag;
        this.topicId = topicId;
        this.position = position;
    }


    /**
     * Fills topicId and position, which both setPraise and setCollection read, so the same call
     * prepares Praise, UnPraise, Collection and UCollection jobs depending on the action given.
     */
    public void initPraiseTopic(int action, String fromTag, long topicId, int position, int isPraised) {
        this.action = action;
        this.fromTag = fromTag;
        this.topicId = topicId;
        this.position = position;
        this.isPraised = isPraised;
    }

    /**
     * Logs the throwable, then leaves the retry decision to the superclass implementation
     * unchanged.
     */
    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        LogUtils.e(TAG, throwable.toString());
        return super.shouldReRunOnThrowable(throwable, runCount, maxRunCount);
    }


    /**
     * Action codes read by onRun; the same numbers are passed as the first argument to
     * MyTopicEvent.init, for example 7 for Get_Collection and 1 for Del_Topic.
     */
    public interface TopicAction {
        int Get_TopicList = 4;
        int Del_Topic = 1;
        int Praise = 2;
        int UnPraise = 3;
        int Collection = 5;
        int UCollection = 6;
        int Get_Collection = 7;
    }

}
