/*
 * Runs a file download chosen by an action code set through setParams, saving the file to the
 * external storage root; nothing is posted back when the download ends.
 */
package com.renmeria.styleme.jobs;

import android.os.Environment;

import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.tools.LogUtils;

/**
 * 按 action 分派任务，action == 1 为下载文件
 */
public class DownloadFileJob extends UserJob {

    private String url;
    private String fileName;
    private static final String TAG = DownloadFileJob.class.getSimpleName();

    private int action;

    @Override
    public void onAdded() {    }

    @Override
    public void onRun() {
        // Zero is the default when setParams was never called, so the job only logs and stops;
        // codes other than 0 and 1 do nothing.
        if (action == 0) {
            LogUtils.info(TAG, " action is null ");
            return;
        }
        switch (action) {
            case 1:
                downloadFile();
                break;
        }
    }

    public void setParams(int action, String fileName, String url) {
        this.action = action;
        this.fileName = fileName;
        this.url = url;
    }

    /*
    * 下载文件到外部存储根目录，没有回调
    * */
    private void downloadFile() {
        LogUtils.error("URL:" + url);
        HttpUtils.getInstance().downFile(url, fileName, Environment.getExternalStorageDirectory().getAbsolutePath());
    }
}
