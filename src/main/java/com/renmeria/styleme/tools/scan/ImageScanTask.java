/*
 * Turns one MediaStore image query into the picker's folder list. The constructor hands a resolver
 * to a new thread, scan groups the rows by their parent directory, and the result reaches
 * subscribers through the default EventBus rather than as a return value, so callers must be
 * registered for TitledItemList and match on the tag.
 */
package com.renmeria.styleme.tools.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.renmeria.styleme.event.TitledItemList;
import com.renmeria.styleme.models.ImageFolder;
import com.renmeria.styleme.models.MediaFile;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

/**
 * Scans the device's images on a background thread as soon as it is created and posts the result
 * as a TitledItemList titled with the given tag. The list starts with a folder of all images, the
 * newest first, followed by one folder per directory. With a path, only images under it count.
 */
public class ImageScanTask {

    /**
     * Name of the leading folder that holds every found image.
     */
    private static final String ALL_IMAGES = "全部图片";

    /**
     * This column order fixes the indexes 0 to 6 that scan reads from each row.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED};

    public ImageScanTask(Context context, final String path, final String tag) {
        // The resolver is taken here from the application context, so the thread keeps no
        // reference to the context passed in.
        final ContentResolver resolver = context.getApplicationContext().getContentResolver();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The post is made on the scanning thread; a failed or empty query still posts,
                // with an empty list.
                EventBus.getDefault().post(new TitledItemList(tag, scan(resolver, path)));
            }
        }).start();
    }

    private static ArrayList<ImageFolder> scan(ContentResolver resolver, String path) {
        ArrayList<ImageFolder> folders = new ArrayList<ImageFolder>();
        ArrayList<MediaFile> allImages = new ArrayList<MediaFile>();
        // A prefix match: with path "/a/b" any data path that starts with "/a/b" is kept; with a
        // null path no filter is applied.
        String selection = path == null ? null : MediaStore.Images.Media.DATA + " like ?";
        String[] args = path == null ? null : new String[]{path + "%"};
        Cursor cursor = null;
        try {
            // Rows come newest first, so each folder's images, and its cover, follow that order.
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, selection, args,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                MediaFile image = new MediaFile();
                image.name = cursor.getString(0);
                image.path = cursor.getString(1);
                image.size = cursor.getLong(2);
                image.width = cursor.getInt(3);
                image.height = cursor.getInt(4);
                image.mimeType = cursor.getString(5);
                image.addTime = cursor.getLong(6);
                // Rows without a path are skipped and appear in no folder, including the
                // all-images one.
                if (image.path == null) {
                    continue;
                }
                allImages.add(image);

                File dir = new File(image.path).getParentFile();
                ImageFolder folder = new ImageFolder();
                folder.name = dir == null ? "" : dir.getName();
                folder.path = dir == null ? "" : dir.getAbsolutePath();
                // A fresh folder is built for every image; it is added only when no equal folder
                // is already in the list, otherwise the stored one receives the image.
                int index = folders.indexOf(folder);
                if (index < 0) {
                    // The first image seen for a directory is its newest, which makes it the
                    // cover.
                    folder.cover = image;
                    folder.images = new ArrayList<MediaFile>();
                    folders.add(folder);
                } else {
                    folder = folders.get(index);
                }
                folder.images.add(image);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Inserted at index 0 only when some image was found, so an empty scan yields an empty
        // list.
        if (!allImages.isEmpty()) {
            ImageFolder all = new ImageFolder();
            all.name = ALL_IMAGES;
            all.path = "/";
            all.cover = allImages.get(0);
            all.images = allImages;
            folders.add(0, all);
        }
        return folders;
    }
}
