/*
 * Background job that, for job type 4401, posts a paged footprint-list request and broadcasts the
 * result as a FootprintState on the default EventBus. Callers set the type, tag and page through
 * setRequest and setPageNum before the job runs. onRun reads those fields and hands off to
 * fetchFootprints, which copies the request tag into the posted state so subscribers can tell
 * responses apart.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.FootprintState;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.FootprintListJson;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FootprintListJob extends UserJob {

    /**
     * Selects the branch in onRun; any value other than 4401 makes onRun do nothing and post no
     * event.
     */
    private int jobType;
    private String requestTag;
    private int pageNum;

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        switch (jobType) {
            // footprint list request
            case 4401:
                fetchFootprints();
                break;
        }
    }

    private void fetchFootprints() {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "30");
        // A page number of zero or below, including the unset default of 0, sends no pageNum at
        // all; the page size is always 30.
        if (pageNum > 0) {
            params.put("pageNum", "" + pageNum);
        }
        LogUtils.error("URL:" + Constants.ApiUrls.footprintListUrl + params.toString());
        String data = HttpUtils.getInstance().post(Constants.ApiUrls.footprintListUrl, null, params);
        LogUtils.error(requestTag + data);
        FootprintState footprintState = new FootprintState();
        // A null or empty response is reported with code "-1" and the localized network error
        // text, and marked not loaded.
        if (TextUtils.isEmpty(data)) {
            footprintState.update(4401, requestTag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            footprintState.setLoaded(false);
        } else {
            FootprintListJson footprintListJson = GsonUtils.fromJson(data, FootprintListJson.class);
            // When parsing yields null, update is skipped, so the state carries no code or message
            // from the server, only loaded=false below.
            if (footprintListJson != null) {
                footprintState.update(4401, requestTag, footprintListJson.code, footprintListJson.msg);
            }
            // Only the string code "200" counts as success; any other code keeps the server's code
            // and message but leaves the state not loaded and without footprints.
            if (footprintListJson == null || !"200".equals(footprintListJson.code)) {
                footprintState.setLoaded(false);
            } else {
                footprintState.setLoaded(true);
                footprintState.setFootprints(footprintListJson.result);
                if (pageNum == 1) {
                    footprintState.setEmpty(true);
                } else {
                    footprintState.setEmpty(false);
                }
            }
        }
        // Reached on every path, so exactly one event is posted per fetch, from the thread running
        // the job.
        EventBus.getDefault().post(footprintState);
    }

    public void setRequest(int jobType, String requestTag) {
        this.jobType = jobType;
        this.requestTag = requestTag;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
