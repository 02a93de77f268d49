/*
 * Checks the server for a newer app version, asks the user, then downloads the package in the
 * background while a notification shows progress. start registers on EventBus and queues a job
 * whose reply arrives as a PublishState in onEventMainThread. handleUpdateInfo then either shows a
 * confirm dialog or, on a manual check, a toast. onConfirm builds the notification and starts
 * downloadTask on a new thread. That thread writes the progress field and posts message codes to
 * handler, which updates the same notification and finally attaches an install intent for the
 * written file.
 */
package com.renmeria.styleme.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.PublishState;
import com.renmeria.styleme.jobs.UserActionJob;
import com.renmeria.styleme.tools.DialogHelper;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.MyIOUtil;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.share.ShareHelper2;
import com.renmeria.styleme.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppUpdater implements DialogHelper.TitleDialogListener {
    private final static String TAG = AppUpdater.class.getSimpleName();
    private NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews notificationView;
    private String downloadUrl;
    private String updateInfo;
    private String apkFileName;
    private String downloadedFilePath;
    private int progress = 0;
    private boolean cancelled = false;
    private Context context;
    private boolean manualCheck;
    private Intent mainIntent;
    private PendingIntent pendingIntent;

    private Thread downloadThread;
    private int notificationId = 1001;

    // -1: download failed, 10: progress changed, 11: download finished
    private Handler handler = new Handler() {
        // Runs on the Looper of the thread that built this object, so the download thread never
        // touches the RemoteViews itself. Every case re-notifies with the same notificationId,
        // which replaces the existing notification rather than adding another.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    // notificationView and notification are always set here, because
                    // initNotification runs before the download thread can post any message.
                    notificationView.setTextViewText(R.id.notificationPercent, "下载失败");
                    notificationManager.notify(notificationId, notification);
                    break;

                case 10:
                    LogUtils.error("progress:" + progress);
                    // progress is written by the download thread before it posts 10, so this reads
                    // the latest value, which may be ahead of the value at send time.
                    notificationView.setTextViewText(R.id.notificationPercent, progress + "%");
                    notificationView.setProgressBar(R.id.notificationProgress, 100, progress, false);
                    notificationManager.notify(notificationId, notification);
                    LogUtils.error("msg.what" + msg.what);
                    break;

                case 11:
                    LogUtils.error("msg.what" + msg.what);
                    // Swaps the content intent from opening MainActivity to installing the file,
                    // and FLAG_AUTO_CANCEL removes the notification once it is tapped.
                    Intent installIntent = createInstallIntent();
                    pendingIntent = PendingIntent.getActivity(context, 0, installIntent, 0);
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    notificationView.setProgressBar(R.id.notificationProgress, 100, 100, false);
                    notificationView.setTextViewText(R.id.notificationPercent, "下载成功，点击安装");
                    notification.contentIntent = pendingIntent;
                    notificationManager.notify(notificationId, notification);
                    break;
            }
        }
    };

    /**
     * Computed once when the class loads; downloadTask and createInstallIntent both build the file
     * path from it.
     */
    private static final String downloadDir = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/Download";
    private Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            HttpURLConnection con = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // downloadUrl and apkFileName come from handleUpdateInfo, which runs before the
                // dialog whose confirm starts this thread.
                URL url = new URL(downloadUrl);
                con = (HttpURLConnection) url.openConnection();
                con.connect();
                int contentLength = con.getContentLength();
                is = con.getInputStream();

                File file = new File(downloadDir);
                if (!file.exists()) {
                    // mkdir creates only the last path level, so the parent storage directory must
                    // already exist.
                    file.mkdir();
                }
                File apk = new File(downloadDir, apkFileName);
                int len;
                int totalLen = 0;
                byte[] temp = new byte[2048];
                fos = new FileOutputStream(apk);
                do {
                    len = is.read(temp);
                    totalLen += len;
                    // Example: with contentLength 4096, the first 2048-byte read gives
                    // 2048/4096*100 = 50. If the length is unknown (-1), the value is negative and
                    // no progress messages are sent until the end.
                    int progress2 = (int) (((float) totalLen / contentLength) * 100);
                    LogUtils.error("progress2 : " + progress2);
                    // Posts 10 only when the whole percent rises, so at most about 100 updates
                    // reach the handler. At end of stream, read returns -1, which forces this
                    // branch, posts 11 after one second, and breaks before write could receive -1.
                    if (progress2 > progress || len < 0) {
                        progress = progress2;
                        if (len < 0) {
                            handler.sendEmptyMessageDelayed(11, 1000);
                            LogUtils.error("sendEmptyMessage : 11");
                            break;
                        } else {
                            handler.sendEmptyMessage(10);
                            LogUtils.error("sendEmptyMessage : 10");
                        }
                    }

                    fos.write(temp, 0, len);
                } while (!cancelled);
                downloadedFilePath = apk.getAbsolutePath();
                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(-1);
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(-1);
            } finally {
                MyIOUtil.close(fos);
                MyIOUtil.close(is);
                if (con != null) {
                    con.disconnect();
                }
            }
        }
    };


    public AppUpdater(Context context) {
        this.context = context;
    }

    /**
     * Registration comes before the job is queued, so this object is already listening when the
     * job's result is posted.
     */
    public void start(boolean manualCheck) {
        this.manualCheck = manualCheck;

        EventBus.getDefault().register(this);
        UserActionJob userActionJob = new UserActionJob();
        // Action 9 is matched by case 9 in onEventMainThread, and TAG lets the reply be told apart
        // from other PublishState events.
        userActionJob.setActionAndTag(9, TAG);
        getJobManager().addJob(userActionJob);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishState info) {
        // Events whose text is not TAG are ignored and leave the subscription in place.
        if (info != null && !TextUtils.isEmpty(info.getText()) && TAG.equalsIgnoreCase(info.getText())) {
            switch (info.getCount()) {
                case 9:
                    if (info.isChecked()) {
                        handleUpdateInfo(info);
                    }
                    break;
            }
            // Unregisters after any event carrying TAG, even when the count is not 9 or the check
            // failed, so a later check needs another start call.
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onConfirm() {
        // Reads the URL saved by handleUpdateInfo rather than the downloadUrl field, and refuses
        // to start when it is empty.
        String upUrl = ShareHelper2.getInstance().getString("upUrl", "");
        LogUtils.error(TAG + upUrl);
        if (TextUtils.isEmpty(upUrl)) {
            ToastUtils.showText(context, "下载链接有误");
        } else {
            startDownload();
        }
    }

    @Override
    public void onCancel() {
    }

    private void startDownload() {
        // The notification must exist before the thread starts, since every handler case
        // dereferences its fields.
        initNotification();
        startDownloadThread();
    }

    private void initNotification() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // pendingIntent is still null on a first download; it is replaced below once mainIntent
        // exists.
        notification = new Notification.Builder(context).setContentTitle(context.getString(R.string.app_name))
                .setContentText("开始下载")
                .setContentIntent(pendingIntent)
                .build();
        notification.icon = R.drawable.ic_launcher;
        notification.tickerText = "开始下载";

        notificationView = new RemoteViews(context.getPackageName(), R.layout.notification_item);

        notificationView.setTextViewText(R.id.notificationTitle, "正在下载新的安装包");
        notificationView.setTextViewText(R.id.notificationPercent, "0%");
        notificationView.setProgressBar(R.id.notificationProgress, 100, 0, false);

        notification.contentView = notificationView;
        mainIntent = new Intent(context, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // While downloading, tapping the notification reopens MainActivity; SINGLE_TOP reuses it
        // if it is already on top.
        pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, 0);
        notification.contentIntent = pendingIntent;

        //将下载任务添加到任务栏中
        notificationManager.notify(notificationId, notification);
    }

    private void startDownloadThread() {
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    private void handleUpdateInfo(PublishState info) {
        // A location matching none of these three codes counts as an available update; a matching
        // code only shows the tag as a toast, and only when the check was manual.
        if (!info.getLocation().equalsIgnoreCase("200")
                && !info.getLocation().equalsIgnoreCase("200104")
                && !info.getLocation().equalsIgnoreCase("200108")) {
            downloadUrl = info.getAddress().downloadUrl;
            updateInfo = info.getAddress().updeInfo;
            // The file name must be set here, because both downloadTask and createInstallIntent
            // rebuild the path from it.
            apkFileName = extractFileName(downloadUrl);
            ShareHelper2.getInstance().putString("upUrl", info.getAddress().downloadUrl);
            DialogHelper.showTitleTextDialog(context, R.string.update_title, info.getAddress().updeInfo, false, this);
        } else {
            if (manualCheck) {
                ToastUtils.showText(context, info.getTag());
            }
        }
    }

    public Intent createInstallIntent() {
        File apkFile = new File(downloadDir, apkFileName);
        Intent intent = new Intent(Intent.ACTION_VIEW);  //为Intent设置Action属性
        intent.addCategory(Intent.CATEGORY_DEFAULT);  //为Intent设置Category属性
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");  //为Intent设置DATA和Type属性
        return intent;
    }

    protected JobQueueManager getJobManager() {
        return AndroidApplication.getInstance().getAccountManager();
    }

    /**
     * Takes the text after the last slash: "a/b/app.apk" gives "app.apk", and a string with no
     * slash is returned whole.
     */
    private String extractFileName(String url) {
        int seperatorIndex = url.lastIndexOf("/");
        String fileName = (seperatorIndex < 0) ? url : url.substring(seperatorIndex + 1, url.length());
        return fileName;
    }
}
