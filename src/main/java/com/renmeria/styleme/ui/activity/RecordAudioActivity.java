/*
 * Records one press-and-hold voice clip of up to 60 seconds to a single AMR file and returns its
 * path and length to the caller. Pressing record_voice_iv builds a fresh MediaRecorder, starts it
 * and starts a once-per-second countdown on timerHandler. Releasing the button uploads the clip or
 * discards it, and so do the recorder's info and error callbacks; each of these paths goes through
 * stopRecord. The fields recorder, recording, countdown and recordedSeconds are shared by the
 * touch handler, the timer ticks and the recorder callbacks. Permissions are checked on create and
 * again whenever recording is attempted without them.
 */
package com.renmeria.styleme.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.PermissionsChecker;
import com.renmeria.styleme.tools.ToastUtils;

import java.io.File;

public class RecordAudioActivity extends BaseActivity implements MediaRecorder.OnErrorListener,
        MediaRecorder.OnInfoListener, View.OnTouchListener {

    private static Handler sHandler = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audiorecord_layout;
    }

    @Bind(R.id.record_voice_iv)
    ImageView mRecordAudioIv;
    private ImageView mIconIv = null;
    private Dialog mDialog = null;
    private MediaRecorder recorder;
    /**
     * Equals 60 minus countdown after each tick, and is returned as record_duration.
     */
    private int recordedSeconds = 0;

    /**
     * Cleared before the recorder is stopped, so a timer tick that arrives after a stop returns
     * without doing anything.
     */
    private volatile boolean recording;
    private String outputPath = "/sdcard/recording.amr";
    private Object lock = new Object();
    private long recordStartTime;

    /**
     * Requested with request code 0, which is the only code that onActivityResult handles.
     */
    private static final String[] requiredPermissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    private boolean hasPermission;
    private PermissionsChecker permissionChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionChecker = new PermissionsChecker(this);
        checkPermissions();
        // Touch, not click, drives recording: ACTION_DOWN starts it and ACTION_UP ends it.
        mRecordAudioIv.setOnTouchListener(this);
    }

    /**
     * Deletes the previous clip first so that a stale file is never uploaded. The output format
     * must be set before the encoder. The 60000 ms cap matches the 60-second countdown, and 8000
     * Hz is the sampling rate of AMR-NB.
     */
    private void initRecorder() {
        deleteOutputFile();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setAudioChannels(1);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(outputPath);
        recorder.setMaxDuration(60000);
        recorder.setAudioSamplingRate(8000);
        recorder.setOnInfoListener(this);
        recorder.setOnErrorListener(this);
    }

    /**
     * Cancels pending ticks before the recorder is released. If releaseRecorder throws, the catch
     * below swallows it and neither the finish step nor the delete step runs.
     */
    public void stopRecord(boolean upload) {
        try {
            timerHandler.removeMessages(0);
            timeLl.setVisibility(View.GONE);
            mRecordAudioIv.setImageResource(R.drawable.icon_speak_normal);
            releaseRecorder();
            if (upload) {
                finishWithResult(true, outputPath);
            } else {
                deleteOutputFile();
            }

        } catch (Exception e) {
        }
    }

    private void deleteOutputFile() {
        File file = new File(outputPath);
        if (file.exists()) {
            file.delete();
        }
    }

    private long recordStopTime;

    /**
     * Returning true on ACTION_DOWN keeps the later UP and CANCEL events coming to this listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.record_voice_iv) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!hasPermission) {
                    ToastUtils.showResId(this, R.string.str_no_permission_record_read_write_external_storage);
                    checkPermissions();
                } else {
                    promptTv.setText(R.string.str_loose_end);
                    startRecording();
                }
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                recordStopTime = System.currentTimeMillis();
                promptTv.setText(R.string.str_press_speak);
                // Example: a press held for 800 ms counts as too short and its file is deleted. A
                // press held for 1500 ms is uploaded, but only if recording is still true; onInfo
                // may already have stopped and uploaded the clip.
                if ((recordStopTime - recordStartTime) >= 1000) {
                    if (recording) {
                        stopRecord(true);
                    }
                } else {
                    ToastUtils.showResId(this, R.string.str_voice_too_short);
                    stopRecord(false);
                }
                return false;
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                onRecordFailed();
                return false;
            }
        }

        return true;
    }

    // Ticks the countdown each second; an output file still empty after a tick means recording failed.
    Handler timerHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0:
                    if (recorder == null || !recording) {
                        return;
                    }
                    // Trace: countdown starts at 60, so the first tick shows 59 and sets
                    // recordedSeconds to 1, and the 60th tick shows 0 and sets it to 60.
                    timeTv.setText((--countdown) + "");
                    recordedSeconds = 60 - countdown;
                    if (countdown >= 0) {
                        File f = new File(outputPath);
                        if (f.length() == 0) {
                            onRecordFailed();
                        } else {
                            timerHandler.sendEmptyMessageDelayed(0, 1000);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * prepare() must precede start(). The start time is taken before start() so the one-second
     * check in onTouch measures the whole press. Pending ticks are removed before a new one is
     * posted, which keeps a single tick chain running. Any exception routes to onRecordFailed.
     */
    private void startRecording() {
        if (!hasPermission) {
            return;
        }
        try {
            initRecorder();
            recordedSeconds = 0;
            if (recorder != null && !recording) {
                recorder.prepare();
            }
            mRecordAudioIv.setImageResource(R.drawable.icon_speak_press);
            recordStartTime = System.currentTimeMillis();
            recorder.start();
            recording = true;
            countdown = 60;
            timeTv.setText((countdown) + "");
            timeLl.setVisibility(View.VISIBLE);
            timerHandler.removeMessages(0);
            timerHandler.sendEmptyMessageDelayed(0, 1000);
        } catch (RuntimeException e) {
            onRecordFailed();
            e.printStackTrace();
        } catch (Exception e) {
            onRecordFailed();
            e.printStackTrace();
        }
    }

    /**
     * recording is cleared before stop(). The finally block releases the recorder even when stop()
     * throws, and the exception then propagates to the caller.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recording = false;
            try {
                recorder.stop();
            } finally {
                recorder.release();
                recorder = null;
            }
        }
    }

    /**
     * Resets the prompt, shows the storage/record permission toast and discards the clip.
     */
    private void onRecordFailed() {
        promptTv.setText(R.string.str_press_speak);
        ToastUtils.showResId(this, R.string.str_no_permission_record_read_write_external_storage);
        stopRecord(false);
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        recording = false;
        stopRecord(false);
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        recording = false;
        switch (what) {
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                stopRecord(true);
                break;
            default:
                stopRecord(false);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // A result code of 1 is treated as denial; any other code grants permission.
                if (resultCode == 1) {
                    hasPermission = false;
                    ToastUtils.showResId(this, R.string.str_no_permission_record_read_write_external_storage);
                } else {
                    hasPermission = true;
                }
                break;
            default:
                break;
        }
    }

    @Bind(R.id.record_rl)
    RelativeLayout recordRl;
    private int countdown;
    @Bind(R.id.prompt_tv)
    TextView promptTv;
    @Bind(R.id.time_ll)
    LinearLayout timeLl;
    @Bind(R.id.time_tv)
    TextView timeTv;

    /**
     * Tapping the record_rl area finishes with record_success false, whether or not a file exists.
     */
    @OnClick(R.id.record_rl)
    public void onClickView(View view) {
        switch (view.getId()) {
            default:
                finishWithResult(false, outputPath);
                break;
        }
    }

    /**
     * The result code is always RESULT_OK; the caller must read record_success to tell success
     * from failure.
     */
    private void finishWithResult(boolean result, String outputFile) {
        Intent i = new Intent();
        i.putExtra("record_success", result);
        i.putExtra("record_path", outputFile);
        i.putExtra("record_duration", recordedSeconds);
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    private void checkPermissions() {
        // Sets hasPermission right away when nothing is missing; otherwise onActivityResult sets
        // it after the request returns.
        if (permissionChecker.lacksPermissions(requiredPermissions)) {
            hasPermission = false;
            Navigator.getInstance().requestPermissions(this, 0, requiredPermissions);
        } else {
            hasPermission = true;
        }
    }
}
