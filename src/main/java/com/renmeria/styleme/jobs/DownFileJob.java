/*
 * Background job that downloads a file through HttpUtils into the external storage root directory;
 * the caller sets the action with initDownApk or init before queueing, and onRun dispatches on it.
 */
package com.renmeria.styleme.jobs;

import android.os.Environment;

import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.tools.LogUtils;

public class DownFileJob extends BaseJob {

    private static final String TAG = DownFileJob.class.getSimpleName();
    private int action;
    private String tag;
    private String url;

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // 0 is the field's default, so this means no init method ran; the switch below then
        // matches nothing and the job ends quietly.
        if (action == 0) {
            LogUtils.i(TAG, " action is null ");
        }
        switch (action) {
            case DownFileAction.Down_Apk:
                DownApk();
                break;
        }
    }

    @Override
    protected void onCancel() {

    }

    public void init(int action, String tag) {
        this.action = action;
        this.tag = tag;
    }

    public void initDownApk(int action, String tag, String url) {
        this.action = action;
        this.tag = tag;
        this.url = url;
    }

    /**
     * The tag is handed to HttpUtils together with the URL and the target directory.
     */
    private void DownApk() {
        LogUtils.e("URL:" + url);
        HttpUtils.getInstance().downFile(url, tag, Environment.getExternalStorageDirectory().getAbsolutePath());
    }


    public interface DownFileAction {
        int Down_Apk = 1;
    }

}
