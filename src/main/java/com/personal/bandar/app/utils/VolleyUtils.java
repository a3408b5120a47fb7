/*
 * Wraps the request queue of an injected ApiRequestImplement in two ways. It builds an ImageLoader
 * backed by an in-memory cache of up to 20 bitmaps. It also answers whether the queue's disk cache
 * holds a live or an expired entry for a URL. Both checks strip the query string from the URL,
 * then scan every cache key for one that contains the rest, so a cached request to the same path
 * counts whatever its parameters.
 */
package com.personal.bandar.app.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import com.android.volley.Cache;
import com.android.volley.toolbox.ImageLoader;
import com.personal.bandar.app.service.ApiRequestImplement;
import com.personal.bandar.app.service.BandarDiskBasedCache;

import javax.inject.Inject;

public class VolleyUtils {

    public ApiRequestImplement apiRequestImplement;
    private ImageLoader mImageLoader;

    @Inject
    public VolleyUtils(ApiRequestImplement apiRequestImplement) {
        this.apiRequestImplement = apiRequestImplement;
        mImageLoader = new ImageLoader(apiRequestImplement.getQueue(),
                new ImageLoader.ImageCache() {
                    private final LruCache<String, Bitmap>
                            cache = new LruCache<String, Bitmap>(20);

                    @Override
                    public Bitmap getBitmap(String url) {
                        return cache.get(url);
                    }

                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        cache.put(url, bitmap);
                    }
                });
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public boolean haveCache(String url) {

        if (url != null && !url.isEmpty()) {
            // The cast expects the queue's cache to be a BandarDiskBasedCache, the type that
            // exposes its keys.
            String cacheKeys[] = ((BandarDiskBasedCache) apiRequestImplement.getQueue().getCache()).getEntryKeys();

            String urlToCheck = UriUtils.removeParams(url);

            for (String k : cacheKeys) {

                Cache.Entry entry = apiRequestImplement.getQueue().getCache().get(k);

                if (k.contains(urlToCheck) && entry != null && !entry.isExpired()) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isExpiredCache(String url) {

        // TextUtils.isEmpty treats both null and "" as empty. The loop returns true as soon as any
        // matching entry is expired, even if another matching entry is still fresh.
        if (!TextUtils.isEmpty(url)) {
            String cacheKeys[] = ((BandarDiskBasedCache) apiRequestImplement.getQueue().getCache()).getEntryKeys();

            String urlToCheck = UriUtils.removeParams(url);

            for (String k : cacheKeys) {

                Cache.Entry entry = apiRequestImplement.getQueue().getCache().get(k);

                if (k.contains(urlToCheck) && entry != null && entry.isExpired()) {
                    return true;
                }
            }
        }

        return false;
    }
}
