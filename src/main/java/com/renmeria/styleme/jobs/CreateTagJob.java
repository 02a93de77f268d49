/*
 * Creates a tag on the server from a name and a tag type, then broadcasts a TagResult on the
 * default EventBus, using the same request, parse and post sequence as the other jobs here.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.event.TagResult;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.CreateTagGson;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CreateTagJob extends UserJob {

    /**
     * 标签名
     */
    public String name;
    /**
     * 标签类型
     */
    public String tagsType;

    private static final String TAG = CreateTagJob.class.getSimpleName();

    public CreateTagJob(String name, String tagsType) {
        super();
        this.name = name;
        this.tagsType = tagsType;
    }

    @Override
    public void onAdded() {}

    @Override
    public void onRun() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", name);
        // Both values go into the map as given, so a null name or type is stored as a null value.
        params.put("tagsType", tagsType);
        String result = HttpUtils.getInstance().post(Constants.ApiUrls.createTagUrl, null, params);
        LogUtils.debug(TAG, "onRun()" + result);

        TagResult tagResult = new TagResult();

        // Failure comes from an empty response, a null parse or a code other than "200", where the
        // server msg becomes the failure text; on "200" the parsed tag is attached.
        if (TextUtils.isEmpty(result)) {
            tagResult.markFailed();
        } else {
            CreateTagGson createTagGson = GsonUtils.fromJson(result, CreateTagGson.class);
            if (createTagGson == null) {
                tagResult.markFailed();
            } else if (("200").equals(createTagGson.code)) {
                tagResult.tag = createTagGson.result;
            } else {
                tagResult.markFailedWith(createTagGson.msg);
            }
        }
        EventBus.getDefault().post(tagResult);
    }
}
