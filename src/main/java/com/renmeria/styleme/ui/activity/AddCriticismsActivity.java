/*
 * Screen where the user reviews each item of one order, attaching up to three uploaded images per
 * row, then submits everything in one request. onCreate reads the order id and builds the list,
 * and loadData queues an OrderActionJob; results come back as EventBus events, which are filtered
 * by TAG2 and routed by job type. Adding an image runs through a permission check, a picker
 * dialog, then camera or gallery, rotation and crop, all chained through onActivityResult request
 * codes. Each path ends in uploadImage, whose DownloadResult appends the server image to the row
 * in currentPosition. The fields imageUri, imagePath, cropFile and currentPosition carry state
 * between these asynchronous steps.
 */
package com.renmeria.styleme.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.DownloadResult;
import com.renmeria.styleme.event.OrderDetailState;
import com.renmeria.styleme.event.SimpleStatus;
import com.renmeria.styleme.jobs.OrderActionJob;
import com.renmeria.styleme.jobs.UploadImageJob;
import com.renmeria.styleme.models.MediaFile;
import com.renmeria.styleme.models.OrderCirModel;
import com.renmeria.styleme.models.OrderDetailModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.ImageUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.PermissionsChecker;
import com.renmeria.styleme.tools.StorageUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.picker.ImagePicker;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.adapter.OrderCommentAdapter;
import com.renmeria.styleme.ui.widget.DividerItemDecoration;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单评价页面
 */
public class AddCriticismsActivity extends BaseActivity implements OnAdapterViewClickListener {
    @Bind(R.id.recy)
    RecyclerView mRecy;
    @Bind(R.id.commit)
    TextView mCommit;

    /**
     * Routing key: passed as the tag of every queued job, and compared case-insensitively with
     * incoming events so that only this screen's results are handled.
     */
    private static final String TAG2 = AddCriticismsActivity.class.getSimpleName();

    /**
     * Order id taken from the "id" extra; it stays 0 when the extra is absent.
     */
    private long detailId;

    private OrderCommentAdapter adapter;

    private OrderDetailModel orderDetail;

