package com.renmeria.styleme.tools.camera;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Memory cache of the thumbnails that ImageFetcher makes, sized by ImageCacheParams.
 */
public class ImageCache {

    private final LruCache<String, Bitmap> memoryCache;

    public ImageCache(ImageCacheParams params) {
        memoryCache = new LruCache<String, Bitmap>(params.memCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // In kilobytes, like the cache size.
                return Math.max(1, bitmap.getRowBytes() * bitmap.getHeight() / 1024);
            }
        };
    }

    public Bitmap get(String key) {
        return memoryCache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }

    public void clear() {
        memoryCache.evictAll();
    }

    /**
     * The cache's size, in kilobytes; 5 MB unless set as a share of the app's memory.
     */
    public static class ImageCacheParams {
        int memCacheSize = 5 * 1024;

        /**
         * percent is a share of the largest heap the app may use, from 0.01 to 0.8.
         */
        public void setMemoryCachePercent(float percent) {
            if (percent < 0.01f || percent > 0.8f) {
                throw new IllegalArgumentException("setMemoryCachePercent - percent must be between 0.01 and 0.8 (inclusive)");
            }
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }
}
