/*
 * Uploads images as multipart requests and posts a DownloadResult on the EventBus. The mode passed
 * to the constructor picks single upload, which needs setFilePath, or batch upload, which needs
 * setFilePaths. The matching setter must be called before the job runs, because the other field
 * stays null. Both paths put imageTag, not a file path, into the result's filePath, so subscribers
 * can match the reply to the request.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.event.DownloadResult;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.SaveImageJson;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.image.ApiUrls;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UploadImageJob extends UserJob {
    private static final String TAG = UploadImageJob.class.getSimpleName();

    private int mode; // =1 single image; =2 multiple iamges
    private String filePath;
    private ArrayList<String> filePaths;
    private String imageTag;

    public UploadImageJob(String imageTag, int mode) {
        this.imageTag = imageTag;
        this.mode = mode;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        LogUtils.debug("UploadImageJob  is Running");
        // A mode other than 1 or 2 does nothing and posts no event.
        switch (mode) {
            case 1:
                uploadSingleImage();
                break;
            case 2:
                uploadImageFiles();
                break;
            default:
                break;

        }

    }

    private void uploadImageFiles() {
        Map<String, String> params = new HashMap<String, String>();
        // Every image is declared as PNG, whatever format the files are in.
        params.put("mimeType", "image/png");

        LogUtils.error(ApiUrls.batchSaveImageUrl + params.toString());
        String jsonString = HttpUtils.getInstance().requestContainsFile_all(ApiUrls.batchSaveImageUrl, null, params, "imageFiles", filePaths);

        LogUtils.error(jsonString);
        DownloadResult result = new DownloadResult();
        // imageTag is stored in filePath, so this field identifies the request rather than naming
        // a file.
        result.filePath = imageTag;

        if (TextUtils.isEmpty(jsonString)) {
            result.markFailed();
        } else {
            SaveImageJson gson = GsonUtils.fromJson(jsonString, SaveImageJson.class);
            if (gson == null) {
                result.markFailed();
            } else if ("200".equals(gson.code)) {
                result.media = gson.result;
                // Only the batch path copies resultNum into status; single uploads leave status
                // untouched.
                result.status = gson.result.resultNum;
            } else {
                result.markFailedWith(gson.msg);
            }
        }
        EventBus.getDefault().post(result);

    }

    private void uploadSingleImage() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("mimeType", "image/png");

        LogUtils.error(ApiUrls.saveUploadImageUrl + params.toString());
        File file = new File(filePath);
        // The single file is sent under the "file" field, while the batch upload sends its files
        // under "imageFiles".
        String jsonString = HttpUtils.getInstance().requestContainsFile(ApiUrls.saveUploadImageUrl, null, params, "file", file);

        LogUtils.error(jsonString);
        DownloadResult result = new DownloadResult();
        result.filePath = imageTag;

        if (TextUtils.isEmpty(jsonString)) {
            result.markFailed();
        } else {
            SaveImageJson gson = GsonUtils.fromJson(jsonString, SaveImageJson.class);
            if (gson == null) {
                result.markFailed();
            } else if ("200".equals(gson.code)) {
                result.media = gson.result;
            } else {
                result.markFailedWith(gson.msg);
            }
        }
        EventBus.getDefault().post(result);

    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFilePaths(ArrayList<String> filePaths) {
        this.filePaths = filePaths;
    }
}