    /**
     * Static, so the value is shared process-wide; initView recomputes it from Build.PRODUCT. It
     * picks the crop intent variant and whether the crop result bitmap is read from the returned
     * intent.
     */
    public static boolean isBaconDevice = false; //是否为bacon设备
    public Uri imageUri;//拍照或选图得到的Uri
    public Uri cropUri;
    public File cropFile;
    public String imagePath;//图片文件的存放地址
    /**
     * Row index set from the addpic button's tag. The delete buttons and the upload result both
     * use it, so it must still point at the same row when the upload finishes.
     */
    public int currentPosition;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_addcriticisms;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        detailId = getIntent().getLongExtra("id", 0);
        initView();
    }

    private void initView() {
        setTitle(R.string.criticisms);
        // Only an exact "bacon" product name, ignoring case, switches on the inline-bitmap crop
        // path in cropImage.
        isBaconDevice = "bacon".equalsIgnoreCase(Build.PRODUCT);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecy.addItemDecoration(new DividerItemDecoration(this, 0,15, ContextCompat.getColor(this,R.color.line)));
        mRecy.setLayoutManager(manager);
        mRecy.setHasFixedSize(false);
        // With no item animator, rows are redrawn without animation when images are added or
        // removed.
        mRecy.setItemAnimator(null);
        adapter = new OrderCommentAdapter(this, R.layout.item_cri,TAG2, this,this);
        // Starts with an empty list so the adapter can be attached before the order arrives;
        // bindOrderDetail calls setItems then initOrderCirModels again with real data.
        adapter.setItems(new ArrayList<>());
        adapter.initOrderCirModels();
        mRecy.setAdapter(adapter);
        loadData();
    }

    @Override
    protected void loadData() {
        // Without a network only a toast is shown; nothing retries the request later.
        if (NetworkUtils.isNetworkAvailable(this)) {
            requestOrderDetail();

        } else {
            ToastUtils.showResId(this, R.string.Network_error);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderDetailState state) {
        if (TAG2.equalsIgnoreCase(state.getTitle())) {
            switch (state.getTotalCount()) {
                default:
                    break;
                case 10206:
                    if (state.isLoading()) {
                        bindOrderDetail(state);
                    } else {
                        ToastUtils.showText(this, state.getFooter());
                    }
                    break;
                case 10207:
                    if (state.isLoading()) {
                        onCommitSuccess(state);
                    } else {
                        ToastUtils.showText(this, state.getFooter());
                    }
                    break;

            }
        }
    }

    @Override
    public void onAdapterViewClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.addpic:
                currentPosition = (int) v.getTag();
                if (adapter.getOrderCirModels().get(currentPosition).images.size()>=3){
                    ToastUtils.showResId(AddCriticismsActivity.this, R.string.three_atmost);
                    return;
                }
                openImagePicker();
                break;
            case R.id.del1:

                if (adapter.getOrderCirModels().get(currentPosition).images.size() >= 1) {
                    adapter.getOrderCirModels().get(currentPosition).images.remove(0);
                    adapter.notifyItemChanged(currentPosition);
                }
                break;
            case R.id.del2:
                if (adapter.getOrderCirModels().get(currentPosition).images.size() >= 2) {
                    adapter.getOrderCirModels().get(currentPosition).images.remove(1);
                    adapter.notifyItemChanged(currentPosition);
                }
                break;
            case R.id.del3:
                if (adapter.getOrderCirModels().get(currentPosition).images.size() >= 3) {
                    adapter.getOrderCirModels().get(currentPosition).images.remove(2);
                adapter.notifyItemChanged(currentPosition);
            }
                break;
        }
    }

    @OnClick({R.id.commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                submitCriticisms();
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 0:

                // A result code of 1 is treated as a refused permission; any other result opens
                // the camera/gallery dialog.
                if (resultCode == 1)
                    ToastUtils.showResId(this,
                            R.string.str_no_permission_camera_read_write_external_storage);
                else showPicDialog();
                break;

            case 501:

                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {

                    onGalleryResult(data);
                }
                break;

            case 502:

                if (resultCode == Activity.RESULT_OK) processCapturedImage();
                break;

            case 504:

                if (resultCode == Activity.RESULT_OK && cropFile != null) {
                    // On the bacon path the crop returns a bitmap rather than writing cropFile, so
                    // it is saved into cropFile first; the upload then runs only if the file
                    // exists.
                    if (isBaconDevice && data != null) saveCroppedBitmap(data);
                    if (cropFile.exists()) uploadImage(cropFile);
                }
                break;

            case 1004:

                if (data != null) {
                    onImagesPicked(data);
                }
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadResult result) {
        if (TAG2.equalsIgnoreCase(result.filePath)) {
            imageUri = null;
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            if (result.success) {
                adapter.getOrderCirModels().get(currentPosition).images.add(result.media.imageServer);
                adapter.notifyDataSetChanged();
            } else ToastUtils.showText(this, result.message);
        }
    }

    private void requestOrderDetail() {
        // The result arrives as an OrderDetailState with type 10206, handled in onEventMainThread.
        OrderActionJob job = new OrderActionJob();
        job.setTypeAndTag(10206, TAG2);
        job.setOrderId(detailId);
        getJobQueueManager().addJob(job);
    }

    private void bindOrderDetail(OrderDetailState state) {
        // Replaces the placeholder empty list with the order's item list; per-row models are
        // rebuilt after each setItems.
        orderDetail = state.getOrderDetail();
         adapter.setItems(orderDetail.orderDetail);
        adapter.initOrderCirModels();

    }

    /**
     * 提交吐槽
     */
    private void submitCriticisms() {
        // Joins each row's image list with "|" into imageSrc: ["a","b"] builds "a|b|", and the
        // last character is cut to give "a|b". A row with no images keeps its current imageSrc.
        for (int i = 0; i < adapter.getOrderCirModels().size(); i++) {
            String imagesrc = "";
            for (int j = 0; j < adapter.getOrderCirModels().get(i).images.size(); j++) {
                 imagesrc += adapter.getOrderCirModels().get(i).images.get(j)+"|";
            }
            if (!TextUtils.isEmpty(imagesrc))
            adapter.getOrderCirModels().get(i).imageSrc = imagesrc.substring(0,imagesrc.length()-1);
        }
        Map map = new HashMap();
        // The payload is a JSON object whose "para" key holds the full list of row models, sent as
        // job type 10207.
        map.put("para",adapter.getOrderCirModels());

        OrderActionJob job = new OrderActionJob();
        job.setTypeAndTag(10207, TAG2);
        job.setPayload(GsonUtils.toJson(map));
        getJobQueueManager().addJob(job);
    }
    /**
     * 提交成功，通知界面
     */
    private void onCommitSuccess(OrderDetailState state) {

        ToastUtils.showResId(this, R.string.criticisms_success);
        // Posts a SimpleStatus tagged with TAG2 for other subscribers before closing this screen.
        SimpleStatus status = new SimpleStatus();
        status.setPageInfo(4, TAG2, "200", "");
        EventBus.getDefault().post(status);
        onBackPressed();

    }

    private ProgressDialog progressDialog;

    /**
     * All three permissions are checked together; if any is missing, all are requested with
     * request code 0.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private void openImagePicker() {

        // The ImagePicker singleton is configured for a single cropped image before the grid
        // opens, so onImagesPicked only reads the first result.
        if (new PermissionsChecker(this).lacksPermissions(PERMISSIONS))
            Navigator.getInstance().requestPermissions(this, 0, PERMISSIONS);

        else {

            ImagePicker picker = ImagePicker.getInstance();
            picker.setShowCamera(true);
            picker.setSelectLimit(1);
            picker.setCrop(true);
            picker.setSaveToGallery(false);
            picker.setCropStyle(4);

            startActivityForResult(new Intent(this, ImageGridActivity.class), 1004);
        }
    }

    /**
     * 弹出窗口
     */
    private void showPicDialog() {

        // Bottom-anchored, full-width dialog offering camera, gallery or cancel; each button
        // dismisses it.
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setCanceledOnTouchOutside(true);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_get_pic_layout, null);
        dialogView.findViewById(R.id.dialog_get_pic_btn_start_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                takePhoto();//打开相机
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.dialog_get_pic_btn_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFromGallery();
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.dialog_get_pic_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.AnimationBottonInBottomOut);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialog.show();
    }

    /**
     * 从相册获取图片
     */
    private void pickFromGallery() {
        // The chosen image comes back under request code 501 and goes to onGalleryResult.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        startActivityForResult(intent, 501);
    }

    /**
     * 打开相机
     */
    private void takePhoto() {
        // createImageFile also sets imagePath, which processCapturedImage later reads to fix
        // rotation; the camera writes the full image to that file.
        imageUri = null;
        imageUri = Uri.fromFile(createImageFile());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 502);
    }

    private File createImageFile() {

        // Repoints imagePath at each new file; cropImage calls this too, so after cropping,
        // imagePath names the crop target.
        imagePath = createImagePath();
        return new File(imagePath);
    }

    /**
     * The file name is the formatted current time plus ".jpg". The external cache dir is used when
     * the SD card is mounted and the dir is non-null; otherwise the internal cache dir is used.
     */
    private String createImagePath() {

        String imageName;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_hhmmss");
        imageName = df.format(System.currentTimeMillis()) + ".jpg";
        String imagePath = null;

        if (StorageUtils.isSdCardMounted()) {

            File fileFolder = getExternalCacheDir();

            if (fileFolder != null)
                imagePath = new StringBuilder(fileFolder.getAbsolutePath())
                        .append(File.separator).append(imageName).toString();


        }

        if (imagePath == null) {

            File fileFolder = getCacheDir();

            if (fileFolder != null)
                imagePath = new StringBuilder(fileFolder.toString())
                        .append(File.separator).append(imageName).toString();
        }

        return imagePath;
    }

    /**
     * 剪切图片
     */
    private void cropImage() {
        // Does nothing when imageUri is null. The bacon variant asks for a 300 by 300 bitmap
        // returned inside the result intent; the other variant writes a 1:1 PNG crop into cropUri.
        // Both results return under code 504.
        if (null != imageUri) {

            cropFile = createImageFile();
            cropUri = Uri.fromFile(cropFile);

            try {
                // The image is copied into MediaStore and imageUri becomes the returned content
                // Uri. On IOException or a failed insert imageUri keeps its earlier value.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);

                String url = MediaStore.Images
                        .Media.insertImage(this.getContentResolver(), bitmap, "", "");

                if (url != null) imageUri = Uri.parse(url);

            } catch (IOException e) {
                e.printStackTrace();
            }

            Intent intent = new Intent();
            if (isBaconDevice) {
                intent.setAction("com.android.camera.action.CROP");
                intent.setDataAndType(imageUri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("outputX", 300);
                intent.putExtra("outputY", 300);
                intent.putExtra("return-data", true);
            } else {

                intent.setAction("com.android.camera.action.CROP");
                intent.setDataAndType(imageUri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("return-data", false);


                intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
                intent.putExtra("noFaceDetection", true);
            }

            startActivityForResult(intent, 504);
        }

    }

    private void saveCroppedBitmap(Intent data) {
        // The "data" extra holds the cropped bitmap only when the crop was started with
        // return-data true; nothing is written when it is absent.
        Bitmap bitmap = data.getParcelableExtra("data");
        if (bitmap != null) ImageUtils.saveBitmap(bitmap, cropFile.getAbsolutePath());
    }

    private void onImagesPicked(Intent data) {


        if (data != null) {

            // The picker returns a list of MediaFile under "extra_result_items"; only its first
            // entry is uploaded, and an empty or missing list uploads nothing.
            List<MediaFile> images = (List<MediaFile>) data.getSerializableExtra("extra_result_items");

            if (images != null && !images.isEmpty())
                uploadImage(new File(images.get(0).path));
        }
    }

    private void uploadImage(File file) {

        //上传前按500K的上限压缩
        ImageUtils.maxFileSize = 500 * 1024;
        // maxFileSize is a static field, so the limit set here stays in force for later ImageUtils
        // calls elsewhere.
        ImageUtils.compressFile(file, "png");

        // Kept in a field so the DownloadResult handler can dismiss it when the upload ends.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.uploading_img));

        // Tagging with TAG2 makes the DownloadResult come back to this screen.
        UploadImageJob job = new UploadImageJob(TAG2, 1);
        job.setFilePath(file.getAbsolutePath());
        getJobQueueManager().addJob(job);
    }

    private void processCapturedImage() {

        if (imageUri != null) {


            // imagePath is the file takePhoto created. Its EXIF rotation is applied to the file
            // itself before cropping, so the crop sees the image upright.
            float orientation = ImageUtils.readExifRotation(imagePath);
            if (orientation != 0) //检测图片是否被旋转
                ImageUtils.rotateImageFile(orientation, imagePath);

            cropImage();

            //更新图库
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(imageUri);
            sendBroadcast(mediaScanIntent);
        }

    }

    private void onGalleryResult(Intent data) {

        // The content Uri is resolved to a file path so that EXIF rotation can be read and applied
        // in place before cropping.
        imageUri = data.getData();
        imagePath = ImageUtils.getFilePath(this, imageUri);

        float orientation = ImageUtils.readExifRotation(imagePath);
        if (orientation != 0) //检测图片是否被旋转
            ImageUtils.rotateImageFile(orientation, imagePath);

        cropImage();

    }

}
