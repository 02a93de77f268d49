/*
 * Crops the images selected in the shared ImagePicker one after another, then hands the cropped
 * files on according to the picker's operation value. onCreate reads the output size, focus
 * settings and selection from the picker and loads the first image. A click on ok or on the
 * toolbar text asks the CropImageView to save, and the view reports back through onBitmapSaved or
 * onBitmapSaveFailed. Each saved file is appended to croppedItems and currentIndex advances until
 * it reaches totalCount; then the list is returned as a result or passed to another screen, and
 * the screens are closed by StringHolder events.
 */
package com.renmeria.styleme.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.StringHolder;
import com.renmeria.styleme.models.MediaFile;
import com.renmeria.styleme.tools.BitmapLoader;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.picker.ImagePicker;
import com.renmeria.styleme.ui.view.CropImageView;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 图片裁剪界面
 */
public class ImageCropActivity extends BaseActivity implements View.OnClickListener, com.renmeria.styleme.ui.view.CropImageView
        .OnBitmapSaveCompleteListener {
    private static final String TAG = ImageCropActivity.class.getSimpleName();

    @Bind(R.id.cv_crop_image)
    CropImageView mCropImage;
    @Bind(R.id.cv_rl_root)
    FrameLayout mRlRoot;
    @Bind(R.id.crop_ib_ok)
    ImageButton mCropIbOk;
    @Bind(R.id.crop_ib_cancel)
    ImageButton mCropIbCancel;

    /**
     * Set by the toolbar save and cleared again by onBitmapSaved or onBitmapSaveFailed.
     */
    private boolean isProcessing; //是否正在处理点击保存后的操作

    private ImagePicker imagePicker;
    private boolean isSaveRectangle;
    private int outputX;
    private int outputY;
    private Bitmap bitmap;
    /**
     * Paths of saved crops in the order they were cropped; operations 0, 1 and 2 send this list
     * on.
     */
    private ArrayList<MediaFile> croppedItems = new ArrayList<>();
    private int postType; //发布类型
    /**
     * Starts at 0, so the first title shows 1 of totalCount.
     */
    private int currentIndex; //当前裁剪索引，用于多选时显示
    private int totalCount; //总数量，用于多选时显示
    /**
     * Reference taken in onCreate; onBitmapSaved reads the next image through
     * imagePicker.getSelectedImages() instead.
     */
    private ArrayList<MediaFile> selectedImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postType = getIntent().getIntExtra("post_type", 0);

        imagePicker = ImagePicker.getInstance();
        // totalCount sets both the title and the point where onBitmapSaved stops; with nothing
        // selected the plain crop title is shown and no image is loaded.
        totalCount = imagePicker.getSelectedCount();

        if (totalCount > 0) {
            // With 3 selected and currentIndex 0, the title is formatted with 1 and 3.
            setTitleText(getString(R.string.select_crop, currentIndex + 1, totalCount));
        } else {
            setTitleText(getString(R.string.title_crop));
        }
        setRightTextRes(R.string.next_step);
        mCropImage.setOnBitmapSaveCompleteListener(this);
        outputX = imagePicker.getOutputX();
        outputY = imagePicker.getOutputY();
        isSaveRectangle = imagePicker.isSaveRectangle();
        selectedImages = imagePicker.getSelectedImages();
        // Only the first image is loaded here; each later one is loaded from onBitmapSaved after
        // the previous save.
        String url = selectedImages.isEmpty() ? null : selectedImages.get(0).path;
        mCropImage.setFocusStyle(imagePicker.getFocusStyle());
        mCropImage.setFocusWidth(imagePicker.getFocusWidth());
        mCropImage.setFocusHeight(imagePicker.getFocusHeight());
        if (url != null) {
            loadBitmap(url);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_crop;
    }


    @Override
    @OnClick({R.id.crop_ib_cancel, R.id.crop_ib_ok, R.id.toolbar_righttxt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.crop_ib_ok:
                // The save reports back through the listener set in onCreate, that is
                // onBitmapSaved or onBitmapSaveFailed.
                mCropImage.saveBitmapToFile(imagePicker.getCropCacheFolder(this), outputX, outputY, isSaveRectangle);
                break;
            case R.id.crop_ib_cancel:
                // Cancel returns no data, so the grid screen's onActivityResult forwards nothing
                // and stays open.
                setResult(RESULT_CANCELED);
                finish();
                break;

            case R.id.toolbar_righttxt:
                // A second tap while a save is pending only shows a toast.
                if (isProcessing) {
                    ToastUtils.showResId(this, R.string.croping);
                    return;
                }

                isProcessing = true;
                SystemClock.sleep(1000L);
                mCropImage.saveBitmapToFile(imagePicker.getCropCacheFolder(this), outputX, outputY, isSaveRectangle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBitmapSaved(File file) {
        // Clearing the flag first lets the next toolbar tap start the next image's save.
        isProcessing = false;
        MediaFile image = new MediaFile();
        image.path = file.getAbsolutePath();
        croppedItems.add(image);
        // Example: with totalCount 2, the first save makes currentIndex 1 and loads image 1; the
        // second makes it 2 and falls into the finishing branch.
        currentIndex++;
        if (currentIndex < totalCount) {
            MediaFile imageItem = imagePicker.getSelectedImages().get(currentIndex);
            loadBitmap(imageItem.path);
            setTitleText(getString(R.string.select_crop, currentIndex + 1, totalCount));
        } else {
            // The bitmap is recycled here only once all images are done; bitmap is set to null, so
            // the same cleanup in onDestroy is skipped and never touches the nulled mCropImage.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
                mCropImage.destroyDrawingCache();
                mCropImage = null;
            }
            // Operation 0 returns the list to the caller, 1 and 2 open EditPostActivity with the
            // list and post type, 3 opens the wardrobe category route, and 5 opens
            // SimilarActivity; for any other value this method does nothing further.
            if (imagePicker.getOperation() == 0) {
                Intent intent = new Intent();
                // Returns the cropped files. ImageGridActivity forwards any result that carries
                // data as 1004 and closes itself.
                intent.putExtra("extra_result_items", croppedItems);
                setResult(1004, intent);
                finish();
            } else if (imagePicker.getOperation() == 1) {
                // Each screen finishes itself in its onEvent when the posted value equals its own
                // simple class name.
                EventBus.getDefault().post(new StringHolder(ImageGridActivity.class.getSimpleName()));//关闭ImageGridActivity
                EventBus.getDefault().post(new StringHolder(ImageCropActivity.class.getSimpleName()));//关闭ImageCropActivity

                Intent intent = new Intent(this, EditPostActivity.class);
                intent.putExtra("extra_result_items", croppedItems);
                intent.putExtra("post_type", postType);
                startActivity(intent);
            } else if (imagePicker.getOperation() == 2) {
                EventBus.getDefault().post(new StringHolder(ImageGridActivity.class.getSimpleName()));//关闭ImageGridActivity
                EventBus.getDefault().post(new StringHolder(ImageCropActivity.class.getSimpleName()));//关闭ImageCropActivity
                Intent intent = new Intent(this, EditPostActivity.class);
                intent.putExtra("extra_result_items", croppedItems);
                intent.putExtra("post_type", postType);
                startActivity(intent);
            } else if (imagePicker.getOperation() == 3) {
                // image.path is only the last cropped file, while selectedImages holds the
                // uncropped selection.
                getAppRouter().openAddToWardrobeCategory(this, image.path, 3, selectedImages, 0);

                EventBus.getDefault().post(new StringHolder(ImageGridActivity.class.getSimpleName()));//关闭ImageGridActivity
                EventBus.getDefault().post(new StringHolder(ImageCropActivity.class.getSimpleName()));//关闭ImageCropActivity

            } else if (imagePicker.getOperation() == 5) {
                Intent intent = new Intent(this,SimilarActivity.class);
                // The search uses only the last crop.
                intent.putExtra("search_imgpath", image.path);
                startActivity(intent);

                EventBus.getDefault().post(new StringHolder(ImageGridActivity.class.getSimpleName()));//关闭ImageGridActivity
                EventBus.getDefault().post(new StringHolder(ImageCropActivity.class.getSimpleName()));//关闭ImageCropActivity
            }
        }
    }

    @Override
    public void onBitmapSaveFailed(File file) {
        isProcessing = false;
    }

    private void loadBitmap(String url) {
        // Decoding is bounded by 1024 by 1024; a null result leaves the view's current image in
        // place, but the bitmap field still becomes null.
        bitmap = BitmapLoader.loadSampledBitmap(url, 1024, 1024);
        if (bitmap != null) {
            mCropImage.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles only if the finishing branch of onBitmapSaved has not already done so.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
            mCropImage.destroyDrawingCache();
            mCropImage = null;
        }
    }

    @Subscribe
    public void onEvent(StringHolder event) {
        // Events that are null or have a null value are ignored.
        if (event == null || event.value == null)
            return;
        String value = event.value;
        // The runtime class's simple name is the same string that onBitmapSaved posts for this
        // class.
        String clsname = this.getClass().getSimpleName();
        if (clsname.equals(value)) {
            //关闭当前activity
            finish();
        }
    }
}
