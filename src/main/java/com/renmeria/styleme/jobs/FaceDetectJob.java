/*
 * Uploads the image at imagePath to a landmark-detection endpoint as a multipart file, then posts
 * the parsed FaceDetectionModel, wrapped in a FaceDetectionHolder, on the default EventBus.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.event.FaceDetectionHolder;
import com.renmeria.styleme.models.FaceDetectionModel;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FaceDetectJob extends UserJob {
    String imagePath;
    private static final String TAG = FaceDetectJob.class.getSimpleName();
    public FaceDetectJob(String imagePath){
        this.imagePath = imagePath;
    }

    @Override
    public void onAdded() {}

    @Override
    public void onRun() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_secret", "YOUR_API_SECRET");
        // The File is built from the path without an existence check, and it is sent under the
        // part name "img_file" alongside the key params.
        File file = new File(imagePath);
        String result = HttpUtils.getInstance().requestContainsFile(Constants.ApiUrls.landmarkDetectUrl,null,params, "img_file",file,false);
        LogUtils.info(TAG,"result" + result);
        // An empty response still posts a holder, with a null model, so subscribers must
        // null-check the model rather than wait for a missing event.
        if (TextUtils.isEmpty(result)) {
            EventBus.getDefault().post(new FaceDetectionHolder(null));
            return;
        }
        FaceDetectionModel model = GsonUtils.fromJson(result, FaceDetectionModel.class);
        LogUtils.info(TAG,String.valueOf(model));
        EventBus.getDefault().post(new FaceDetectionHolder(model));
    }
}
