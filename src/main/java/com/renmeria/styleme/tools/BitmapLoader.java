/*
 * Decodes image files into bitmaps sampled down to a requested size, corrects EXIF rotation, and
 * keeps decoded bitmaps in a static LRU cache keyed by path and size. loadBitmap and
 * loadBitmapScaled check the cache first and decode on a miss. They then put the bitmap in the map
 * and push its key to the front of the order list. Before each lookup they call evictOldest, which
 * drops and recycles the tail entry once the list has reached maxCacheSize. A daemon thread
 * started at class load waits on pendingTasks and decodes each queued task. The map and order list
 * are guarded by cacheLock, and the shared decode options by their own monitor; loadSampledBitmap
 * and decodeScaledFile do not use the cache.
 */
package com.renmeria.styleme.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * Bitmap缓存控制
 *
 */
public class BitmapLoader {

	// default size 空尺寸
	private final static ImageSize emptySize = new ImageSize(0, 0);
	// config shared for decoding image bounds
	private static final BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
	// config shared for image decoding
	private static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	// sync cache locker 锁
	private static final byte[] cacheLock = new byte[0];
	// cache index for lru decision
	private static final LinkedList cacheKeys = new LinkedList<String>();
	// cache image tasks 缓存image任务对
	private static final Queue pendingTasks = new LinkedList<ImageTask>();
	// cache task keys 缓存任务Key值
	private static final Set pendingKeys = new HashSet<String>();
	// cache map
	private static final Map bitmapCache = new HashMap<String, Bitmap>();
	private static final String logTag = BitmapLoader.class.getSimpleName();
	// max cache size for lru queue
	private static int maxCacheSize = 1;

