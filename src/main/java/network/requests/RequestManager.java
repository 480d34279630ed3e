/*
 * Holds one shared Volley RequestQueue and an ImageLoader built on it, both set by init.
 * addRequest can soft-expire the cached entry for the URL first. It then logs the URL, records it
 * as a Crashlytics key and gives every request the same retry policy before queuing it. Images are
 * cached in memory in an LruCache measured in kilobytes.
 */
package network.requests;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.ImageLoader;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import util.Logger;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * init must run first: until then addRequest and invalidateCacheEntry throw NullPointerException
 * and getImageLoader returns null.
 */
public abstract class RequestManager {

    private static RequestQueue requestQueue;
    private static ImageLoader imageLoader;

    public static void addRequest(CacheableRequest request, boolean invalidateCache) {
        if (invalidateCache) {
            // With fullExpire false the entry is only soft-expired, so the stale copy can still be
            // served while a refresh is fetched.
            invalidateCacheEntry(request.getUrl(), false);
        }

        Logger.log("LOGGER", "URL: " + request.getUrl());
        FirebaseCrashlytics.getInstance().setCustomKey("LAST URL: ", request.getUrl());

        // Timeout of 50000 ms, one retry and a backoff multiplier of 1.0; this replaces whatever
        // policy the request had.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        requestQueue.add(request);
    }

    public static void init(RequestQueue requestQueue) {
        RequestManager.requestQueue = requestQueue;
        imageLoader = new ImageLoader(requestQueue, new BitmapLruCache());
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static void invalidateCacheEntry(final String requestUrl, boolean fullExpire) {
        requestQueue.getCache().invalidate(requestUrl, fullExpire);
    }

    private static class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        public BitmapLruCache() {
            this(defaultCacheSize());
        }

        public static int defaultCacheSize() {
            // Kilobytes, one eighth of the heap limit: a 256 MB limit gives 262144 / 8 = 32768 KB.
            return (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
        }

        public BitmapLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }

        protected int sizeOfBitmap(String key, Bitmap value) {
            // Size in kilobytes so it matches maxSize. A 100x100 ARGB_8888 bitmap has 400 row
            // bytes, giving 400 * 100 / 1024 = 39. Bitmaps under 1 KB count as 0.
            return value.getRowBytes() * value.getHeight() / 1024;
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return sizeOfBitmap(key, value);
        }
    }
}
