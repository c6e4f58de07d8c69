/*
 * Lazily creates one shared instance that holds the application context, and hands out the app's
 * other singletons by passing that context to their getInstance. The request queue and image
 * loader are both created on first use under the instance lock. The loader is built on
 * getRequestQueue, so image requests and JSON requests go through one queue.
 */
package com.obderen.gameflip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.obderen.gameflip.libs.DiskLruImageCache;

/**
 * App-wide singleton: hands out the config, the signed-in user, the video and game hubs, the
 * Volley request queue and image loader, and the user agent the app sends.
 */
public class GFGlobal {
    /**
     * 1024 * 1024 * 20 = 20,971,520, passed to the image cache as its size.
     */
    private static final int IMAGE_CACHE_SIZE = 1024 * 1024 * 20;

    /**
     * The static keeps only the application context, which lives as long as the process, so
     * holding it keeps no activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static GFGlobal sInstance;

    private final Context mContext;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    private GFGlobal(Context appContext) {
        mContext = appContext;
    }

    /** Keeps the application context only, whatever context the first caller passes. */
    public static synchronized GFGlobal getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GFGlobal(context.getApplicationContext());
        }
        return sInstance;
    }

    public GFConfig getConfig() {
        return GFConfig.getInstance(mContext);
    }

    public GFUser getUser() {
        return GFUser.getInstance(mContext);
    }

    public GFVideo getVideo() {
        return GFVideo.getInstance(mContext);
    }

    /** The game hubs come with the config, keyed by game id (GFConfig.getGameHubsMap). */
    public GFConfig getGameHub() {
        return getConfig();
    }

    /**
     * synchronized, so two threads asking at once still get the same queue. Volley.newRequestQueue
     * also starts the queue's dispatchers.
     */
    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        return mRequestQueue;
    }

    public synchronized ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            // Its own folder: the config files live in the cache folder the image cache would
            // otherwise take, and Volley's disk cache deletes files it cannot read.
            mImageLoader = new ImageLoader(getRequestQueue(), new DiskLruImageCache(mContext,
                    IMAGE_CACHE_SIZE, "images", Bitmap.CompressFormat.JPEG, 80));
        }
        return mImageLoader;
    }

    /** For example "Gameflip/3.23 (Android 15; Google Pixel 8; build 1649)". */
    public String getUserAgent() {
        return "Gameflip/3.23 (Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " "
                + Build.MODEL + "; build 1649)";
    }
}