	static {
		// The shared bounds options only read the header, so readImageSize gets outWidth and
		// outHeight without allocating pixels.
		boundsOptions.inJustDecodeBounds = true;
		// look for task to load images
		new Thread() {
			{
				// Daemon, so this endless loop does not keep the process alive.
				setDaemon(true);
			}

			@Override
			public void run() {
				while (true) {
					synchronized (pendingTasks) {
						// Waits only while the queue is empty; whoever adds a task must call
						// notify on pendingTasks to wake this thread.
						if (pendingTasks.isEmpty()) {
							try {
								pendingTasks.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}

					ImageTask task = (ImageTask) pendingTasks.poll();
					// Same key format as the cache, so pendingKeys entries match cache keys for
					// the same path and size.
					String key = buildCacheKey(task.path, task.width,
							task.height);
					pendingKeys.remove(key);
					BitmapLoader.decodeSampled(task.path, task.width,
							task.height);
				}
			}
		}.start();
	}

	/**
	 * Reads bitmap file into memory
	 */
	public static Bitmap loadBitmap(String path, int width, int height) {
		// A null path returns null without touching the cache.
		if (null == path) {
			return null;
		}
		Bitmap result = null;
		try {
			// When the order list already holds maxCacheSize keys, the tail entry is evicted and
			// recycled first, so the insert below keeps the list at the limit.
			if (cacheKeys.size() >= BitmapLoader.maxCacheSize) {
				evictOldest();
			}
			result = getCachedBitmap(path, width, height);
			// A recycled cached bitmap counts as a miss; the fresh decode replaces the map entry
			// and its key goes to the front.
			if (null == result || result.isRecycled()) {
				result = decodeSampled(path, width, height);
				String key = buildCacheKey(path, width, height);
				synchronized (cacheLock) {
					bitmapCache.put(key, result);
					cacheKeys.addFirst(key);
				}
			}
		} catch (OutOfMemoryError e) {
			evictOldest();
			System.out.println(maxCacheSize);
			result = decodeSampled(path, width, height);
		}
		return result;
	}

	/**
	 * 读取指定尺寸的图片
	 * 
	 * @param path
	 *            {@link String} 图片路径
	 * @param maxsize
	 *            {@link Integer} 图片最大宽度
	 * 
	 */
	public static Bitmap loadBitmapScaled(String path, int maxsize) {
		if (null == path) {
			return null;
		}
		Bitmap result = null;
		// readImageSize never returns null; a missing file gives the shared 0x0 size.
		ImageSize size = readImageSize(path);
		// Only images wider than 110% of maxsize are shrunk, by an integer factor. For example,
		// 2500 wide with maxsize 1000 gives factor 2 and 1250 wide; 1050 wide stays as is.
		if (size != null && size.getWidth() > 1.1 * maxsize) {
			size = size.scale(size.getWidth() / maxsize);
		}
		// Read before the try so the out-of-memory retry can reuse it.
		int rotation = readRotation(path);

		try {
			if (cacheKeys.size() >= BitmapLoader.maxCacheSize) {
				evictOldest();
			}
			result = getCachedBitmap(path, size.getWidth(), size.getHeight());
			if (null == result || result.isRecycled()) {
				// loadRotatedBitmap goes through loadBitmap, which caches the unrotated bitmap
				// under this same key. The put below then replaces that entry with the returned
				// bitmap.
				result = loadRotatedBitmap(path, size.getWidth(),
						size.getHeight(), rotation);
				String key = buildCacheKey(path, size.getWidth(),
						size.getHeight());
				synchronized (cacheLock) {
					bitmapCache.put(key, result);
					cacheKeys.addFirst(key);
				}
			}
		} catch (OutOfMemoryError e) {
			evictOldest();
			System.out.println(maxCacheSize);
			result = loadRotatedBitmap(path, size.getWidth(), size.getHeight(),
					rotation);
		}
		return result;
	}

	public static Bitmap loadSampledBitmap(String path, int reqWidth,
			int reqHeight) {
		if (null == path) {
			return null;
		}
		Bitmap bmp = null;
		// Fresh options per call, so unlike the shared static ones no locking is needed.
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		// First pass fills only outWidth and outHeight; no pixels are decoded.
		BitmapFactory.decodeFile(path, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		bmp = BitmapFactory.decodeFile(path, options);
		int rotation = readRotation(path);

		// rotateBitmap returns a new bitmap; the sampled one is not recycled here.
		if (rotation != 0) {
			bmp = rotateBitmap(rotation, bmp);
		}
		return bmp;
	}

	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int width = options.outWidth;
		final int height = options.outHeight;
		LogUtils.error(logTag, "reqWidth=" + reqWidth);
		LogUtils.error(logTag, "reqHeight=" + reqHeight);
		LogUtils.error(logTag, "options.outWidth=" + options.outWidth);
		LogUtils.error(logTag, "options.outHeight=" + options.outHeight);
		int inSampleSize = 1;
		// The factor comes from the longer side only and rounds down. For example, 4000x3000 with
		// a 1000x1000 request gives 4000/1000 = 4, and 1900x800 gives 1. It stays 1 when both
		// sides already fit.
		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios of height and width to requested height and
			// width
			if (width > height) {
				inSampleSize = width / reqWidth;
			} else {
				inSampleSize = height / reqHeight;
			}
		}

		LogUtils.error(logTag, "inSampleSize=" + inSampleSize);
		return inSampleSize;
	}

	/**
	 * Returns a new filtered bitmap sized to the rotated bounds, e.g. 400x300 rotated by 90
	 * becomes 300x400.
	 */
	public static Bitmap rotateBitmap(int rotation, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(rotation);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	/**
	 * Only the three pure rotation values are recognised. Mirrored orientations, a missing tag or
	 * an unreadable file all give 0.
	 */
	public static int readRotation(String path) {
		int result = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			switch (rotation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				result = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				result = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				result = 270;
				break;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * A missing or unopenable file returns the shared emptySize instance. decodeSampled tests for
	 * it with equals, which ImageSize does not override, so the test is by identity.
	 */
	public static ImageSize readImageSize(String path) {
		File file = new File(path);
		if (file.exists()) {
			FileInputStream is = null;
			try {
				is = new FileInputStream(file);
				BitmapFactory.decodeStream(is, null, boundsOptions);
				return new ImageSize(boundsOptions.outWidth,
						boundsOptions.outHeight);
			} catch (FileNotFoundException e) {
				// falls back to the empty size
			} finally {
				closeStream(is);
			}
		}

		return emptySize;
	}

	/**
	 * Get a Bitmap from the cache ,if exist.
	 */
	private static Bitmap getCachedBitmap(String path, int width, int height) {
		String key = buildCacheKey(path, width, height);
		Bitmap bitmap = null;
		synchronized (cacheLock) {
			bitmap = (Bitmap) bitmapCache.get(key);
			if (null != bitmap && cacheKeys.remove(key)) {
				cacheKeys.addFirst(key);
			}
		}
		return bitmap;
	}

	/**
	 * Evict oldest cached Bitmap when LRU queue is full
	 */
	private static void evictOldest() {
		synchronized (cacheLock) {
			// An empty order list leaves nothing to evict.
			if (cacheKeys.isEmpty()) {
				return;
			}
			String key = (String) cacheKeys.removeLast();
			// An empty path gives an empty key; such a key is only dropped from the list.
			if (key.length() > 0) {
				Bitmap cached = (Bitmap) bitmapCache.remove(key);
				// Recycling frees pixel memory. Any holder of this bitmap then sees isRecycled()
				// true, which both load methods treat as a cache miss.
				if (null != cached && !cached.isRecycled()) {
					cached.recycle();
				}
			}
		}
	}

	/**
	 * Build key for bitmap cache
	 * 
	 * @return cache key
	 */
	private static String buildCacheKey(String path, int width, int height) {
		// Joins path and size with underscores, e.g. "/a.jpg", 200, 100 gives "/a.jpg_200_100"; a
		// null or empty path gives the empty key.
		String retVal = "";
		if (null == path || path.length() == 0) {
			return retVal;
		}
		return path + "_" + width + "_" + height;
	}

	/**
	 * Decodes the file sampled down to roughly the given size
	 */
	private static Bitmap decodeSampled(String path, int width, int height) {
		Bitmap result = null;
		File file = new File(path);
		if (file.exists()) {
			FileInputStream is = null;
			try {
				is = new FileInputStream(file);
				ImageSize size = BitmapLoader.readImageSize(path);
				// The stream is opened before this check; the empty size for a missing file skips
				// decoding and returns null.
				if (!size.equals(emptySize)) {
					// Uses the larger of the two integer ratios, e.g. 4000x3000 into 1000x1000
					// gives max(4, 3) = 4. A ratio below 1 gives 0, which the decoder treats as no
					// sampling. A zero width or height throws ArithmeticException.
					int sample = Math.max(size.getWidth() / width,
							size.getHeight() / height);
					// decodeOptions is shared, so setting the factor and decoding happen under its
					// monitor; another caller's factor cannot slip in between.
					synchronized (decodeOptions) {
						decodeOptions.inSampleSize = sample;
						result = BitmapFactory.decodeStream(is, null,
								decodeOptions);
					}
				}
			} catch (FileNotFoundException e) {
				Log.v("BitmapUtils", "createBitmap==" + e.toString());
			} finally {
				closeStream(is);
			}
		}
		return result;
	}

	/**
	 * Goes through loadBitmap, so the unrotated bitmap is cached and the rotated copy is not. The
	 * whole decoded bitmap is rotated.
	 */
	private static Bitmap loadRotatedBitmap(String path, int width, int height,
			int rotation) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(path)) {
			bitmap = loadBitmap(path, width, height);
			// With rotation 0 the bitmap from loadBitmap is returned as is, the same object held
			// in the cache.
			if (null != bitmap && 0 != rotation) {
				Matrix matrix = new Matrix();
				matrix.setRotate(rotation);
				Log.i(logTag, "uriToBitmap : width=" + width + "height="
						+ height);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
				Log.i(logTag, "uriToBitmap : width=" + bitmap.getWidth()
						+ "height=" + bitmap.getHeight());
			}
		}
		return bitmap;
	}

	private static void closeStream(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				Log.v("BitmapUtils", "closeInputStream==" + e.toString());
			}
		}
	}

