/*
 * Uploads one audio file as a multipart request under the "audioFile" field and posts an
 * AudioUploadResult on the EventBus. An empty reply or unparsable JSON marks failure, a non-"200"
 * code marks failure with the server's message, and success stores the returned audio.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.event.AudioUploadResult;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.UploadAudioGson;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.image.ApiUrls;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UploadAudioJob extends UserJob {
    private static final String TAG = UploadAudioJob.class.getSimpleName();

    String filePath;

    public UploadAudioJob(String filePath) {
        super();
        this.filePath = filePath;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        Map<String, String> params = new HashMap<String, String>();
        // The file name sent is always "audio.amr", whatever the actual file path.
        params.put("fileName", "audio.amr");


        // The file is not checked for existence here; the upload helper gets it as is.
        File file = new File(filePath);
        String jsonString = HttpUtils.getInstance().requestContainsFile(ApiUrls.audioSaveUrl, null, params, "audioFile", file);
        LogUtils.error(TAG, jsonString + "");
        AudioUploadResult result = new AudioUploadResult();
        if (TextUtils.isEmpty(jsonString)) {
            result.markFailed();
        } else {
            UploadAudioGson gson = GsonUtils.fromJson(jsonString, UploadAudioGson.class);
            if (gson == null) {
                result.markFailed();
            } else if ("200".equals(gson.code)) {
                result.audio = gson.result;
            } else {
                result.markFailedWith(gson.msg);
            }
        }

        EventBus.getDefault().post(result);
    }

}
