/*
 * Shows a full-screen camera preview, records up to 30 seconds of MP4 video, and hands the scanned
 * file back to the caller. A screen-bright wake lock is held while the activity is in the
 * foreground. The camera is opened when the preview surface is created. configureCameraParams
 * picks a frame rate and video size that prepareRecorder later feeds into a MediaRecorder driving
 * the unlocked camera. Stopping, whether by button or by the duration cap, releases both recorder
 * and camera and asks whether to send. Sending runs a media scan and returns the resulting Uri.
 * camera, mediaRecorder, cameraId and videoPath are shared across the lifecycle, button and
 * recorder callbacks.
 */
package com.renmeria.styleme.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.PermissionsChecker;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.camera.CameraUtils;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;


@SuppressWarnings("deprecation")
public class RecorderVideoActivity extends BaseActivity implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener,
        SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Adds CAMERA to the audio and storage permissions, and is requested with code 0, the code
     * onActivityResult checks.
     */
    private static final String[] requiredPermissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    private boolean hasPermission;
    private PermissionsChecker permissionChecker;

    private MediaRecorder mediaRecorder;
    private SurfaceHolder surfaceHolder;
    private VideoView mVideoView;
    private ImageView mRecordControl;
    private ImageView mRecordStart;
    private Chronometer mRecordChronometer;
    private Button mSwitchCamera;
    private Camera camera;
    private PowerManager.WakeLock wakeLock;
    /**
     * Stays empty until prepareRecorder assigns a path; sendVideo refuses to run while it is
     * empty.
     */
    String videoPath = "";
    /**
     * These 480x480 defaults apply only if configureCameraParams never finds any preview sizes.
     */
    private int videoWidth = 480;
    private int videoHeight = 480;
    /**
     * Holds the CameraInfo facing constants, 0 for back and 1 for front. switchCamera toggles it,
     * and prepareRecorder uses it to pick the orientation hint.
     */
    private int cameraId = 0;
    Camera.Parameters cameraParams = null;
    /**
     * -1 means no supported rate was found, in which case prepareRecorder leaves the recorder's
     * frame rate unset.
     */
    int frameRate = -1;
    MediaScannerConnection scanner = null;
    ProgressDialog progressDialog = null;
    @Override
    protected int getLayoutId() {
        return R.layout.em_recorder_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // Released and nulled in onPause and onDestroy; onResume creates a new one when it finds
        // null.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "RecordActivity");
        wakeLock.acquire();

        permissionChecker = new PermissionsChecker(this);
        requestPermissions();
        super.onCreate(savedInstanceState);
        setTitle(R.string.recording_video);
        initViews();
    }

    private void requestPermissions() {
        if (permissionChecker.lacksPermissions(requiredPermissions)) {
            hasPermission = false;
            Navigator.getInstance().requestPermissions(this, 0, requiredPermissions);
        } else {
            hasPermission = true;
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

    private void initViews() {
        mSwitchCamera = (Button) findViewById(R.id.switch_btn);
        mSwitchCamera.setOnClickListener(this);
        mSwitchCamera.setVisibility(View.VISIBLE);

        mVideoView = (VideoView) findViewById(R.id.mVideoView);
        mRecordControl = (ImageView) findViewById(R.id.recorder_start);
        mRecordStart = (ImageView) findViewById(R.id.recorder_stop);
        mRecordControl.setOnClickListener(this);
        mRecordStart.setOnClickListener(this);
        surfaceHolder = mVideoView.getHolder();
        surfaceHolder.addCallback(this);
        // Push-buffer surfaces are needed for camera preview on older platform versions; newer
        // ones ignore the setting.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        mRecordChronometer = (Chronometer) findViewById(R.id.chronometer);
    }

    /**
     * Releases the recorder before the camera, because the recorder drives the unlocked camera.
     */
    public void back(View v) {

        releaseMediaRecorder();
        releaseCamera();

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the lock from onCreate is still held, so only resumes after an
        // onPause create a new one.
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "RecordActivity");
            wakeLock.acquire();
        }
    }

    @SuppressLint("NewApi")
    private boolean openCamera() {
        boolean isopen = false;
        try {
            if (cameraId == 0)
                this.camera = Camera.open(CameraInfo.CAMERA_FACING_BACK);
            else
                this.camera = Camera.open(CameraInfo.CAMERA_FACING_FRONT);

            camera.getParameters();
            camera.lock();
            isopen = true;
            surfaceHolder = mVideoView.getHolder();
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            this.camera.setDisplayOrientation(90);
        } catch (Exception e) {
            EMLog.e("video", "init Camera fail " + e.getMessage());
            Navigator.getInstance().requestPermissions(this, 0, requiredPermissions);
            isopen = false;
        }
        return isopen;
    }

    // Prefers 15 fps and a 640x480 preview size, else the middle of the supported sizes.
    private void configureCameraParams() {
        if (camera == null) {
            finish();
            return;
        }
        Camera.Parameters parameters = camera.getParameters();

        List<Integer> frameRates = parameters.getSupportedPreviewFrameRates();
        if (frameRates != null && frameRates.size() > 0) {
            // Sorting ascending makes the fallback the lowest supported rate; for example, [10,
            // 24, 30] without 15 yields 10.
            Collections.sort(frameRates);
            boolean contains15 = false;
            for (int i = 0; i < frameRates.size(); i++) {
                if (frameRates.get(i) == 15) {
                    contains15 = true;
                }
            }
            if (contains15) {
                frameRate = 15;
            } else
                frameRate = frameRates.get(0);
        }

        List<Camera.Size> videoSizes = CameraUtils.getPreviewSizes(camera);
        if (videoSizes != null && videoSizes.size() > 0) {
            Collections.sort(videoSizes, new CameraUtils.PreviewSizeComparator());

            boolean sizeok = false;
            for (int i = 0; i < videoSizes.size(); i++) {
                Camera.Size size = videoSizes.get(i);
                if (size != null && size.width == 640 && size.height == 480) {
                    videoWidth = size.width;
                    videoHeight = size.height;
                    sizeok = true;
                    break;
                }
            }

            if (!sizeok) {
                // Example: with 5 sizes the middle index is 5 / 2 = 2; with a single size it is 0.
                int medium = videoSizes.size() / 2;
                if (medium >= videoSizes.size())
                    medium = videoSizes.size() - 1;
                Camera.Size size = videoSizes.get(medium);
                videoWidth = size.width;
                videoHeight = size.height;
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * The recorder_start view begins recording, and the recorder_stop view ends it and asks
     * whether to send. Send goes to sendVideo; cancel deletes the file and finishes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_btn:
                switchCamera();
                break;
            case R.id.recorder_start:
                // The UI switches into recording mode only when the recorder actually started; on
                // failure the buttons stay as they were.
                if (startRecording()) {
                    Toast.makeText(RecorderVideoActivity.this, R.string.The_video_to_start, Toast.LENGTH_SHORT).show();
                    mSwitchCamera.setVisibility(View.INVISIBLE);
                    mRecordControl.setVisibility(View.INVISIBLE);
                    mRecordControl.setEnabled(false);
                    mRecordStart.setVisibility(View.VISIBLE);
                    // The chronometer is based on the current elapsed time so that it counts from
                    // zero.
                    mRecordChronometer.setBase(SystemClock.elapsedRealtime());
                    mRecordChronometer.start();
                }
                break;
            case R.id.recorder_stop:
                // Disabled at once so a second tap cannot stop the recording again.
                mRecordStart.setEnabled(false);
                stopRecording();
                mSwitchCamera.setVisibility(View.VISIBLE);
                mRecordChronometer.stop();
                mRecordControl.setVisibility(View.VISIBLE);
                mRecordStart.setVisibility(View.INVISIBLE);
                new AlertDialog.Builder(this).setMessage(R.string.Whether_to_send).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sendVideo(null);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (videoPath != null) {
                            File file = new File(videoPath);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        finish();
                    }
                }).setCancelable(false).show();
                break;

            default:
                break;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Keeps the latest holder, which prepareRecorder uses for the recorder's preview surface.
        this.surfaceHolder = holder;

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (this.camera == null) {
            if (!openCamera()) {
                showCameraErrorDialog();
                return;
            }
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            configureCameraParams();
        } catch (Exception e) {
            EMLog.e("video", "start preview fail " + e.getMessage());
            showCameraErrorDialog();
        }
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        EMLog.v("video", "surfaceDestroyed");
    }

    public boolean startRecording() {
        // Short-circuit: an existing recorder is reused; otherwise prepareRecorder must succeed
        // before start() is called.
        if (mediaRecorder != null || prepareRecorder()) {
            mediaRecorder.setOnInfoListener(this);
            mediaRecorder.setOnErrorListener(this);
            mediaRecorder.start();
            return true;
        }
        return false;
    }

    @SuppressLint("NewApi")
    private boolean prepareRecorder() {

        boolean isopen = false;
        try {
            if (!EaseCommonUtils.isSdcardExist()) {
                showNoSdCardDialog();
            } else {

                if (this.camera == null) {
                    if (!openCamera()) {
                        showCameraErrorDialog();
                        return false;
                    }
                }

                mVideoView.setVisibility(View.VISIBLE);

                // The preview is stopped and the camera unlocked so the recorder can take control
                // of it.
                camera.stopPreview();

                mediaRecorder = new MediaRecorder();

                camera.unlock();
                mediaRecorder.setCamera(camera);
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
                mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

                // 270 degrees for the front camera and 90 for the back camera give a portrait file
                // that matches the 90-degree preview.
                if (cameraId == 1)
                    mediaRecorder.setOrientationHint(270);
                else
                    mediaRecorder.setOrientationHint(90);

                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                mediaRecorder.setVideoSize(videoWidth, videoHeight);
                // 3 * 128 * 1024 = 393216 bits per second.
                mediaRecorder.setVideoEncodingBitRate(3 * 128 * 1024);
                if (frameRate != -1)
                    mediaRecorder.setVideoFrameRate(frameRate);
                // The millisecond timestamp gives each recording its own file name.
                videoPath = PathUtil.getInstance().getVideoPath() + "/" + System.currentTimeMillis() + ".mp4";
                mediaRecorder.setOutputFile(videoPath);
                // At 30000 ms the recorder calls onInfo with MAX_DURATION_REACHED.
                mediaRecorder.setMaxDuration(30000);
                mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
                mediaRecorder.prepare();
                isopen = true;

            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
            isopen = false;
        } catch (IOException e) {
            e.printStackTrace();
            isopen = false;
        } catch (Exception e) {
            e.printStackTrace();
            isopen = false;
        }
        if (!isopen) {
            releaseMediaRecorder();
        }
        return isopen;
    }

    public void stopRecording() {
        // Listeners are detached first so no callback fires during teardown. stop() throws a
        // RuntimeException when nothing usable was recorded, and that case is only logged.
        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setOnInfoListener(null);
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                EMLog.e("video", "stopRecording error:" + e.getMessage());
            }
        }
        releaseMediaRecorder();
        // The camera is released as well, so a later recording reopens it through prepareRecorder.
        if (camera != null) {
            camera.stopPreview();
            releaseCamera();
        }
    }

    private void releaseMediaRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    protected void releaseCamera() {
        // Exceptions from stopping or releasing the camera are swallowed.
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
        }

    }

    @SuppressLint("NewApi")
    public void switchCamera() {

        // Does nothing without an open camera or with fewer than two cameras. The button is
        // disabled while the swap runs.
        if (camera == null || Camera.getNumberOfCameras() < 2) {
            return;
        }

        mSwitchCamera.setEnabled(false);

        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }

        // Toggles between the two facing constants, opening the other camera and recording the new
        // id.
        switch (cameraId) {
            case CameraInfo.CAMERA_FACING_BACK: {
                camera = Camera.open(CameraInfo.CAMERA_FACING_FRONT);
                cameraId = CameraInfo.CAMERA_FACING_FRONT;
            }
                break;
            case CameraInfo.CAMERA_FACING_FRONT: {
                camera = Camera.open(CameraInfo.CAMERA_FACING_BACK);
                cameraId = CameraInfo.CAMERA_FACING_BACK;
            }
                break;
        }

        try {
            camera.lock();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(mVideoView.getHolder());
            camera.startPreview();
        } catch (IOException exception) {
            camera.release();
            camera = null;
        }
        mSwitchCamera.setEnabled(true);
    }

    /**
     * The scanner is created once and reused. connect() leads to onMediaScannerConnected, which
     * scans videoPath; onScanCompleted then disconnects, dismisses the progress dialog and returns
     * the Uri as the "uri" extra on this activity's own intent before finishing.
     */
    public void sendVideo(View view) {

        if (TextUtils.isEmpty(videoPath)) {
            EMLog.e("Recorder", "recorder fail please try again!");
            return;
        }
        if (scanner == null) {
            scanner = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {
                public void onMediaScannerConnected() {
                    scanner.scanFile(videoPath, "video/*");
                }

                public void onScanCompleted(String path, Uri uri) {
                    EMLog.d("RecorderVideoActivity", "scanner completed");
                    scanner.disconnect();
                    progressDialog.dismiss();
                    setResult(RESULT_OK, getIntent().putExtra("uri", uri));
                    finish();
                }
            });
        }
        // The progress dialog is created once and cannot be cancelled, so the user waits until the
        // scan completes.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("processing...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        scanner.connect();
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        EMLog.v("video", "onInfo");
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            EMLog.v("video", "max duration reached");
            stopRecording();
            mSwitchCamera.setVisibility(View.VISIBLE);
            mRecordChronometer.stop();
            mRecordControl.setVisibility(View.VISIBLE);
            mRecordStart.setVisibility(View.INVISIBLE);
            mRecordChronometer.stop();
            mRecordControl.setEnabled(true);
            if (videoPath != null) {
                String s = getResources().getString(R.string.Whether_to_send);
                new AlertDialog.Builder(this).setMessage(s).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sendVideo(null);
                    }
                }).setNegativeButton(R.string.cancel, null).setCancelable(false).show();
            }
            return;
        }

    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        EMLog.e("video", "recording onError:");
        stopRecording();
        Toast.makeText(this, "Recording error has occurred. Stopping the recording", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases whatever recorder, camera and wake lock are still held when the activity goes away.
        releaseMediaRecorder();
        releaseCamera();
        // The wake lock may already be null when onPause has run.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public void onBackPressed() {
        back(null);
    }


    /**
     * The dialog cannot be cancelled; its only button finishes the activity.
     */
    private void showCameraErrorDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.prompt).setMessage(R.string.Open_the_equipment_failure).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                finish();
            }
        }).setCancelable(false).show();
    }

    /**
     * The dialog cannot be cancelled; its only button finishes the activity.
     */
    private void showNoSdCardDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.prompt).setMessage("No sd card!").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                finish();
            }
        }).setCancelable(false).show();
    }

}
