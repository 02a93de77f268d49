/*
 * Shows the signed-in user's nickname, gender, residence and avatar, read from preferences, and
 * lets the user edit each one. Nickname, gender and residence edits come back through onOkClick,
 * and every edit queues an ITSUserJob that carries all four current values. For the avatar, the
 * flow checks permissions and offers camera or gallery. The chosen image lands in the shared
 * working file mFile, is cropped to 300x300, is written back to mFile as PNG and is uploaded with
 * UploadImageJob. When upload succeeds, the returned server path triggers another profile update.
 * Preferences change only when an ITSUserEvent for action 6 reports success, and both event
 * handlers ignore events whose fromTag is not this class's TAG.
 */
package com.renmeria.styleme.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.events.ITSUserEvent;
import com.renmeria.styleme.events.UploadImageEvent;
import com.renmeria.styleme.jobs.ITSUserJob;
import com.renmeria.styleme.jobs.UploadImageJob;
import com.renmeria.styleme.navigator.Navigator;
import com.renmeria.styleme.tools.DialogControler;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.MyIOUtil;
import com.renmeria.styleme.tools.PermissionsChecker;
import com.renmeria.styleme.tools.StorageUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.constants.URL;
import com.renmeria.styleme.ui.view.CustomDraweeView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * As the dialog listener, it receives action codes 1, 2 and 3, the same codes the show methods
 * pass to DialogControler.
 */
