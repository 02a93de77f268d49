/*
 * Runs a camera capture screen: it opens the selected camera, picks 16:9 preview and picture
 * sizes, tracks device tilt, and passes each captured picture, or an image picked from the
 * gallery, to SavePhotoFragment. onCreate restores or loads the camera id, flash mode and image
 * parameters. onViewCreated posts a message to viewHandler, which inflates the preview, registers
 * this fragment as its surface callback and starts a DCIM scan. surfaceCreated then opens the
 * camera and starts the preview. onStop and surfaceDestroyed release the camera, and onResume
 * reopens it once the preview exists. The pictureReady flag blocks a second capture until the
 * current one is delivered, and EventBus delivers image folder lists that set the album thumbnail.
 */
package com.renmeria.styleme.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.TitledItemList;
import com.renmeria.styleme.models.ImageFolder;
import com.renmeria.styleme.tools.CommonDialogs;
import com.renmeria.styleme.tools.ImageUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.scan.ImageScanTask;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.camera.ImageParameters;
import com.renmeria.styleme.ui.view.camera.SquareCameraPreview;
import com.facebook.imagepipeline.common.ResizeOptions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** this class controll the camera preview and taking picture operation*/
public class CameraFragment extends BaseFragment implements Camera.PictureCallback, SurfaceHolder.Callback {
    public static final String TAG = CameraFragment.class.getSimpleName();
    /**
     * pictureReady is true only while the preview is running and no capture is pending;
     * takePicture ignores taps while it is false.
     */
    private boolean pictureReady = false;
    /**
     * girlSelected defaults to true and travels to SavePhotoFragment with every picture or gallery
     * image.
     */
    private boolean girlSelected = true;
    /**
     * permissionDialogShowing keeps repeated open failures from stacking more than one settings
     * dialog.
     */
    private boolean  permissionDialogShowing= false;
    /**
     * previewInitialized turns true once viewHandler has inflated the preview; onResume checks it
     * so it does not open the camera before a surface exists.
     */
    private boolean previewInitialized = false;
    private View rootView;
    /**
     * cameraId is passed to Camera.open as an index and is also compared with the CameraInfo
     * facing constants when switching cameras.
     */
    private int cameraId;
    /**
     * flashMode stays null until it is restored or the flash button is tapped; while null, no
     * flash mode is applied and the label is left unchanged.
     */
    private String flashMode;


    /**
     * camera is non-null only between a successful open and the next release.
     */
    private Camera camera;

    /**
     * surfaceHolder is stored in surfaceCreated and reused each time startPreview attaches the
     * camera to it.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * imageParameters survives configuration changes through the saved state and is passed on to
     * SavePhotoFragment.
     */
    private ImageParameters imageParameters;
    private OrientationTracker orientationTracker;

    @Bind(R.id.auto_flash_icon)
    TextView mTvFlash;


    @Bind(R.id.camera_iv_flash)
    LinearLayout mLlFlash;
    @Bind(R.id.camera_iv_switch)
    ImageView mIvSwitch;
    @Bind(R.id.camera_iv_ablum)
    CustomDraweeView mCdCover;
    @Bind(R.id.camera_iv_capture)
    ImageView mIvCapture;
    @Bind(R.id.camera_iv_boy)
    ImageView mIvBoy;
    @Bind(R.id.camera_iv_girl)
    ImageView mIvGirl;
    @Bind(R.id.camera_ll_sex)
    LinearLayout mLlSex;
    @Bind(R.id.camera_iv_close)
    ImageView mIvClose;
    @Bind(R.id.camera_vs_preview)
    ViewStub mVsPreview;

    /**
     * preview stays null until viewHandler inflates the ViewStub.
     */
    SquareCameraPreview preview;
    /** return a new instance of CameraFragment.class*/
    public static Fragment  newInstance() {
        return new CameraFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The tracker needs a Context, so it is created on attach; it starts listening only once
        // enable is called in onViewCreated or onResume.
        orientationTracker = new OrientationTracker(context);
        getTag();
    }

