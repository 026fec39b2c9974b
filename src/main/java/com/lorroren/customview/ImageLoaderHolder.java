/*
 * Keeps one ImageLoader for the whole process, created on the first getInstance call. It is built
 * from the application context, a Volley request queue and an LruCache of bitmaps keyed by URL.
 * Later calls return the same holder whatever context they pass.
 */
package com.lorroren.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One image loader for the app, over its own request queue and a small memory bitmap cache.
 */
public class ImageLoaderHolder {

    private static ImageLoaderHolder instance;
    private ImageLoader imageLoader;

    private ImageLoaderHolder(Context context) {
        // sizeOf is not overridden, so LruCache counts entries rather than bytes. It holds up to
        // 20 bitmaps whatever their size, and putting a 21st evicts the least recently used one.
        final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
        imageLoader = new ImageLoader(Volley.newRequestQueue(context), new ImageLoader.ImageCache() {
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

    public static synchronized ImageLoaderHolder getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderHolder(context.getApplicationContext());
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