public class ChangeUserProfileActivity extends BaseActivity implements
        DialogControler.onDialogClickListener {


    private static final String TAG = ChangeUserProfileActivity.class.getSimpleName();
    /**
     * Holds the avatar path as stored in preferences or as returned by the image server. It is
     * shown only after URL.getImgUrl turns it into a full address.
     */
    private String iconPath;
    /**
     * Gender 0 maps to the male label; any other value maps to the female label.
     */
    private int gender;
    private String nickName;
    private String residence;
    /**
     * These request codes differ from REQUEST_CODE_WRITE_CAMERA (0), so onActivityResult can tell
     * the four kinds of result apart.
     */
    public static final int PHOTOPICK = 1001;
    public static final int PHOTOTAKE = 1002;
    public static final int IMAGE_COMPLETE = 1003;

    @Bind(R.id.username_tv)
    TextView mUsernameTv;

    @Bind(R.id.usergender_tv)
    TextView mUsergenderTv;

    @Bind(R.id.userlocation_tv)
    TextView mUserlocationTv;

    @Bind(R.id.usericon_simpdv)
    CustomDraweeView mUsericonSimpdv;
    /**
     * Working image file shared by the camera output, the gallery copy and the crop result, across
     * separate onActivityResult calls.
     */
    private File mFile;

    @Override
    protected int getRootViewResoureId() {
        return R.layout.activity_changeuserprofile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        // The camera writes to the path held in mFile. If this activity is recreated while the
        // camera is in front, this restore lets afterTake and afterCrop find the same file.
        if (savedInstanceState != null && savedInstanceState.getString("photo_file") != null) {
            mFile = new File(savedInstanceState.getString("photo_file"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mFile != null) {
            outState.putString("photo_file", mFile.getAbsolutePath());
        }
    }


    private void initView() {
        setTitle(R.string.changeuserprofile);
        // Defaults apply when nothing is stored: empty strings and gender 0.
        iconPath = getPreferenceManager().getPrefString("avatar","");
        nickName = getPreferenceManager().getPrefString("nickName","");
        gender = getPreferenceManager().getPrefInt("gender",0);
        residence = getPreferenceManager().getPrefString("residence","");
        mUsernameTv.setText(nickName);

        if (gender == 0) {
            mUsergenderTv.setText("男");
        } else {
            mUsergenderTv.setText("女");
        }

        mUserlocationTv.setText(residence);
        mUsericonSimpdv.setCircleImageURI(URL.getImgUrl(iconPath));
        LogUtils.e("bacon"+Build.PRODUCT);


    }

    @OnClick({R.id.toolbar_righttxt,
            R.id.usernick_rl,
            R.id.usergender_rl,
            R.id.userlocation_rl,
            R.id.usericon_simpdv})
    public void onClick(View view) {
        // Each case opens the matching editor; toolbar_righttxt is routed here but matches no
        // case.
        switch (view.getId()) {
            case R.id.usericon_simpdv:
                PermissionsChecker mChecker=new PermissionsChecker(this);
                // 缺少权限时, 进入权限配置页面
                if (mChecker.lacksPermissions(PERMISSIONS)) {
                    // The permission screen reports back under REQUEST_CODE_WRITE_CAMERA, where
                    // the picture dialog opens unless that screen returned 1.
                    Navigator.getInstance().startActivityForResult(this, REQUEST_CODE_WRITE_CAMERA, PERMISSIONS);
                } else {
                    showIconDiglog();
                }
                break;
            case R.id.usernick_rl:
                showNickDiglog();
                break;
            case R.id.usergender_rl:
                showGenderDiglog();
                break;
            case R.id.userlocation_rl:
                showLocationDiglog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onOkClick(int action, String editStr) {

        // Action 1 is the nickname, 2 is gender and 3 is residence. Empty text leaves both the
        // label and the stored field unchanged.
        switch (action) {
            case 1:
                if (!TextUtils.isEmpty(editStr)) {
                    mUsernameTv.setText(editStr);
                    nickName = editStr;
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(editStr)) {
                    mUsergenderTv.setText(editStr);
                    // Only text equal to the male label gives 0; any other non-empty text gives 1.
                    if ("男".equalsIgnoreCase(editStr)) {
                        gender = 0;
                    } else {
                        gender = 1;
                    }
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(editStr)) {
                    mUserlocationTv.setText(editStr);
                    residence = editStr;
                }
                break;
        }
        // Runs for every OK, including empty input, and then sends the unchanged values again.
        updateUserInfo();

    }

    @Override
    public void onCancelClick(int action, String editStr) {

    }

    //所需权限
    private static final int REQUEST_CODE_WRITE_CAMERA = 0;
    /**
     * The permissions checked before the camera/gallery dialog opens: camera, plus external
     * storage write and read.
     */
    private static final String[] PERMISSIONS = { Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_WRITE_CAMERA:
                // A result of 1 counts as denied. Any other code, such as RESULT_OK (-1) or
                // RESULT_CANCELED (0), opens the picture dialog.
                if(resultCode == 1){
                    ToastUtils.showResId(this, R.string.str_no_permission_camera_read_write_external_storage);
                }else {
                    showIconDiglog();
                }
                break;

            case PHOTOPICK:  //相册

                // A gallery result needs both a result intent and a content URI; otherwise it is
                // ignored.
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {

                    afterPick(data);
                }
                break;
            case PHOTOTAKE://拍照

                if (resultCode == RESULT_OK) {

                    afterTake();

                }
                break;
            // Because the crop request set return-data, the cropped bitmap arrives inside this
            // result intent.
            case IMAGE_COMPLETE:

                if (resultCode == RESULT_OK) {
                    afterCrop(data);
                }

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ITSUserEvent event) {
        // Matching fromTag against TAG keeps results of jobs started by other screens from
        // touching this one.
        if (event != null && !TextUtils.isEmpty(event.getFromTag())) {
            if (TAG.equalsIgnoreCase(event.getFromTag())) {
                switch (event.getAction()) {
                    // Action 6 is the code updateUserInfo gives the job.
                    case 6:
                        if (event.isSuccess()) {
                            // Values are persisted only after the server confirms, so the next
                            // initView shows what was accepted.
                            getPreferenceManager().setPrefString("nickName", nickName);
                            getPreferenceManager().setPrefString("residence", residence);
                            getPreferenceManager().setPrefInt("gender", gender);
                            getPreferenceManager().setPrefString("avatar", iconPath);
                            // The avatar is reloaded only once mFile has been set by a camera or
                            // gallery flow, possibly restored after recreation.
                            if (mFile != null) {
                                mUsericonSimpdv.setCircleImageURI(URL.getImgUrl(iconPath));
                            }
                        } else {
                            ToastUtils.showText(this, event.getMsg());
                        }
                        break;

                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadImageEvent event) {
        if (TAG.equalsIgnoreCase(event.fromTag)) {
            if (event.isSuccess) {
                // The server path is held in memory first; it reaches preferences only through the
                // follow-up ITSUserEvent success.
                iconPath = event.model.imageServer;
                updateUserInfo();
            } else {
                ToastUtils.showText(this, event.msg);
            }
        }
    }

    private void showLocationDiglog() {

        // Action 3 sends the chosen place to the residence branch of onOkClick.
        DialogControler.showLocationDialog(this, 3, R.string.male, R.string.male, R.string.female, this);

    }

    private void showGenderDiglog() {


        // Action 2 sends the chosen option's text to the gender branch of onOkClick.
        DialogControler.showRadioDialog(this, 2, R.string.male, R.string.female, this);

    }

    private void showNickDiglog() {


        // Action 1 sends the entered text to the nickname branch of onOkClick.
        DialogControler.showEditDialog(this, 1, R.string.edit_nickname, R.string.nickname_hint, 7, this);

    }

    private void showIconDiglog() {
        // Touching outside closes the dialog. Each of the three buttons dismisses it after
        // starting its action.
        final Dialog dialogForPic = new Dialog(this, R.style.CustomDialog);
        dialogForPic.setCanceledOnTouchOutside(true);
        View popViewForPic = LayoutInflater.from(ChangeUserProfileActivity.this).inflate(R.layout.dialog_get_pic_layout, null);
        popViewForPic.findViewById(R.id.dialog_get_pic_btn_start_camera).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startCamera();
                dialogForPic.dismiss();
            }
        });
        popViewForPic.findViewById(R.id.dialog_get_pic_btn_select).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectPictrue();
                dialogForPic.dismiss();
            }
        });
        popViewForPic.findViewById(R.id.dialog_get_pic_btn_cancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogForPic.dismiss();
                    }
                });
        dialogForPic.setContentView(popViewForPic);
        Window win = dialogForPic.getWindow();
        win.setWindowAnimations(R.style.AnimationBottonInBottomOut);
        WindowManager.LayoutParams wml = win.getAttributes();

        //宽度铺满屏幕,高度自适应,显示在底部
        wml.width = WindowManager.LayoutParams.MATCH_PARENT;
        wml.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wml.gravity = Gravity.BOTTOM;
        dialogForPic.show();
    }

    //构建拍照的Intent并启动相机
    private void startCamera() {
        Intent takePhotoIntent = getTakePhotoIntent();
        startActivityForResult(takePhotoIntent, PHOTOTAKE);
    }

    private Intent getTakePhotoIntent() {
        // EXTRA_OUTPUT makes the camera save the full image to mFile instead of returning a
        // thumbnail.
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each call points mFile at a new timestamped path. The parent directories are created
        // before the camera starts so the camera can write there.
        createFile();
        Uri uri;
        uri = Uri.fromFile(mFile);
        File parent = mFile.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return takePhotoIntent;
    }

    //根据是否有SD卡以及Activity的缓存目录创建文件
    private void createFile() {
        String filePath = getPhotoStorePath();
        mFile = new File(filePath);
    }

    //根据是否有SD卡以及Activity的缓存目录获取图片的全路径
    private String getPhotoStorePath() {
        // Uses the external cache directory when the SD card is mounted and that directory exists,
        // and otherwise the internal cache. For example, with no SD card the path is the internal
        // cache directory plus "/" plus the picture name.
        String filePath = null;
        String picName = generatePictureName();
        if (StorageUtils.isSdCardMounted()) {
            File file = getExternalCacheDir();
            if (file != null) {
                filePath = new StringBuilder(file.getAbsolutePath())
                        .append(File.separator).append(picName).toString();
            }
        }
        if (filePath == null) {
            File file = getCacheDir();
            if (file != null) {
                filePath = new StringBuilder(file.toString())
                        .append(File.separator).append(picName).toString();
            }
        }
        return filePath;
    }

    //根据时间戳生成图片文件名
    private String generatePictureName() {
        // The name has second resolution, so two calls within the same second give the same name
        // and the later file overwrites the earlier one.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_hhmmss");
        String date = sdf.format(System.currentTimeMillis());
        String picName = date + ".jpg";
        return picName;
    }

    //构建前往相册的Intent
    private void selectPictrue() {
        // The picker's result returns under PHOTOPICK and is handled by afterPick.
        Intent getPicIntent = new Intent(Intent.ACTION_PICK);
        getPicIntent.setType("image/*");
        startActivityForResult(getPicIntent, PHOTOPICK);
    }

    //根据uri获取文件的真实路径
    public static String getRealFilePath(final Context context, final Uri uri) {
        // A null URI gives null. A missing or file scheme gives the URI path directly, and a
        // content scheme queries the DATA column. Any other scheme, a null cursor, an empty result
        // or a missing column leaves the result null.
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{android.provider.MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(android.provider.MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    //根据Uri发起图片裁剪请求，裁剪结果通过return-data返回
    private void requestCrop(Uri originalUri) {
        if (originalUri != null) {
            try {
                // Decodes the image and inserts it into the media store to get a content URI for
                // the crop activity. If insertion returns null or decoding throws IOException, the
                // original file URI is used. Each crop therefore adds a copy to the media library.
                Bitmap bmp = MediaStore.Images.Media.getBitmap(this.getContentResolver(), originalUri);
                String insertedUri = MediaStore.Images.Media.insertImage(
                        this.getContentResolver(), bmp, "", "");//将图片插入媒体库并获取其uri
                if (insertedUri != null) {
                    originalUri = Uri.parse(insertedUri);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent();
            // Asks for a 1:1 crop scaled to 300x300 pixels, returned as a bitmap in the result
            // rather than as a file.
            intent.setAction("com.android.camera.action.CROP");
            intent.setDataAndType(originalUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            intent.putExtra("return-data", true); //返回数据
            startActivityForResult(intent, IMAGE_COMPLETE);
        }
    }

    //通知系统更新照片库
    private void notifyMediaScanner() {
        // Broadcasts a scan request for mFile so the new camera photo appears in the media
        // library.
        Uri uri = Uri.fromFile(mFile);
        Intent mediaScannerIntent = new Intent();
        mediaScannerIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScannerIntent.setData(uri);
        sendBroadcast(mediaScannerIntent);
    }

    //收到裁剪结果
    private void afterCrop(Intent data) {

        // Without a returned bitmap, nothing is written or uploaded.
        Bitmap bmap = (Bitmap) data.getParcelableExtra("data");
        if (bmap == null) {
            return;
        }
        FileOutputStream foutput = null;
        try {

            // Overwrites the working file with the cropped image as PNG; the quality value of 100
            // has no effect for a lossless format. The file is then queued for upload.
            foutput = new FileOutputStream(mFile);
            bmap.compress(Bitmap.CompressFormat.PNG, 100, foutput);
            saveImg(mFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (foutput != null) {
                try {
                    foutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void saveImg(File imgFile) {
        // Tagging the job with TAG lets onEventMainThread(UploadImageEvent) recognise its result.
        UploadImageJob job = new UploadImageJob(imgFile.getAbsolutePath());
        job.setFromTag(TAG);
        AndroidApplication.getInstance().getJobManager().addJob(job);
    }

    //照相完成后请求裁剪
    private void afterTake() {
        // Continues only when the camera actually wrote the file. The crop is requested before the
        // media scan broadcast.
        if (mFile.exists()) {
            requestCrop(Uri.fromFile(mFile));
            notifyMediaScanner();
        }
    }

    //选取相册中的图片请求裁剪
    private void afterPick(Intent data) {
        Uri uri = data.getData();
        FileInputStream fin = null;
        FileOutputStream fout = null;
        try {

            // Copies the picked image into a fresh working file, so the crop result and the later
            // PNG write replace the app's own file and leave the gallery original alone. A path
            // that cannot be resolved ends the flow silently.
            String realPath = getRealFilePath(this, uri);
            if (realPath == null) {
                return;
            }
            File filein = new File(realPath);
            fin = new FileInputStream(filein);
            createFile();
            fout = new FileOutputStream(mFile);
            FileChannel inputChannel = fin.getChannel();
            FileChannel outputChannel = fout.getChannel();
            // Transfers the whole source, from position 0 through its full size, into the new
            // file.
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
            fin.close();
            inputChannel.close();
            fout.close();
            outputChannel.close();
            // The crop is requested only after the copy has finished and the streams are closed.
            requestCrop(Uri.fromFile(mFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            MyIOUtil.close(fin);
            MyIOUtil.close(fout);
        }
    }

    private void updateUserInfo() {
        ITSUserJob job = new ITSUserJob();
        // Sends all four current values, not only the changed one. Action 6 and TAG let the
        // ITSUserEvent handler match the reply.
        job.initUpdateUserInfo(6, TAG, nickName, iconPath, residence, gender);
        AndroidApplication.getInstance().getJobManager().addJob(job);
    }
}
