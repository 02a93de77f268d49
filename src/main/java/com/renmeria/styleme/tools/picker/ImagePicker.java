package com.renmeria.styleme.tools.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.renmeria.styleme.models.ImageFolder;
import com.renmeria.styleme.models.MediaFile;
import com.renmeria.styleme.ui.view.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's one image picker, shared by the picking screens (ImageGridActivity, ImageCropActivity
 * and their adapters). A screen that starts a pick sets the options here first; the picking
 * screens read them and keep the selection here. The operation says where the picked images go
 * afterwards: 0 back to the caller after cropping, 1 and 2 to the post editor, 3 to the wardrobe,
 * 4 straight back to the caller, 5 to the similar-goods search. Screens call its setters under
 * several names; tools.imagepicker.ImagePicker is this same instance under another name.
 */
public class ImagePicker {

    public interface ImagePickerListener {
        void onImageSelectionChanged(int position, MediaFile item, boolean isAdd);
    }

    private static ImagePicker instance;

    private boolean multiMode = true;
    private int selectLimit = 9;
    private boolean showCamera = true;
    private boolean crop = true;
    private boolean saveRectangle;
    private boolean saveToGallery = true;
    private CropImageView.CropShape focusStyle = CropImageView.CropShape.RECTANGLE;
    private int focusWidth = 800;
    private int focusHeight = 800;
    private int outputX = 800;
    private int outputY = 800;
    private int outputQuality = 90;
    private int columnCount = 3;
    private int operation;

    private File takeImageFile;
    private File cropCacheFolder;
    private final ArrayList<MediaFile> selectedImages = new ArrayList<MediaFile>();
    private List<ImageFolder> imageFolders;
    private int currentFolderPosition;
    private final List<ImagePickerListener> listeners = new ArrayList<ImagePickerListener>();

    protected ImagePicker() {
    }

    public static ImagePicker getInstance() {
        if (instance == null) {
            synchronized (ImagePicker.class) {
                if (instance == null) {
                    // Made as the other name's class, so both names hand out this one object.
                    instance = new com.renmeria.styleme.tools.imagepicker.ImagePicker();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a new pick: the selection and the scanned folders are dropped, the options stay.
     */
    public void reset() {
        selectedImages.clear();
        imageFolders = null;
        currentFolderPosition = 0;
    }

    // Multi or single selection

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isMultiSelect() {
        return multiMode;
    }

    public void setMultiSelect(boolean multiSelect) {
        setMultiMode(multiSelect);
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    // Camera tile

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isCameraEnabled() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    // Cropping

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isSaveRectangle() {
        return saveRectangle;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public void setSaveToGallery(boolean saveToGallery) {
        this.saveToGallery = saveToGallery;
    }

    public CropImageView.CropShape getFocusStyle() {
        return focusStyle;
    }

    public void setCropShape(CropImageView.CropShape focusStyle) {
        this.focusStyle = focusStyle;
    }

    public void setCropStyle(CropImageView.CropShape focusStyle) {
        setCropShape(focusStyle);
    }

    public void setStyle(CropImageView.CropShape focusStyle) {
        setCropShape(focusStyle);
    }

    /**
     * A square crop uses the rectangular frame.
     */
    public void setSquareCrop(boolean squareCrop) {
        if (squareCrop) {
            setCropShape(CropImageView.CropShape.RECTANGLE);
        }
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setCropWidth(int cropWidth) {
        setFocusWidth(cropWidth);
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public void setCropHeight(int cropHeight) {
        setFocusHeight(cropHeight);
    }

    public int getOutputX() {
        return outputX;
    }

    public void setOutputX(int outputX) {
        this.outputX = outputX;
    }

    public void setOutPutX(int outputX) {
        setOutputX(outputX);
    }

    public void setOutputWidth(int outputWidth) {
        setOutputX(outputWidth);
    }

    public int getOutputY() {
        return outputY;
    }

    public void setOutputY(int outputY) {
        this.outputY = outputY;
    }

    public void setOutPutY(int outputY) {
        setOutputY(outputY);
    }

    public void setOutputHeight(int outputHeight) {
        setOutputY(outputHeight);
    }

    public void setOutputQuality(int outputQuality) {
        this.outputQuality = outputQuality;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    // Where the picked images go

    public int getOperation() {
        return operation;
    }

    public void setPickType(int operation) {
        this.operation = operation;
    }

    public void setPostType(int operation) {
        setPickType(operation);
    }

    public void setSelectMode(int operation) {
        setPickType(operation);
    }

    public void setPickMode(int operation) {
        setPickType(operation);
    }

    public void setCropStyle(int operation) {
        setPickType(operation);
    }

    // Folders and selection

    public void setImageFolders(List<ImageFolder> imageFolders) {
        this.imageFolders = imageFolders;
    }

    public void setCurrentFolderPosition(int currentFolderPosition) {
        this.currentFolderPosition = currentFolderPosition;
    }

    /**
     * The list itself, which the grid reads to mark selected images.
     */
    public ArrayList<MediaFile> getSelectedImages() {
        return selectedImages;
    }

    public int getSelectedCount() {
        return selectedImages.size();
    }

    public void clearSelectedImages() {
        selectedImages.clear();
    }

    public void toggleSelection(int position, MediaFile item, boolean isAdd) {
        if (isAdd) {
            selectedImages.add(item);
        } else {
            selectedImages.remove(item);
        }
        for (ImagePickerListener listener : new ArrayList<ImagePickerListener>(listeners)) {
            listener.onImageSelectionChanged(position, item, isAdd);
        }
    }

    public void addImagePickerListener(ImagePickerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeImagePickerListener(ImagePickerListener listener) {
        listeners.remove(listener);
    }

    // Files

    public File getCropCacheFolder(Context context) {
        if (cropCacheFolder == null) {
            cropCacheFolder = new File(context.getCacheDir(), "cropTemp");
        }
        cropCacheFolder.mkdirs();
        return cropCacheFolder;
    }

    public File getTakeImageFile() {
        return takeImageFile;
    }

    /**
     * Opens the camera app to take a photo into a new file, getTakeImageFile(); the result comes
     * back to activity under requestCode.
     */
    public void openCamera(Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || folder == null) {
            folder = activity.getFilesDir();
        }
        folder.mkdirs();
        takeImageFile = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(takeImageFile));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Asks the media scanner to list file in the gallery.
     */
    public static void addToGallery(Context context, File file) {
        if (file == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }
}
