/*
 * Runs one of two blocking POST queries, chosen by the action given to setAction, and broadcasts
 * the outcome as a SearchResultState on the default EventBus. Callers fill the fields through the
 * setters and setAction before the job runs. Action 1 searches products by keyId and/or keyName
 * with paging and an optional createMilli cutoff, and action 2 fetches the users for a tag id.
 * Each event carries the query kind (1 or 2) and the request tag, so subscribers can tell which
 * request it answers. An action other than 1 or 2 posts no event.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.SearchResultState;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.FollowerListJson;
import com.renmeria.styleme.net.gson.SERPCommJson;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.image.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class KeySearchJob extends UserJob {

	private String TAG;
	/**
	 * Static, so this one value is shared by every instance; each product search sends a page size
	 * of 30.
	 */
	private static int pageSize = 30;
	private String keyId;
	private String keyName;
	/**
	 * Sent as pageNum+"", so if setPageNum was never called the request carries the text "null".
	 */
	private String pageNum;
	/**
	 * Zero means no cutoff, and querySearch then leaves createMilli out of the request.
	 */
	private long createMilli;
	private int searchType;
	/**
	 * Like TAG, set through setAction; it applies to this job only.
	 */
	private int action;

	public KeySearchJob() {
	}

	@Override
	public void onAdded() {
	}

	@Override
	public void onRun() {
		// The action defaults to 0 until setAction is called, so a job run without it only logs.
		if (action == 1) {

			querySearch(keyId, keyName, pageNum);

		}else if(action == 2) {

			queryTag(keyId);
			
		}else if(action == 0){
			LogUtils.debug(TAG, " action is null ");
		}
	}
	/**
	 * The request tag is both the log tag and the identifier put on the posted event, so this must
	 * be called before the job runs.
	 */
	public void setAction(int action,String requestTag) {
		this.action = action;
		this.TAG = requestTag;
	}

	private void queryTag(String keyId) {
		String url = ApiUrls.queryUserByTagIdUrl;// 请求URL
		Map<String, String> params = new HashMap<String, String>();
		// An empty keyId is only logged, and the request is still sent with no tagId.
		if (!TextUtils.isEmpty(keyId)) {//有keyId
			params.put("tagId", keyId+"");
		}else {
			LogUtils.error(TAG, "keyId   == null !!!");
		}
		LogUtils.error("URL:"+url+params.toString());
		String jsonString = HttpUtils.getInstance().post(url, null, params);// post请求
		LogUtils.error(TAG+jsonString);
		SearchResultState result = new SearchResultState();//后台通知
		// A null or empty body counts as a network failure, reported with code "-1" and the
		// network error string.
		if (TextUtils.isEmpty(jsonString)) {
			result.update(2, TAG , "-1",AndroidApplication.getInstance().getString(R.string.str_network_error));
			result.setLoaded(false);
		}else {
			FollowerListJson gsonResult = GsonUtils.fromJson(jsonString, FollowerListJson.class);
			if (gsonResult == null) {
				result.update(2, TAG , "-1",AndroidApplication.getInstance().getString(R.string.str_network_error));
			} else {
				result.update(2, TAG , gsonResult.code, gsonResult.msg);
			}
			// Only code "200" counts as success; any other code passes the server's msg through
			// with loaded false.
			if (gsonResult!=null && "200".equals(gsonResult.code)) {
				result.setLoaded(true);
				result.setUsers(gsonResult.result);
			}else {
				result.setLoaded(false);
			}
		}
		EventBus.getDefault().post(result);
	
	}

	private void querySearch(String keyId, String keyName, String pageNum) {
		String url = ApiUrls.queryProductsUrl;// 请求URL
		Map<String, String> params = new HashMap<String, String>();
		// keyName is sent whenever it is non-empty, with or without keyId; if both are empty, the
		// request still goes out with only the paging and type fields.
		if (!TextUtils.isEmpty(keyId)) {//有keyId
			params.put("keyId", keyId+"");
			if (!TextUtils.isEmpty(keyName)) {//有keyName
				params.put("keyName", keyName+"");
			}
		}else {//无keyId
			if (!TextUtils.isEmpty(keyName)) {
				params.put("keyName", keyName+"");
			}else {//无keyName
				LogUtils.error(TAG, "keyId and  keyName == null !!!");
			}
		}
		if (createMilli!=0) {//有对比时间
			params.put("createMilli", createMilli+"");
		}
		params.put("pageNum", pageNum+"");
		params.put("pageSize", pageSize+"");
		params.put("searchType", searchType+"");
		LogUtils.error("URL:"+url+params.toString());
		String jsonString = HttpUtils.getInstance().post(url, null, params);// post请求
		LogUtils.error(TAG+jsonString);
		SearchResultState result = new SearchResultState();//后台通知
		if (TextUtils.isEmpty(jsonString)) {
			result.update(1	, TAG , "-1" , AndroidApplication.getInstance().getString(R.string.str_network_error));
			result.setLoaded(false);
		}else {
			SERPCommJson gsonResult = GsonUtils.fromJson(jsonString, SERPCommJson.class);
			if (gsonResult == null) {
				result.update(1, TAG , "-1" , AndroidApplication.getInstance().getString(R.string.str_network_error));
			} else {
				result.update(1, TAG, gsonResult.code, gsonResult.msg);
			}
			if (gsonResult!=null && "200".equals(gsonResult.code)) {
				result.setLoaded(true);
				result.setResults(gsonResult.result.data);
				// The server's createMilli is passed on to subscribers as the result timestamp.
				result.setTimestamp(gsonResult.result.createMilli);
			}else {
				result.setLoaded(false);
			}
		}
		EventBus.getDefault().post(result);
	
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setCreateMilli(long createMilli) {
		this.createMilli = createMilli;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

}