	/**
	 * Task for bitmap decoding
	 * 
	 */
	static class ImageTask {
		public String path;
		/**
		 * Target size passed with the path to decodeSampled and to buildCacheKey.
		 */
		public int width;
		public int height;
	}

	/**
	 * Size info for bitmap
	 * 
	 */
	static class ImageSize {
		private int width = 0;
		private int height = 0;

		ImageSize(int width, int height) {
			this.width = width;
			this.height = height;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}

		/**
		 * Divides both sides by the factor and truncates, e.g. 2500x1800 by 2 gives 1250x900. A
		 * non-positive factor or a zero side returns a new 0x0 size, which is not the emptySize
		 * instance.
		 */
		public ImageSize scale(float sampleSize) {
			ImageSize size = new ImageSize(0, 0);
			if (sampleSize <= 0 || getHeight() == 0 || getWidth() == 0) {
				return size;
			}

			size.height = (int) (getHeight() / sampleSize);
			size.width = (int) (getWidth() / sampleSize);
			return size;
		}
	}

	/**
	 * Decode bitmap into memory
	 */
	public static Bitmap decodeScaledFile(String path, int maxsize) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inSampleSize = 1;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		BitmapFactory.decodeFile(path, options);

		// The 2-bytes-per-pixel RGB_565 footprint is divided by maxsize, and the side factor is
		// the square root of that ratio. For example, 4000x3000 with maxsize 4,000,000 gives
		// 24,000,000 / 4,000,000 = 6, and a sample of 2 after truncation.
		long size = options.outWidth * 2 * options.outHeight / maxsize;
		if (size > 1) {

			options.inSampleSize = (int) Math.sqrt(size);
		} else {
			options.inSampleSize = 1;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

}
