/*
 * Sends the post payload held in data to the create-post endpoint when the job runs, and reports
 * the outcome as a PostResult on the default EventBus. setData has to be called before the job
 * runs, because the constructor sets only label and onRun reads data.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.event.PostResult;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.CreatePostGson;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CreatePostJob extends UserJob {

    private String label;
    /**
     * Request body sent under the "data" key; it stays null until setData is called.
     */
    private String data;
    private static final String TAG = CreatePostJob.class.getSimpleName();

    public CreatePostJob(String label) {
        super();
        this.label = label;
    }

    @Override
    public void onAdded() {}

    @Override
    public void onRun() {
        LogUtils.error(TAG,"onRun()CreatePostJob");

        Map<String, String> params = new HashMap<String, String>();
        params.put("data", data);
        LogUtils.error(TAG,Constants.ApiUrls.createPostUrl + "  params:" + params.toString());

        String result = HttpUtils.getInstance().post(Constants.ApiUrls.createPostUrl,null,params);
        LogUtils.error(TAG,"onRun()" + result);

        PostResult mPostResult = new PostResult();

        // An empty or null response, an unparseable body and a non-"200" code each end in a failed
        // result; a "200" code stores the parsed result in post. The result is posted once, after
        // these branches.
        if (TextUtils.isEmpty(result)) {
            mPostResult.markFailed();
        } else {
            CreatePostGson mCreatePostGson = GsonUtils.fromJson(result, CreatePostGson.class);
            if (mCreatePostGson == null) {
                mPostResult.markFailed();
            } else if (("200").equals(mCreatePostGson.code)) {
                mPostResult.post = mCreatePostGson.result;
            } else {
                mPostResult.markFailedWith(mCreatePostGson.msg);
            }
        }
        EventBus.getDefault().post(mPostResult);
    }

    public void setData(String data) {
        this.data = data;
    }
}
