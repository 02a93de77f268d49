/*
 * Shows the device's images as a grid with a folder list and lets the user select them into the
 * shared ImagePicker, then hands the selection on according to the picker's operation value.
 * onCreate resets the picker, registers as its listener, sets the toolbar text and, when the
 * permissions are held, starts an ImageScanTask tagged with this class name. The scan result
 * arrives as a TitledItemList event, which fills the grid and the folder list. The toolbar text
 * opens ImageCropActivity when cropping is on, or returns the selection at once for operation 4.
 * onActivityResult handles the permission, crop, preview and camera results.
 */
package com.renmeria.styleme.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.StringHolder;
import com.renmeria.styleme.event.TitledItemList;
import com.renmeria.styleme.models.ImageFolder;
import com.renmeria.styleme.models.MediaFile;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.CommonDialogs;
import com.renmeria.styleme.tools.PermissionsChecker;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.picker.ImagePicker;
import com.renmeria.styleme.tools.picker.ImageScanTask;
import com.renmeria.styleme.ui.adapter.FolderListAdapter;
import com.renmeria.styleme.ui.adapter.ImagePickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageGridActivity extends BaseActivity implements ImagePicker.ImagePickerListener, ImagePickAdapter.PickerListener {
    public static final String TAG = ImageGridActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    View mTopBar;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.tv_des)
    TextView tvDes;
    @Bind(R.id.btn_ok)
    Button mBtnOk;
    @Bind(R.id.grid_bar_multi)
    View mTopBarMulti;
    @Bind(R.id.btn_dir)
    Button mBtnDir;
    @Bind(R.id.btn_preview)
    Button mBtnPre;
    @Bind(R.id.gridview)
    GridView mGridView;
    @Bind(R.id.grid_v_bg)
    View mVBg;
    @Bind(R.id.footer_bar)
    RelativeLayout mFooterBar;

    /**
     * onCreate calls reset on this shared instance before registering as its listener.
     */
    private ImagePicker imagePicker;
    /**
     * Null until the scan event arrives; the folder button passes it to folderAdapter as it is.
     */
    private List<ImageFolder> folders;
    private ImagePickAdapter imageAdapter;
    private FolderListAdapter folderAdapter;
    /**
     * Changed only by a preview result with result code 1005, and sent to the next preview.
     */
    private boolean keepOriginal = false;
    private ListPopupWindow folderPopup;
    private int screenWidth, screenHeight;
    private int postType; //发布类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All three permissions are checked together; if they are lacking, the permissions are
        // requested and the scan waits for the result in onActivityResult.
        String[] PERMISSIONS = { // Used by Permission checker
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        final PermissionsChecker permissionChecker = new PermissionsChecker(this);
        postType = getIntent().getIntExtra("post_type", 0);

        imagePicker = ImagePicker.getInstance();
        imagePicker.reset();
        imagePicker.addImagePickerListener(this);
        screenWidth = ScreenUtils.getWidthPixels(this);
        screenHeight = ScreenUtils.getHeightPixels(this);

        // The dim background starts fully transparent; opening the folder popup raises it to 0.5
        // and dismissing it sets it back to 0.
        setBackgroundAlpha(0.0f);

        mTopBar.setVisibility(View.VISIBLE);
        // In multi mode operation 4 shows an OK label and 1, 2, 3 and 5 show next step; any other
        // value leaves the toolbar text unset.
        if (imagePicker.isMultiMode()) {
            if (2 == imagePicker.getOperation()) {
                setRightTextRes(R.string.next_step);
            } else if (1 == imagePicker.getOperation()) {
                setRightTextRes(R.string.next_step);
            } else if (3 == imagePicker.getOperation()) {
                setRightTextRes(R.string.next_step);
            } else if (4 == imagePicker.getOperation()) {
                setRightTextRes(R.string.str_ok);
            } else if (5 == imagePicker.getOperation()) {
                setRightTextRes(R.string.next_step);
            }
        } else {
            // Single mode hides the OK and preview buttons and shows next step unless the
            // operation is 4 or the post type is 3.
            if (4 != imagePicker.getOperation() && 3 != postType) {
                setRightTextRes(R.string.next_step);
            }
            mBtnOk.setVisibility(View.GONE);
            mBtnPre.setVisibility(View.GONE);
        }

        // Both adapters start with null data and are filled by the scan event.
        imageAdapter = new ImagePickAdapter(this, null);
        folderAdapter = new FolderListAdapter(this, null);

        if (permissionChecker.lacksPermissions(PERMISSIONS)) {
            // The permission result returns through onActivityResult with request code 0.
            Navigator.getInstance().requestPermissions(this, 0, PERMISSIONS);
        } else {
            // Sets the counter title, for example 0 of the select limit, before the scan starts;
            // no item is passed.
            onImageSelectionChanged(0, null, false);
            new ImageScanTask(this, null, TAG);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_grid;
    }

    @Override
    protected void onDestroy() {
        if (imagePicker != null) {
            imagePicker.removeImagePickerListener(this);
        }

        super.onDestroy();
    }

    @OnClick({R.id.toolbar_righttxt, R.id.btn_ok, R.id.btn_back, R.id.btn_dir, R.id.btn_preview})
    public void onClick(View v) {
        if (v.getId() == R.id.btn_dir) {
            // The popup is built on the first click from the screen size, and later clicks reuse
            // it.
            if (folderPopup == null) {
                showFolderPopup(screenWidth, screenHeight);
            }
            // Alpha is raised before checking isShowing, so a click that dismisses relies on the
            // dismiss listener to reset it to 0.
            setBackgroundAlpha(0.5f);
            folderAdapter.setFolders(folders);
            if (folderPopup.isShowing()) {
                folderPopup.dismiss();
            } else {
                folderPopup.show();
                int oldindex = folderAdapter.getSelectedIndex();
                // Example: with folder 4 selected the list scrolls to 3 so one row shows above it;
                // folder 0 stays at 0.
                if (oldindex != 0) oldindex -= 1; //选中项上方留出一行
                folderPopup.getListView().setSelection(oldindex);
            }
        } else if (v.getId() == R.id.btn_preview) {
            Intent intent = new Intent(ImageGridActivity.this, ImagePreviewActivity.class);
            intent.putExtra("selected_image_position", 0);
            // Preview starts at position 0 with the whole selection and the current original flag;
            // its result comes back under request code 1003.
            intent.putExtra("extra_image_items", imagePicker.getSelectedImages());
            intent.putExtra("isOrigin", keepOriginal);
            startActivityForResult(intent, 1003);
        } else if (v.getId() == R.id.btn_ok) {
            Intent intent = new Intent();
            intent.putExtra("extra_result_items", imagePicker.getSelectedImages());
            setResult(1004, intent);
            finish();
        } else if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.toolbar_righttxt) {
            // Operations 1, 2, 3 and 5 need at least one selected image; the crop screen opens
            // only when the picker's crop flag is set, and otherwise the click does nothing
            // further.
            if (2 == imagePicker.getOperation()
                    || 1 == imagePicker.getOperation()
                    || 5 == imagePicker.getOperation()
                    || 3 == imagePicker.getOperation()) {
                if (imagePicker.getSelectedCount() < 1) {
                    ToastUtils.showText(this, "请至少选中一张图片");
                    return;
                }
                if (imagePicker.isCrop()) {//需要裁剪
                    Intent intent = new Intent(ImageGridActivity.this, ImageCropActivity.class);
                    intent.putExtra("post_type", postType);
                    // The crop screen returns 1004 with data for operation 0, and onActivityResult
                    // forwards any result with data other than 1005.
                    startActivityForResult(intent, 1002);
                }
            } else if (4 == imagePicker.getOperation()) {
                Intent intent = new Intent();
                intent.putExtra("extra_result_items", imagePicker.getSelectedImages());
                setResult(1004, intent);
                finish();
            }
        }
    }

    private void showFolderPopup(int width, int height) {
        folderPopup = new ListPopupWindow(this);
        folderPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        folderPopup.setAdapter(folderAdapter);
        folderPopup.setContentWidth(width);
        folderPopup.setWidth(width);
        // Full screen width and five eighths of the height, for example 1200 pixels for a
        // 1920-pixel screen.
        folderPopup.setHeight(height * 5 / 8);
        // Anchored to the footer bar, which setBackgroundAlpha always keeps opaque.
        folderPopup.setAnchorView(mFooterBar);
        folderPopup.setModal(true);
        folderPopup.setAnimationStyle(R.style.popupwindow_anim_style);
        folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(0.0f);
            }
        });

        folderPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position goes to the adapter for highlighting and scrolling, and to the
                // picker.
                folderAdapter.setSelectedIndex(position);
                imagePicker.setCurrentFolderPosition(position);
                folderPopup.dismiss();

                // The popup's adapter is folderAdapter, so the position indexes the folders it was
                // given.
                ImageFolder folder = (ImageFolder) parent.getAdapter().getItem(position);
                if (folder != null) {
                    imageAdapter.setItems(folder.images);
                    mBtnDir.setText(folder.name);
                }
                mGridView.smoothScrollToPosition(0);//滑动到顶部
            }
        });
    }

    public void setBackgroundAlpha(float f) {
        // Only the background view's alpha changes; the footer is reset to fully opaque on every
        // call.
        mFooterBar.setAlpha(1);
        mVBg.setAlpha(f);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TitledItemList event) {
        // Results are matched by title, the TAG passed to ImageScanTask, so scans started for
        // other screens are ignored.
        if (event == null || !ImageGridActivity.class.getSimpleName().equals(event.title)) {
            return;
        }
        List<ImageFolder> items = event.items;
        if (items != null) {
            // With no folders and the camera shown, the grid gets an empty list, and the folders
            // and the picker's folder list are left unchanged.
            if (items.size() == 0 && imagePicker.isShowCamera()) {
                imageAdapter.setItems(new ArrayList<MediaFile>());
                imageAdapter.setListener(this);
                mGridView.setAdapter(imageAdapter);
            } else {
                folders = items;
                imagePicker.setImageFolders(items);
                // The first folder's images are shown first, or an empty list if there are no
                // folders.
                imageAdapter.setItems(items.isEmpty() ? new ArrayList<MediaFile>() : items.get(0).images);
                imageAdapter.setListener(this);
                mGridView.setAdapter(imageAdapter);
                folderAdapter.setFolders(items);
            }
        }
    }

    @Override
    public void onImageSelectionChanged(int position, MediaFile item, boolean isAdd) {
        // The title shows selected count against the limit, for example 2 and 9.
        int selectedCount = imagePicker.getSelectedCount();
        int totalCount = imagePicker.getSelectLimit();
        setTitleText(getString(R.string.select_picture, selectedCount, totalCount));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //camera permission callback
        if (requestCode == 0) {
            //permission denied
            if (resultCode == 1) {
                // Either choice finishes this screen; confirm opens the app's settings first.
                CommonDialogs.showTextDialogWithTitle(
                        this,
                        getString(R.string.tip_open_storage_and_camera),
                        new CommonDialogs.TextDialogListener() {
                            @Override
                            public void onConfirm() {
                                ImageGridActivity.this.getAppRouter().openCurrentAppSettings(ImageGridActivity.this);
                                ImageGridActivity.this.finish();
                            }

                            @Override
                            public void onCancel() {
                                ImageGridActivity.this.finish();
                            }
                        }
                );
            } else {
                onImageSelectionChanged(0, null, false);
                new ImageScanTask(this, null, TAG);
            }
        }
        // This check runs for every request code, including 0. A result with data other than 1005,
        // such as the crop screen's 1004, is passed up as 1004 with the same intent, and this
        // screen finishes.
        if (data != null) {
            if (resultCode == 1005) {
                keepOriginal = data.getBooleanExtra("isOrigin", false);
            } else {
                setResult(1004, data);
                finish();
            }
        } else {
            // A camera capture returns no data. The photo is read from the picker's take-image
            // file and replaces the old selection, and the photo is cropped only in single mode.
            if (resultCode == RESULT_OK && requestCode == 1001) {
                MediaFile item = new MediaFile();
                item.path = imagePicker.getTakeImageFile().getAbsolutePath();
                imagePicker.clearSelectedImages();
                imagePicker.getSelectedImages().add(item);
                setTitleText(getString(R.string.select_picture, imagePicker.getSelectedCount(), imagePicker.getSelectLimit()));
                imageAdapter.notifyDataSetChanged();
                ImagePicker.addToGallery(this, imagePicker.getTakeImageFile());
                if (imagePicker.isCrop() && !imagePicker.isMultiMode()) {
                    Intent intent = new Intent(this, ImageCropActivity.class);
                    // This crop intent carries no post_type, so ImageCropActivity reads 0.
                    startActivityForResult(intent, 1002);
                }
            }
        }
    }

    // has finish feature
    @Subscribe
    public void onEvent(StringHolder event) {
        // Events that are null or have a null value are ignored.
        if (event == null || event.value == null)
            return;
        String value = event.value;
        // Matches the value that ImageCropActivity's onBitmapSaved posts with this class's simple
        // name.
        String clsname = this.getClass().getSimpleName();
        if (clsname.equals(value)) {
            //关闭当前activity
            finish();
        }
    }
}
