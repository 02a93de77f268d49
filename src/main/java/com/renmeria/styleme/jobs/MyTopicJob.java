/*
 * Runs one topic operation, chosen by the action field, as a background job: fetching a user's
 * topics or collected topics page by page, praising or unpraising, collecting or uncollecting, or
 * deleting a topic. A caller fills the fields through one of the init methods before the job runs,
 * and onRun then dispatches to the matching private method. Each method posts form parameters to a
 * server endpoint and publishes a MyTopicEvent on the default EventBus. An empty response becomes
 * a network error with code "-1"; otherwise the JSON is parsed and success requires code "200".
 * The fromTag value is copied into every event.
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

public class MyTopicJob extends BaseJob {
	private String TAG = MyTopicJob.class.getSimpleName();

	/**
	 * Action codes read by onRun and passed to event.init, so subscribers can tell which operation
	 * produced an event.
	 */
	public interface TopicAction {
		int Del_Topic = 1;
		int Praise = 2;
		int UnPraise = 3;
		int Get_TopicList = 4;

		int Collection = 5;
		int UCollection = 6;
		int Get_Collection = 7;
	}

	/**
	 * A value outside 1 to 7 matches no case in onRun, so the job then posts no event at all.
	 */
	private int action;
	private String fromTag;
	/**
	 * Sent as the "number" parameter; initGetTopicList overwrites the default of 30.
	 */
	private int pageSize = 30;
	/**
	 * Paging cursor for the list requests, also echoed into the event through setCreateMin.
	 */
	private long createMilli;
	private long userId;
	private long topicId;
	private int position;
	private int isPraised;
	private int type;

	@Override
	public void onAdded() {

	}

	@Override
	public void onRun() throws Throwable {
		LogUtils.d("MyTopicJob  is Running");
		switch (action) {
		case TopicAction.Del_Topic:
			delTopic();
			break;
		case TopicAction.Praise:
			setPraise(true);
			break;
		case TopicAction.UnPraise:
			setPraise(false);
			break;
		case TopicAction.Get_TopicList:
			getTopicList();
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
	 * Same flow as getTopicList, but it uses the Get_Collection endpoint and tags the event with
	 * Get_Collection.
	 */
	private void getCollection() {
		Map<String, String> params = new HashMap<>();
		params.put("userId", "" + userId);
		params.put("number", "" + pageSize);
		// Zero or a negative value omits the cursor and so asks for the first page; for example,
		// 1500 adds "createMilli"="1500".
		if (createMilli > 0l) {
			params.put("createMilli", createMilli + "");
		}
		params.put("type", type + "");

		LogUtils.e("URL:" + URL.Get_Collection + params.toString());
		String result = HttpUtils.getInstance().post(URL.Get_Collection, null, params);
		LogUtils.e(TAG, "getCollection" + result);

		MyTopicEvent event = new MyTopicEvent();
		event.init(TopicAction.Get_Collection, fromTag);
		event.setCreateMin(createMilli);
		// TextUtils.isEmpty is true for both null and "", so either one is reported as a network
		// failure.
		if (TextUtils.isEmpty(result)) {
			event.setMsg(AndroidApplication.getInstance().getString(R.string.str_network_error));
			event.setCode("-1");
			event.setSuccess(false);
		} else {
			TopicListJson topicListJson = GsonUtils.fromJson(result, TopicListJson.class);
			event.setMsg(topicListJson != null ? topicListJson.msg : null);
			event.setCode(topicListJson != null ? topicListJson.code : null);
			// A response that parses with code "200" but has a null result list is still reported
			// as a failure.
			if (topicListJson != null && "200".equals(topicListJson.code) && topicListJson.result != null) {
				event.setSuccess(true);
				event.setTopicList(topicListJson.result);
			} else {
				event.setSuccess(false);
			}
		}
		EventBus.getDefault().post(event);
	}

	/**
	 * Posts the paging parameters to Get_Posts_ByUserId and reports the parsed topic list as a
	 * Get_TopicList event.
	 */
	private void getTopicList() {
		Map<String, String> params = new HashMap<>();
		params.put("userId", "" + userId);
		params.put("number", "" + pageSize);
		if (createMilli > 0l) {
			params.put("createMilli", createMilli + "");
		}
		params.put("type", type + "");

		LogUtils.e("URL:" + URL.Get_Posts_ByUserId + params.toString());
		String result = HttpUtils.getInstance().post(URL.Get_Posts_ByUserId, null, params);
		LogUtils.e(TAG, "getTopicList" + result);

		MyTopicEvent event = new MyTopicEvent();
		event.init(TopicAction.Get_TopicList, fromTag);
		event.setCreateMin(createMilli);
		if (TextUtils.isEmpty(result)) {
			event.setMsg(AndroidApplication.getInstance().getString(R.string.str_network_error));
			event.setCode("-1");
			event.setSuccess(false);
		} else {
			TopicListJson topicListJson = GsonUtils.fromJson(result, TopicListJson.class);
			event.setMsg(topicListJson != null ? topicListJson.msg : null);
			event.setCode(topicListJson != null ? topicListJson.code : null);
			if (topicListJson != null && "200".equals(topicListJson.code) && topicListJson.result != null) {
				event.setSuccess(true);
				event.setTopicList(topicListJson.result);
			} else {
				event.setSuccess(false);
			}
		}
		EventBus.getDefault().post(event);
	}

	/**
	 * The flag chooses the Add_Praise or Cancel_Praise endpoint; objTypeId is always "2", and the
	 * user id comes from getUserId() rather than the userId field.
	 */
	private void setPraise(boolean isPraise) {
		Map<String, String> params = new HashMap<>();
		params.put("objId", "" + topicId);
		params.put("userId", "" + getUserId());
		params.put("objTypeId", "2");
		String result;
		if (isPraise) {
			LogUtils.e("URL:" + URL.Add_Praise + params.toString());
			result = HttpUtils.getInstance().post(URL.Add_Praise, null, params);

		} else {
			LogUtils.e("URL:" + URL.Cancel_Praise + params.toString());
			result = HttpUtils.getInstance().post(URL.Cancel_Praise, null, params);
		}
		LogUtils.e(TAG, "setPraise" + result);

		MyTopicEvent event = new MyTopicEvent();
		// The last argument is the negation of the flag: a praise event carries false and an
		// unpraise event carries true.
		event.init(isPraise ? TopicAction.Praise : TopicAction.UnPraise, fromTag, position, !isPraise);
		if (TextUtils.isEmpty(result)) {
			event.setMsg(AndroidApplication.getInstance().getString(R.string.str_network_error));
			event.setCode("-1");
			event.setSuccess(false);
		} else {
			BaseJson baseJson = GsonUtils.fromJson(result, BaseJson.class);
			event.setMsg(baseJson != null ? baseJson.msg : null);
			event.setCode(baseJson != null ? baseJson.code : null);
			if (baseJson != null && "200".equalsIgnoreCase(baseJson.code)) {
				event.setSuccess(true);
			} else {
				event.setSuccess(false);
			}
		}
		EventBus.getDefault().post(event);
	}

	/**
	 * Adding sends objId and objTypeId, while cancelling sends postsIds together with userId from
	 * getUserId().
	 */
	private void setCollection(boolean CollectionStatus) {
		Map<String, String> params = new HashMap<>();
		String result;
		if (CollectionStatus) {
			params.put("objId", "" + topicId);
			params.put("objTypeId", "2");
			LogUtils.e("URL:" + URL.Add_Collection + params.toString());
			result = HttpUtils.getInstance().post(URL.Add_Collection, null, params);

		} else {
			params.put("postsIds", "" + topicId);
			params.put("userId", "" + getUserId());
			LogUtils.e("URL:" + URL.Cancel_Collection + params.toString());
			result = HttpUtils.getInstance().post(URL.Cancel_Collection, null, params);
		}
		LogUtils.e(TAG, "setCollection" + result);

		MyTopicEvent event = new MyTopicEvent();
		// As in setPraise, the final argument is the negation of the flag, so an add event carries
		// false.
		event.init(CollectionStatus ? TopicAction.Collection : TopicAction.UCollection, fromTag, position, !CollectionStatus);
		if (TextUtils.isEmpty(result)) {
			event.setMsg(AndroidApplication.getInstance().getString(R.string.str_network_error));
			event.setCode("-1");
			event.setSuccess(false);
		} else {
			BaseJson baseJson = GsonUtils.fromJson(result, BaseJson.class);
			event.setMsg(baseJson != null ? baseJson.msg : null);
			event.setCode(baseJson != null ? baseJson.code : null);
			if (baseJson != null && "200".equalsIgnoreCase(baseJson.code)) {
				event.setSuccess(true);
			} else {
				event.setSuccess(false);
			}
		}
		EventBus.getDefault().post(event);
	}

	/**
	 * Uses the two-argument post overload and sends the id as "postsIds"; topicId is placed on the
	 * event so subscribers can find the removed item.
	 */
	private void delTopic() {
		Map<String, String> params = new HashMap<>();
		params.put("postsIds", String.valueOf(topicId));
		LogUtils.e("URL:" + URL.Delete_Post + params.toString());
		String result = HttpUtils.getInstance().post(URL.Delete_Post, params);
		LogUtils.e(TAG, "delTopic" + result);

		MyTopicEvent event = new MyTopicEvent();
		event.init(TopicAction.Del_Topic, fromTag, position);
		event.setTopicId(topicId);
		if (!TextUtils.isEmpty(result)) {
			BaseJson baseJson = GsonUtils.fromJson(result, BaseJson.class);
			event.setMsg(baseJson != null ? baseJson.msg : null);
			event.setCode(baseJson != null ? baseJson.code : null);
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

	private boolean isInit;

	/**
	 * Sets the fields read by getTopicList and getCollection; action should be Get_TopicList or
	 * Get_Collection.
	 */
	public void initGetTopicList(int action, String fromTag, long userId, int pageSize, long createMin, int type, boolean isInit) {
		this.action = action;
		this.fromTag = fromTag;
		this.userId = userId;
		this.pageSize = pageSize;
		this.createMilli = createMin;
		this.type = type;
		this.isInit = isInit;
	}

	public void initDelTopic(int action, String fromTag, long topicId, int position) {
		this.action = action;
		this.fromTag = fromTag;
		this.topicId = topicId;
		this.position = position;
	}

	/**
	 * The praise and collection methods read topicId and position, and among the init methods only
	 * this one and initDelTopic set them.
	 */
	public void initPraiseTopic(int action, String fromTag, long topicId, int position, int isPraised) {
		this.action = action;
		this.fromTag = fromTag;
		this.topicId = topicId;
		this.position = position;
		this.isPraised = isPraised;
	}

	/**
	 * Logs the throwable, then leaves the retry decision to the superclass.
	 */
	@Override
	protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
		LogUtils.e(TAG, throwable.toString());
		return super.shouldReRunOnThrowable(throwable, runCount, maxRunCount);
	}
}
