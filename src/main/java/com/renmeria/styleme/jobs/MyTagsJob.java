/*
 * Fetches the tag list from the server when the job queue runs the job, and broadcasts the outcome
 * as a TagList event on the default EventBus. onRun sends tagsType 2, parses the reply with
 * GsonUtils and posts one TagList. That event is marked failed for an empty or unparseable reply,
 * marked failed with the server's message for a non-200 code, and otherwise carries the parsed
 * tags.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.event.TagList;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.MyTagsGson;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.image.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyTagsJob extends UserJob {

    private static final String TAG = MyTagsJob.class.getSimpleName();

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {

        Map<String, String> params = new HashMap<>();
        params.put("tagsType", "2");

        String result = HttpUtils.getInstance().post(ApiUrls.myTagUrl, null, params);
        LogUtils.debug(TAG, "onRun()" + result);
        //加载Tag的结果
        TagList tagState = new TagList();
        if (TextUtils.isEmpty(result)) {
            tagState.markFailed();
        } else {
            MyTagsGson json = GsonUtils.fromJson(result, MyTagsGson.class);
            if (json == null) {
                tagState.markFailed();
            } else if ("200".equals(json.code)) {
                tagState.tags = json.result;
            } else {
                tagState.markFailedWith(json.msg);
            }
        }
        EventBus.getDefault().post(tagState);
    }
}
