/*
 * loadImage checks the cache, tags the view with the path and shows the loading image. A worker
 * then waits out any pause, builds the thumbnail and caches it, and the main thread sets it only
 * if the view still carries that path. The pause and exit flags meet at pauseLock, which wakes
 * blocked workers. Once closeCache has run, the pool rejects later loads.
 */
package com.renmeria.styleme.tools.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads square thumbnails of video (or image) files into ImageViews on a background thread,
 * keeping them in an ImageCache. Each view shows the loading image until its thumbnail is ready;
 * a view reused for another file meanwhile gets that file's thumbnail only. Work can be paused
 * while a list flings.
 */
public class ImageFetcher {

    private final Context context;
    /**
     * With two workers, requests for further views queue up in order.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object pauseLock = new Object();
    private ImageCache imageCache;
    private Bitmap loadingBitmap;
    private int imageSize;
    private boolean pauseWork;
    /**
     * The field is volatile because workers read it off the main thread without holding the lock.
     */
    private volatile boolean exitTasksEarly;

    public ImageFetcher(Context context, int imageSize) {
        // Keeps the application context, so the fetcher does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.imageSize = imageSize;
    }

    public void setImageSize(int size) {
        this.imageSize = size;
    }

    public void setLoadingImage(int resId) {
        loadingBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * The fragment manager is the owner of the cache in the original design; the cache here lives
     * as long as this fetcher.
     */
    public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams params) {
        imageCache = new ImageCache(params);
    }

    public void loadImage(final String path, final ImageView imageView) {
        if (path == null) {
            return;
        }
        // Without addImageCache, every call goes to the pool and nothing is cached.
        Bitmap cached = imageCache == null ? null : imageCache.get(path);
        if (cached != null) {
            // The tag is set here as well, so a task still pending for the view's earlier path
            // sees the mismatch and drops its result.
            imageView.setTag(path);
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setTag(path);
        if (loadingBitmap != null) {
            imageView.setImageBitmap(loadingBitmap);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                waitWhilePaused();
                // This check runs after the pause, so a view rebound to another file while waiting
                // skips the decode entirely.
                if (exitTasksEarly || !path.equals(imageView.getTag())) {
                    return;
                }
                final Bitmap bitmap = makeThumbnail(path);
                if (bitmap == null) {
                    return;
                }
                // The thumbnail is cached even if the view has moved on, so the next request for
                // this path hits the cache.
                if (imageCache != null) {
                    imageCache.put(path, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the main thread because the view may have been rebound
                        // during decoding.
                        if (!exitTasksEarly && path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap makeThumbnail(String path) {
        // Tries a video frame first and falls back to decoding the file as an image when that
        // yields null.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(path);
        }
        // An imageSize of zero or less returns the frame at full size without cropping.
        if (bitmap == null || imageSize <= 0) {
            return bitmap;
        }
        // Center-crops to an imageSize by imageSize square; for example, 200 gives 200x200
        // whatever the source aspect.
        return ThumbnailUtils.extractThumbnail(bitmap, imageSize, imageSize);
    }

    private void waitWhilePaused() {
        synchronized (pauseLock) {
            // The loop guards against spurious wakeups, and the exit flag also releases waiting
            // tasks.
            while (pauseWork && !exitTasksEarly) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    // An interrupt, such as the one from shutdownNow, ends the wait, and the task
                    // then reaches its exit check.
                    return;
                }
            }
        }
    }

    public void setPauseWork(boolean pause) {
        synchronized (pauseLock) {
            pauseWork = pause;
            if (!pause) {
                // Only resuming notifies; pausing simply makes tasks that arrive later wait.
                pauseLock.notifyAll();
            }
        }
    }

    public void setExitTasksEarly(boolean exit) {
        exitTasksEarly = exit;
        // Unpausing wakes blocked tasks so they see the new flag.
        setPauseWork(false);
    }

    public void closeCache() {
        exitTasksEarly = true;
        setPauseWork(false);
        // shutdownNow interrupts running tasks and discards queued ones.
        executor.shutdownNow();
    }

    public void clearCache() {
        if (imageCache != null) {
            imageCache.clear();
        }
    }
}
