/*
 * Uploads the image at the given path to the face-detection endpoint as the multipart field
 * "img_file", sending api_key and api_secret as headers, then parses the JSON reply into a
 * FaceDetectionModel. Both outcomes go out as a FaceDetectionEvent on the default EventBus, with a
 * null model when the request returned nothing.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.events.FaceDetectionEvent;
import com.renmeria.styleme.models.FaceDetectionModel;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.constants.URL;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FaceDetectionJob extends BaseJob {

    private static final String TAG = FaceDetectionJob.class.getSimpleName();
    String path;

    public FaceDetectionJob(String path) {
        this.path = path;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Map<String, String> header = new HashMap<>();
        header.put("api_key", "YOUR_API_KEY");
        header.put("api_secret", "YOUR_API_SECRET");
        File file = new File(path);
        String result = HttpUtils.getInstance().requestContainsFile(URL.FACE_DET_LANDM_ATTR_494COMP, null, header, "img_file", file, false);
        // Subscribers must check for a null model, which marks an empty response.
        if (TextUtils.isEmpty(result)) {
            EventBus.getDefault().post(new FaceDetectionEvent(null));
            return;
        }
        FaceDetectionModel faceDetectionModel = GsonUtils.fromJson(result, FaceDetectionModel.class);
        LogUtils.i(TAG, faceDetectionModel.toString());
        EventBus.getDefault().post(new FaceDetectionEvent(faceDetectionModel));
    }

    @Override
    protected void onCancel() {

    }
}
