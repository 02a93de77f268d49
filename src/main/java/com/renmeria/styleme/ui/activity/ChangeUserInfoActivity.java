/*
 * Shows the cached profile (avatar, background, nickname, gender, birthday) and lets the user
 * change each part. Avatar and background follow a chain: permission check, photo dialog, camera
 * or gallery, EXIF rotation, system crop, compression, then an UploadImageJob. Its DownloadResult
 * event gives the server image path, which a UserActionJob sends on, and the PublishState reply
 * stores the value in preferences. Gender and birthday send a UserActionJob directly, while
 * nickname and sign open other screens and reload preferences on return. pickTarget, imageUri,
 * imagePath and cropFile carry state between these asynchronous steps.
 */
package com.renmeria.styleme.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.DownloadResult;
import com.renmeria.styleme.event.PublishState;
import com.renmeria.styleme.jobs.UploadImageJob;
import com.renmeria.styleme.jobs.UserActionJob;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.DialogHelper;
import com.renmeria.styleme.tools.ImageUtils;
import com.renmeria.styleme.tools.PermissionsChecker;
import com.renmeria.styleme.tools.StorageUtils;
import com.renmeria.styleme.tools.TimeUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.view.CustomDraweeView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeUserInfoActivity extends BaseActivity {


    /**
     * Tag given to every job queued here. Both event handlers drop events whose tag text differs
     * from it, ignoring case.
     */
    private final static String TAG3 = ChangeUserInfoActivity.class.getSimpleName();
    /**
     * Checked as a set: lacking any one of these sends the user to the permission request instead
     * of the photo dialog.
     */
    private final static String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    @Bind(R.id.avatar_icon)
    CustomDraweeView mAvatarIcon;
    @Bind(R.id.avatar)
    LinearLayout mAvatar;
    @Bind(R.id.bg_icon)
    CustomDraweeView mBgIcon;
    @Bind(R.id.bg)
    LinearLayout mBg;
    @Bind(R.id.nickname_input)
    TextView mNicknameInput;
    @Bind(R.id.nickname)
    LinearLayout mNickname;
    @Bind(R.id.gender_input)
    TextView mGendernput;
    @Bind(R.id.gender)
    LinearLayout mGender;
    @Bind(R.id.birthday_input)
    TextView mBirthdayInput;
    @Bind(R.id.birthday)
    LinearLayout mBirthday;
    @Bind(R.id.personaladd)
    LinearLayout mPersonaladd;
    @Bind(R.id.sign)
    LinearLayout mSign;
    /**
     * 0 is shown as man and any other value as woman in loadUserInfo.
     */
    private int gender;
    private String nickName;
    private String avatarUrl;
    private String bgUrl;
    /**
     * 0 or less means unset; loadUserInfo then shows an empty field and showDatePicker falls back
     * to its defaults.
     */
    private long birthday;
    /**
     * 50 for avatar, 51 for background. It is set on the tap and read again after the upload
     * returns to decide which URL field receives the server path.
     */
    private int pickTarget;
    // On "bacon" devices the crop activity returns the result as bitmap data instead of writing to the output uri
    public static boolean isBacon = false;
    /**
     * Destination of the cropped image, created in cropImage and read in handleCropResult.
     */
    public File cropFile;
    public Uri cropUri;
    /**
     * imagePath is the file path used for EXIF rotation, and imageUri is what the crop intent
     * reads. Both are replaced by each new camera or gallery pick and by cropImage.
     */
    public String imagePath;
    public Uri imageUri;
    /**
     * Opened in uploadImage and dismissed when the upload fails or when action 20 or 8 reports
     * back.
     */
    private ProgressDialog progressDialog;

    private void initData() {
        setTitle(R.string.change_user_profile);
        // Set from the build's product name on every create. Because the field is static, its
        // value is shared by all instances.
        isBacon = "bacon".equalsIgnoreCase(Build.PRODUCT);
        loadUserInfo();
    }

    /**
     * Reads the cached profile from preferences, with empty or zero defaults, and pushes it into
     * the views. It runs on create and again when the nickname and sign screens return, whatever
     * their result code, so edits made there appear here.
     */
    private void loadUserInfo() {
        avatarUrl = getPreferenceStore().getString2("avatar", "");
        nickName = getPreferenceStore().getString2("nickName", "");
        gender = getPreferenceStore().getInt2("gender", 0);
        bgUrl = getPreferenceStore().getString2("background", "");
        birthday = getPreferenceStore().getLong2("birthday", 0L);
        mNicknameInput.setText(nickName);
        if (gender == 0) {
            mGendernput.setText(R.string.man);
        } else {
            mGendernput.setText(R.string.woman);
        }
        // Empty stored paths leave the image views untouched. Non-empty ones go through
        // ApiUrls.toImageUrl first.
        if (!TextUtils.isEmpty(avatarUrl)) {
            mAvatarIcon.setCircleImageURI(ApiUrls.toImageUrl(avatarUrl));
        }
        if (!TextUtils.isEmpty(bgUrl)) {
            mBgIcon.setImageURI(ApiUrls.toImageUrl(bgUrl));
        }
        if (birthday > 0) {
            mBirthdayInput.setText(TimeUtils.formatDate(birthday));
        } else {
            mBirthdayInput.setText("");
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_changeuserinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @OnClick({R.id.avatar, R.id.bg, R.id.nickname, R.id.gender, R.id.birthday, R.id.personaladd, R.id.sign})
    public void onClick(View view) {
        // Avatar and background share one flow and differ only in pickTarget. The permission
        // request uses request code 0, which onActivityResult handles.
        switch (view.getId()) {
            case R.id.avatar:
                pickTarget = 50;
                // A new checker is built on each tap, so a permission granted since the last tap
                // is seen at once.
                if (new PermissionsChecker(this).lacksPermissions(PERMISSIONS)) {
                    Navigator.getInstance().requestPermissions(this, 0, PERMISSIONS);
                } else {
                    showPhotoDialog();
                }
                break;
            case R.id.bg:
                pickTarget = 51;
                if (new PermissionsChecker(this).lacksPermissions(PERMISSIONS)) {
                    Navigator.getInstance().requestPermissions(this, 0, PERMISSIONS);
                } else {
                    showPhotoDialog();
                }
                break;
            case R.id.nickname:
                // On return, request codes 1001 and 1002 only trigger a reload from preferences.
                startActivityForResult(new Intent(this, EditNicknameActivity.class), 1001);
                break;
            case R.id.gender:
                showGenderPicker();
                break;
            case R.id.birthday:
                showDatePicker();
                break;
            case R.id.personaladd:
                getAppRouter().openPersonAddList(this);
                break;
            case R.id.sign:
                startActivityForResult(new Intent(this, EditSignActivity.class), 1002);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 501, 502 and 504 are the gallery, camera and crop steps. For request 0, result code 1 is
        // taken as refusal and any other code opens the photo dialog.
        switch (requestCode) {
            case 501:
                // The gallery result needs both an Intent and a data URI. The camera writes to the
                // imageUri set before launch, so its branch checks only the result code.
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    handleGalleryResult(data);
                }
                break;
            case 502:
                if (resultCode == Activity.RESULT_OK) {
                    handleCameraResult();
                }
                break;
            case 504:
                if (resultCode == Activity.RESULT_OK) {
                    // handleCropResult itself ignores a null Intent.
                    handleCropResult(data);
                }
                break;
            case 0:
                if (resultCode == 1) {
                    ToastUtils.showResId(this, R.string.str_no_permission_camera_read_write_external_storage);
                } else {
                    showPhotoDialog();
                }
                break;
            case 1001:
                loadUserInfo();
                break;
            case 1002:
                loadUserInfo();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishState state) {
        // Events are dropped unless their text equals TAG3, ignoring case. The count carries the
        // action code set on the job: 20 avatar, 21 gender, 18 birthday, 8 background.
        if (state == null || TextUtils.isEmpty(state.getText())
                || !TAG3.equalsIgnoreCase(state.getText())) {
            return;
        }
        switch (state.getCount()) {
            case 20:
                // Only the image actions dismiss the dialog, since only image uploads open one.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // isChecked reports success. The DownloadResult handler already put the new path
                // in avatarUrl, but it is persisted and displayed only now. On failure the tag
                // text is shown and the preference keeps the old value.
                if (state.isChecked()) {
                    getPreferenceStore().putString2("avatar", avatarUrl);
                    mAvatarIcon.setCircleImageURI(ApiUrls.toImageUrl(avatarUrl));
                } else {
                    ToastUtils.showText(this, state.getTag());
                }
                break;
            case 21:
                // The label changed when the user confirmed. On failure the screen keeps showing
                // the new gender while preferences hold the old one until the next loadUserInfo.
                if (state.isChecked()) {
                    getPreferenceStore().putInt2("gender", gender);
                } else {
                    ToastUtils.showText(this, state.getTag());
                }
                break;
            // Stored only on success, like the other actions.
            case 18:
                if (state.isChecked()) {
                    getPreferenceStore().putLong2("birthday", birthday);
                } else {
                    ToastUtils.showText(this, state.getTag());
                }
                break;
            case 8:
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (state.isChecked()) {
                    getPreferenceStore().putString2("background", bgUrl);
                    mBgIcon.setImageURI(ApiUrls.toImageUrl(bgUrl));
                } else {
                    ToastUtils.showText(this, state.getTag());
                }
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadResult result) {
        // Upload results reuse filePath as the routing tag and are matched against TAG3, as
        // PublishState events are.
        if (!TAG3.equalsIgnoreCase(result.filePath)) {
            return;
        }
        // Clears the picked image reference whether or not the upload succeeded.
        imageUri = null;
        if (result.success) {
            // Any pickTarget other than 50 is treated as background.
            if (pickTarget == 50) {
                avatarUrl = result.media.imageServer;
                uploadAvatar();
            } else {
                bgUrl = result.media.imageServer;
                uploadBackground();
            }
        } else {
            // On failure the chain stops here, so the progress dialog is closed here too. On
            // success it stays up until the PublishState for action 20 or 8.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            ToastUtils.showText(this, result.message);
        }
    }

    private void uploadBackground() {
        UserActionJob job = new UserActionJob();
        job.setActionAndTag(8, TAG3);
        // Concatenating with an empty string always yields a String object; a null field becomes
        // the text "null".
        job.setBackground("" + bgUrl);
        getJobQueueManager().addJob(job);
    }

    private void uploadAvatar() {
        UserActionJob job = new UserActionJob();
        job.setActionAndTag(20, TAG3);
        job.setAvatar("" + avatarUrl);
        getJobQueueManager().addJob(job);
    }

    private void uploadGender() {
        UserActionJob job = new UserActionJob();
        job.setActionAndTag(21, TAG3);
        job.setGender(gender);
        getJobQueueManager().addJob(job);
    }

    private void uploadBirthday(long datetime) {
        UserActionJob job = new UserActionJob();
        job.setActionAndTag(18, TAG3);
        job.setBirthday(datetime);
        getJobQueueManager().addJob(job);
    }

    private void showDatePicker() {
        // Starts from zeros, so an unset birthday opens the dialog at year 2000, month index 0 and
        // day 1.
        int[] date = new int[3];
        if (birthday > 0)
            date = TimeUtils.getYearMonthDay(birthday);
        // The first date element has 1900 added before it is used as the year. Any element that is
        // 0 or less is replaced by its default.
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // The picker's month is 0-based, so it is shifted by one for toTimestamp: choosing
                // March gives 2, passed as 3. Hours, minutes and seconds are fixed at 0.
                birthday = TimeUtils.toTimestamp(year, month + 1, dayOfMonth, 0, 0, 0);
                // A date later than now only shows a toast; nothing is displayed or uploaded.
                if (birthday > System.currentTimeMillis())
                    ToastUtils.showResId(ChangeUserInfoActivity.this, R.string.choose_brithday_inlaw);
                else {
                    mBirthdayInput.setText(TimeUtils.formatDate(birthday));
                    uploadBirthday(birthday);
                }
            }
        }, date[0] > 0 ? date[0] + 1900 : 2000, date[1] > 0 ? date[1] : 0, date[2] > 0 ? date[2] : 1).show();
    }

    private void showGenderPicker() {
        // Opens a two-choice dialog preselected with the current gender. The confirmed text, not
        // the index, decides the value: text equal to the man string gives 0, anything else gives
        // 1.
        DialogHelper.showRadioDialog(this, 2, R.string.male, R.string.female, gender, new DialogHelper.ValueSelectListener() {
            @Override
            public void onConfirm(int value, String text) {
                mGendernput.setText(text);
                if (getString(R.string.man).equals(text))
                    gender = 0;
                else
                    gender = 1;
                // The label and field change before the server answers. Preferences follow only if
                // action 21 succeeds.
                uploadGender();
            }

            @Override
            public void onCancel(int value, String name) {
            }
        });
    }

    /**
     * Bottom dialog with camera, gallery and cancel buttons. Each button dismisses the dialog
     * after starting its action.
     */
    private void showPhotoDialog() {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setCanceledOnTouchOutside(true);
        View mView = LayoutInflater.from(this).inflate(
                R.layout.dialog_get_pic_layout, null);
        mView.findViewById(R.id.dialog_get_pic_btn_start_camera)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startCamera();
                        dialog.dismiss();
                    }
                });
        mView.findViewById(R.id.dialog_get_pic_btn_select)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        pickFromGallery();
                        dialog.dismiss();
                    }
                });
        mView.findViewById(R.id.dialog_get_pic_btn_cancel)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });
        dialog.setContentView(mView);
        Window win = dialog.getWindow();
        win.setWindowAnimations(R.style.AnimationBottonInBottomOut);
        // The window's params object is changed in place. Full width, content height and bottom
        // gravity pin the dialog to the screen's bottom edge.
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        dialog.show();
    }

    private void startCamera() {
        imageUri = null;
        // createImageFile also sets imagePath. The camera writes its photo to this URI, which
        // handleCameraResult relies on.
        imageUri = Uri.fromFile(createImageFile());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 502);
    }

    private File createImageFile() {
        imagePath = buildImagePath();
        return new File(imagePath);
    }

    /**
     * Prefers the external cache when storage is mounted and the directory exists, otherwise the
     * internal cache. Returns null only if neither is available. Names are a timestamp to the
     * second plus .jpg.
     */
    private String buildImagePath() {
        String imagePath = null;
        String filename = new SimpleDateFormat("yyyy-MM-dd_hhmmss").format(System.currentTimeMillis()) + ".jpg";
        if (StorageUtils.isSdCardMounted()) {
            File cacheDir = getExternalCacheDir();
            if (cacheDir != null)
                imagePath = new StringBuilder(cacheDir.getAbsolutePath()).append(File.separator).append(filename).toString();
        }
        if (imagePath == null) {
            File cacheDir = getCacheDir();
            if (cacheDir != null)
                imagePath = new StringBuilder(cacheDir.toString()).append(File.separator).append(filename).toString();
        }
        return imagePath;
    }

    private void pickFromGallery() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        startActivityForResult(pickIntent, 501);
    }

    private void cropImage() {
        // Without an image no crop is requested and the upload chain ends silently.
        if (imageUri != null) {
            // createImageFile also overwrites imagePath with the crop path.
            cropFile = createImageFile();
            cropUri = Uri.fromFile(cropFile);
            try {
                // Copies the picture into the MediaStore so the crop activity gets that URI. If
                // insertImage returns null or reading throws IOException, the earlier imageUri is
                // kept and cropping still starts.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                String insertedUri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "");
                if (insertedUri != null) {
                    imageUri = Uri.parse(insertedUri);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Intent cropIntent = new Intent();
            // The bacon branch asks for a 300 by 300 bitmap in the result Intent. The other branch
            // asks for a 1:1 crop written as PNG to cropUri.
            if (isBacon) {
                cropIntent.setAction("com.android.camera.action.CROP");
                cropIntent.setDataAndType(imageUri, "image/*");
                cropIntent.putExtra("crop", "true");
                cropIntent.putExtra("outputX", 300);
                cropIntent.putExtra("outputY", 300);
                cropIntent.putExtra("return-data", true);
            } else {
                cropIntent.setAction("com.android.camera.action.CROP");
                cropIntent.setDataAndType(imageUri, "image/*");
                cropIntent.putExtra("crop", "true");
                cropIntent.putExtra("aspectX", 1);
                cropIntent.putExtra("aspectY", 1);
                cropIntent.putExtra("return-data", false);
                cropIntent.putExtra("output", cropUri);
                cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
                cropIntent.putExtra("noFaceDetection", true);
            }
            startActivityForResult(cropIntent, 504);
        }
    }


    private void handleCropResult(Intent data) {
        if (data != null) {
            if (isBacon) {
                // Writes the returned bitmap to cropFile as PNG at quality 96 before uploading. A
                // FileNotFoundException skips the upload.
                Bitmap cropBmp = data.getParcelableExtra("data");
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(cropFile);
                    cropBmp.compress(Bitmap.CompressFormat.PNG, 96, fos);
                    uploadImage(cropFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // The crop activity was told to write to cropUri, so cropFile is uploaded as it
                // is.
                uploadImage(cropFile);
            }
        }
    }

    private void uploadImage(File file) {
        // Sets the static limit to 512 × 1000 = 512000 before compressing. The field keeps this
        // value for any later ImageUtils caller.
        ImageUtils.maxFileSize = 512 * 1000;
        ImageUtils.compressFile(file, "png");
        if (pickTarget == 50) {
            progressDialog = ProgressDialog.show(this, null, getString(R.string.change_usericon));
        } else {
            progressDialog = ProgressDialog.show(this, null, getString(R.string.change_userbg));
        }
        // Passes TAG3, the same value the DownloadResult handler filters on.
        UploadImageJob uploadJob = new UploadImageJob(TAG3, 1);
        uploadJob.setFilePath(file.getAbsolutePath());
        getJobQueueManager().addJob(uploadJob);
    }

    private void handleCameraResult() {
        if (imageUri != null) {
            // Rotation from EXIF is applied to the file itself before cropping. A reading of 0
            // degrees skips the rewrite.
            float degree = ImageUtils.readExifRotation(imagePath);
            if (degree != 0) {
                ImageUtils.rotateImageFile(degree, imagePath);
            }
            cropImage();
            // Runs after cropImage, which may have swapped imageUri for the MediaStore copy, so
            // the scan request goes to whichever URI is current.
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanFileIntent.setData(imageUri);
            sendBroadcast(scanFileIntent);
        }
    }

    private void handleGalleryResult(Intent data) {
        imageUri = data.getData();
        // Resolves the picked URI to a file path so the EXIF rotation can work on the file.
        imagePath = ImageUtils.getFilePath(this, imageUri);
        float degree = ImageUtils.readExifRotation(imagePath);
        if (degree != 0) {
            ImageUtils.rotateImageFile(degree, imagePath);
        }
        cropImage();
    }
}