    @Override
    protected void initViews() {


    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camera;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.error(TAG, "onCreate");
        EventBus.getDefault().register(this);
        // A null bundle means a fresh start: the camera id comes from the cache and the image
        // parameters start empty.
        if (savedInstanceState == null) {
            cameraId = loadCameraId();
            imageParameters = new ImageParameters();
        } else {
            // These keys must match the ones written in onSaveInstanceState.
            cameraId = savedInstanceState.getInt("camera_id");
            flashMode = savedInstanceState.getString("flash_mode");
            imageParameters = savedInstanceState.getParcelable("image_info");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.error(TAG,"onViewCreated");
        rootView = view;
        orientationTracker.enable();
        // The boy/girl picker is shown every time the view is created and hides itself once a
        // choice is tapped.
        mLlSex.setVisibility(View.VISIBLE);
        // Preview setup is posted to the handler so it runs on a later pass of the main loop; the
        // saved bundle travels in the message so the handler can tell a fresh start from a
        // restore.
        Message msg = Message.obtain();
        msg.getData().putBundle("savedInstanceState",savedInstanceState);
        viewHandler.sendMessage(msg);
    }

    /**
     * The Handler is built without a Looper, so it runs on the thread that creates the fragment,
     * which is the thread onViewCreated posts from.
     */
    Handler viewHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Making the ViewStub visible inflates its layout, so the preview view can only be
            // found, through rootView, after this call.
            mVsPreview.setVisibility(View.VISIBLE);
            LogUtils.error(TAG,"handleMessage");
            preview = (SquareCameraPreview) rootView.findViewById(R.id.camera_scp_preview);
            // Registering for surface callbacks makes surfaceCreated open the camera once the
            // surface is ready.
            preview.getHolder().addCallback(CameraFragment.this);
            imageParameters.isPortrait =getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            previewInitialized = true;
            // Only a fresh start measures the preview; a restored imageParameters already holds
            // the sizes and rotations.
            if(msg.getData().getBundle("savedInstanceState")==null){
                preview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        imageParameters.previewWidth=preview.getWidth();
                        imageParameters.previewHeight=preview.getHeight();
                        Log.e(TAG,"onGlobalLayout: mImageParameters.mPreviewWidth="+preview.getWidth()+"mImageParameters.mPreviewHeight"+imageParameters.previewHeight);
                        // Picture rotation starts out equal to the preview rotation, both computed
                        // from the measured preview.
                        imageParameters.pictureRotation=imageParameters.previewRotation=imageParameters.computePreviewRotation();
                        Log.e(TAG,"parameters: "+imageParameters.describe());

                        // The listener removes itself after the first layout so the sizes are
                        // captured once; API 16 renamed the removal method.
                        if(Build.VERSION.SDK_INT>=16){
                            preview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }else{
                            preview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });

            }
            refreshFlashLabel();
            String dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    .getAbsolutePath();
            // The TAG argument matches the title that onEventMainThread accepts.
            new ImageScanTask(getActivity(), dcim, TAG);
        }
    };




    /**
     * Looks the label up through getView, so it does nothing once the view is gone; a null or
     * unrecognised flashMode leaves the text as it is.
     */
    private void refreshFlashLabel() {
        View rootView = getView();
        if (rootView != null) {
            TextView label = ((TextView) rootView.findViewById(R.id.auto_flash_icon));
            if ("auto".equalsIgnoreCase(flashMode)) {
                label.setText(R.string.camera_auto);
            } else if ("on".equalsIgnoreCase(flashMode)) {
                label.setText(R.string.camera_on);
            } else if ("off".equalsIgnoreCase(flashMode)) {
                label.setText(R.string.camera_off);
            }
        }
    }


    /** save some necessory information into bundle*/
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The camera id, flash mode and image parameters are the three values onCreate reads back.
        outState.putInt("camera_id", cameraId);
        outState.putString("flash_mode", flashMode);
        outState.putParcelable("image_info", imageParameters);
        super.onSaveInstanceState(outState);
    }

    /** open the specified camera
     * @param cameraId  the id of Camera
     * */
    private void openCamera(int cameraId) {
        // Camera.open throws if the camera cannot be opened, for example when it is busy or
        // permission is denied, which leads to the dialog below.
        try {
            camera = Camera.open(cameraId);
            preview.setCamera(camera);
            Log.d(TAG, "Open camera with id " + cameraId);
        } catch (Exception e) {
            Log.d(TAG, "Can't open camera with id " + cameraId);
            e.printStackTrace();
            // If open succeeded but setCamera threw, camera is non-null and no dialog is shown.
            if (camera == null && !permissionDialogShowing) {
                CommonDialogs.showTextDialogWithTitle(getActivity(), getString(R.string.tip_open_storage_and_camera), new CommonDialogs.TextDialogListener() {
                    @Override
                    public void onConfirm() {
                        permissionDialogShowing = false;
                        getDataManager().openCurrentAppSettings(getContext());
                    }

                    @Override
                    public void onCancel() {
                        permissionDialogShowing = false;
                    }
                });
                // The flag is set after showing the dialog, and both buttons clear it, so another
                // failure while the dialog is up shows nothing new.
                permissionDialogShowing = true;
            }

        }
    }

    /** refresh camera preview(first release camera, then reopen it)*/
    private void reopenCamera() {
        // The current camera is stopped and released before opening cameraId, since the same
        // camera cannot be opened twice.
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
        openCamera(cameraId);
        // The preview starts only when the open succeeded.
        if (camera != null)
            startPreview();
    }

    /** start camera preview*/
    private void startPreview() {

        // Orientation and parameters are set before the preview display is attached and started.
        updateDisplayOrientation();
        configureParameters();

        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            // Both ready flags turn on only after startPreview succeeds; on an exception they keep
            // their previous values.
            setPictureReady(true);
            setFocusReady(true);

        } catch (Exception e) {
            Log.d(TAG, "Can't start camera preview due to IOException " + e);
            e.printStackTrace();
        }
    }

    /** stop camera preview*/
    private void stopPreview() {
        // The flags are cleared before stopping, so a tap during shutdown cannot start a capture
        // or a focus.
        setPictureReady(false);
        setFocusReady(false);
        camera.stopPreview();
        if (preview != null)
            preview.setCamera(null);
    }

    private void setPictureReady(boolean pictureReady) {
        this.pictureReady = pictureReady;

    }

    private void setFocusReady(boolean focusReady) {
        if (preview != null)
            preview.setIsFocusReady(focusReady);
    }

    /** update the camera oriention to display properly*/
    private void updateDisplayOrientation() {
        // Combines the camera's mounting angle with the screen rotation. Back camera at 90 on a
        // ROTATION_0 screen gives (90 - 0 + 360) % 360 = 90. Front camera at 270 on a ROTATION_90
        // screen gives (360 - (360 % 360)) % 360 = 0; the front case subtracts from 360 to undo
        // the mirror.
        int result = 0;

        CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Needs an attached activity; getActivity returns null after detach.
        WindowManager wm = getActivity().getWindowManager();
        int rotation = wm.getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
            result = (360 - ((info.orientation + degrees) % 360)) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        imageParameters.displayOrientation = result;
        // layoutRotation keeps the raw screen rotation in degrees next to the computed display
        // orientation.
        imageParameters.layoutRotation = degrees;

        // The values are stored even with no camera open and applied only when one is.
        if (camera != null)
            camera.setDisplayOrientation(imageParameters.displayOrientation);
    }

    /** set the parameters to camera
     * 包括闪光灯模式,相机预览尺寸,实际捕获图片尺寸*/
    private void configureParameters() {
        if (camera != null) {
            // Does nothing without an open camera; changes collect in the Parameters copy and take
            // effect only at setParameters.
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size bestPreviewSize = findBestPreviewSize(parameters);
            Camera.Size bestPictureSize = findBestPictureSize(parameters);

            parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
            parameters.setPictureSize(bestPictureSize.width, bestPictureSize.height);
            Log.e(TAG," Camera.Parameters bestPreviewSizebestPreviewSize.height"+bestPreviewSize.height+"bestPreviewSize.width"+bestPreviewSize.width);
            Log.e(TAG," Camera.Parameters bestPictureSizebestPictureSize.height"+bestPictureSize.height+"bestPictureSize.width"+bestPictureSize.width);
            // Continuous-picture focus is set only when the camera lists it; otherwise the camera
            // keeps its default focus mode.
            if (parameters.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            List<String> flashModes = parameters.getSupportedFlashModes();
            // getSupportedFlashModes returns null for cameras without a flash, and a null
            // flashMode never matches, so in both cases the camera keeps its current flash
            // setting.
            if (flashModes != null && flashModes.contains(flashMode)) {
                parameters.setFlashMode(flashMode);
            }

            LogUtils.info("SettedPreviewSize", "width: " + parameters.getPreviewSize().width+" height"+
                    parameters.getPreviewSize().height);
            LogUtils.info("SettedPictureSize", "width: " + parameters.getPictureSize().width+" height"+
                    parameters.getPictureSize().height);
            camera.setParameters(parameters);
        }
    }

    /** find the widest 16:9 preview size not higher than 2000
     * @param parameters  the shooting parameters
     * */
    private Camera.Size findBestPreviewSize(Camera.Parameters parameters) {
        // This loop only logs the supported sizes.
        for(int i=0;i<parameters.getSupportedPreviewSizes().size();i++){
            LogUtils.info("PreviewSize", "width:" + parameters.getSupportedPreviewSizes().get(i).width+"height:"+
                    parameters.getSupportedPreviewSizes().get(i).height);
        }
        // Preview sizes taller than 2000 pixels are excluded.
        Camera.Size result = pickBestSize( parameters.getSupportedPreviewSizes(),2000);
        return result;
    }

    /** find the widest 16:9 picture size not higher than 2000
     * @param parameters  the shooting parameters
     * */
    private Camera.Size findBestPictureSize(Camera.Parameters parameters) {
        for(int i=0;i<parameters.getSupportedPictureSizes().size();i++){
            LogUtils.info("PictureSize", "width:" + parameters.getSupportedPictureSizes().get(i).width+"height:"+
                    parameters.getSupportedPictureSizes().get(i).height);
        }
        return pickBestSize(parameters.getSupportedPictureSizes(), 2000);
    }

    /** picking the proper size from the list
     * @param sizeList the list for picking
     * @param maxHeight the max height of the size*/
    private Camera.Size pickBestSize(List<Camera.Size> sizeList, int maxHeight) {
        // Keeps the widest size no taller than maxHeight whose width/16 equals height/9 in integer
        // division. 1920x1080 gives 120 == 120 and matches; 640x480 gives 40 vs 53 and is skipped;
        // with both 1280x720 and 1920x1080 present, 1920x1080 wins as the wider one.
        Camera.Size result = null;
        for (Camera.Size size : sizeList) {
            if (size.height <= maxHeight) {
                boolean ratioOfDigitsAreTheSame = size.width / 16 == size.height / 9;
                boolean sizeIsBigger = result == null || size.width > result.width;
                if (ratioOfDigitsAreTheSame && sizeIsBigger) {
                    result = size;
                }
            }
        }


        // With no 16:9 match, the third entry from the end of the list is returned; a list with
        // fewer than three entries makes get throw IndexOutOfBoundsException.
        if (result == null) {
            Log.d(TAG, "cannot find the best camera size");
            return sizeList.get(sizeList.size() - 3);
        }
        return result;
    }

    /**find front camera id*/
    private int findFrontCameraId() {
        // Returns the CameraInfo facing constant itself, which the caller then uses as the camera
        // index for Camera.open.
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT))
            return CameraInfo.CAMERA_FACING_FRONT;
        else
            return getDefaultCameraId();

    }

    /**find default camera id*/
    private int getDefaultCameraId() {
        return CameraInfo.CAMERA_FACING_BACK;
    }

    //operations
    //TAKE PICTURE
    private void takePicture() {
        // Clearing the flag before takePicture makes extra taps do nothing until onPictureTaken
        // sets it again.
        if (pictureReady) {
            setPictureReady(false);
            orientationTracker.commitOrientation();

            // This fragment is passed as the fourth callback, so onPictureTaken receives the JPEG
            // data.
            if (camera != null)
                camera.takePicture(null, null, null, this);
        }
    }

    @Override
    public void onResume() {
        LogUtils.error(TAG,"onResume");
        super.onResume();
        orientationTracker.enable();
        // On the first resume previewInitialized is false and surfaceCreated opens the camera;
        // later resumes reopen the camera that onStop released.
        if (camera == null&&previewInitialized) {
            LogUtils.error(TAG,"onResume  restartPreview");
            reopenCamera();
        }
    }

    @Override
    public void onStop() {
        LogUtils.error(TAG,"onStop");
        orientationTracker.disable();

        // Releasing in onStop frees the camera whenever the fragment is no longer visible.
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
        super.onStop();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        LogUtils.error(TAG,"surfaceCreated");
        this.surfaceHolder = surfaceHolder;
        // Opening here means the preview starts only once a surface exists to draw into.
        openCamera(cameraId);
        if (camera != null)
            startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // This releases the camera but leaves the ready flags and the preview's camera reference
        // as they were.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // After unbinding, the view fields are null, which the delayed runnables in onClick check
        // for.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode== Activity.RESULT_OK){
            switch (requestCode){
                // 10000 is the request code that onClick uses for the gallery picker.
                case 10000:
                    Uri imageUri =data.getData();
                    if(imageUri == null){
                        ToastUtils.showResId(getContext(),R.string.get_image_failed);
                        return;
                    }
                    // A gallery image is passed as a file path, with no bytes and rotation 0.
                    String path = ImageUtils.getFilePath(getContext(),imageUri);
                    // This screen is replaced by SavePhotoFragment in the same container.
                    getFragmentManager().beginTransaction().replace(R.id.fragment_container,SavePhotoFragment.newInstance(path,
                            null, 0, imageParameters,girlSelected),SavePhotoFragment.TAG).commit();
                    break;

                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;

            }
        }

    }

    /** pass the picture taken and its rotation to SavePhotoFragment
     * */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // computePictureRotation reads the tracker, so the rotation reflects how the device was
        // held.
        int rotation = computePictureRotation();
        Log.d(TAG,"Rotate Picture by: "+rotation);
        getFragmentManager().beginTransaction().replace(R.id.fragment_container,
                SavePhotoFragment.newInstance(null,data, rotation, imageParameters,girlSelected),SavePhotoFragment.TAG).commit();
        // Capture is re-enabled here, once the picture has been passed on.
        setPictureReady(true);
    }

    /** compute the rotation of the image taken from the device orientation and the camera orientation
     * @return the computed rotation
     */
    private int computePictureRotation() {
        //从OrientationTracker中取出用户旋转过的角度
        int deviceOrientation = orientationTracker.consumeOrientation();
        CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation;

        // Back camera at 90 with the device at 270 gives (270 + 90) % 360 = 0. Front camera at 270
        // with the device at 90 gives (270 - 90 + 360) % 360 = 180; adding 360 keeps the front
        // result from going negative.
        if (info.facing == CameraInfo.CAMERA_FACING_FRONT)
            rotation = (info.orientation - deviceOrientation + 360) % 360;
        else
            rotation = (deviceOrientation + info.orientation) % 360;


        return rotation;
    }

    /** tracking the Orientation of the device
     * so that the taken picture can be rotated to a proper position*/
    private static class OrientationTracker extends OrientationEventListener {
        /**
         * orientation holds the latest quantized reading, one of 0, 90, 180 or 270.
         */
        private int orientation;
        /**
         * savedOrientation holds the value copied by the last commit.
         */
        private int savedOrientation;

        public OrientationTracker(Context context) {
            super(context,SensorManager.SENSOR_DELAY_NORMAL);
        }

        @Override
        public void onOrientationChanged(int i) {
            // ORIENTATION_UNKNOWN, which is reported for example while the device lies flat, is
            // ignored, so the last known orientation is kept.
            if (i != ORIENTATION_UNKNOWN) {
                orientation = quantizeOrientation(i);
            }
        }

        /**
         * Rounds a 0-359 degree reading to the nearest quarter turn, with boundary values going to
         * the lower bucket: 30 -> 0, 45 -> 0, 46 -> 90, 200 -> 180, 315 -> 270, 340 -> 0.
         */
        private int quantizeOrientation(int degree) {
            int result;
            if (degree <= 315 && degree > 45) {
                if (degree > 45 && degree <= 135)
                    result = 90;
                else if (degree > 135 && degree <= 225)
                    result = 180;
                else if (degree > 225 && degree <= 315)
                    result = 270;
                else
                    throw new RuntimeException("The physics as we know them are no more. Watch out for anomalies.");
            } else
                result = 0;

            return result;
        }

        public void commitOrientation() {
            savedOrientation = orientation;
        }

        public int consumeOrientation() {
            // Commits again before returning, so the result is the reading current at the moment
            // of the call rather than the one saved when the shutter was pressed.
            commitOrientation();
            return savedOrientation;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TitledItemList event) {
        // Only lists whose title matches this class's simple name are handled; events meant for
        // other screens are ignored.
        if (event == null || !CameraFragment.class.getSimpleName().equals(event.title))
            return;
        List<ImageFolder> list =  event.items;
        // An empty or null folder list leaves the album thumbnail unchanged.
        if(list==null||list.size()<=0)return;
        // The first folder's cover becomes the thumbnail, decoded at 45dp square to fit the
        // button.
        mCdCover.loadImageWithRequest("file://" + list.get(0).cover.path,
                new ResizeOptions(ScreenUtils.dipToPx(getContext(),45.0F),
                        ScreenUtils.dipToPx(getContext(),45.0F)));
    }

    @OnClick({R.id.camera_iv_flash, R.id.camera_iv_switch, R.id.camera_iv_capture,
            R.id.camera_iv_ablum, R.id.camera_iv_boy, R.id.camera_iv_girl,
            R.id.camera_iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera_iv_flash:
                // Each tap cycles the flash auto -> on -> off -> auto; a null or unknown mode
                // starts at auto.
                if (Camera.Parameters.FLASH_MODE_AUTO.equalsIgnoreCase(flashMode)) {
                    flashMode = Camera.Parameters.FLASH_MODE_ON;
                } else if (Camera.Parameters.FLASH_MODE_ON.equalsIgnoreCase(flashMode)) {
                    flashMode = Camera.Parameters.FLASH_MODE_OFF;
                } else {
                    flashMode = Camera.Parameters.FLASH_MODE_AUTO;
                }

                refreshFlashLabel();
                // The new mode is applied straight away when a camera is open, and otherwise on
                // the next startPreview.
                configureParameters();
                break;
            case R.id.camera_iv_switch:
                // Front switches to back; anything else switches to front, or to back when the
                // device reports no front camera.
                if (cameraId == CameraInfo.CAMERA_FACING_FRONT)
                    cameraId = getDefaultCameraId();
                else
                    cameraId = findFrontCameraId();
                // The choice is cached before reopening, so loadCameraId picks it up on the next
                // fresh start.
                saveCameraId(cameraId);
                reopenCamera();
                break;
            case R.id.camera_iv_ablum:
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, 10000);
                break;
            case R.id.camera_iv_capture:
                takePicture();
                break;
            case R.id.camera_iv_boy:
                girlSelected = false;
                // The picker is hidden after a 100 ms delay; the null check covers the case where
                // the views were unbound in the meantime.
                mLlSex.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mLlSex!=null)
                            mLlSex.setVisibility(View.GONE);
                    }
                },100);
                break;
            case R.id.camera_iv_girl:
                girlSelected = true;
                mLlSex.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mLlSex!=null)
                            mLlSex.setVisibility(View.GONE);
                    }
                },100);
                break;
            case R.id.camera_iv_close:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    public int loadCameraId() {
        // -1 means no camera has been saved yet, in which case the back camera is used; otherwise
        // the same key is read again and that value is returned.
        int cameraid = AndroidApplication.getInstance().getCacheManager().getInt2("user_selected_cameraid", -1);
        cameraid = cameraid == -1 ?getDefaultCameraId() : AndroidApplication.getInstance().getCacheManager().getInt2("user_selected_cameraid", -1);
        return cameraid;
    }

    public void saveCameraId(int cameraid) {
        AndroidApplication.getInstance().getCacheManager().putInt2("user_selected_cameraid", cameraid);
    }

}
