/*
 * Caches bitmaps on disk for Volley's ImageLoader by compressing each one to bytes and storing
 * them as entries of a Volley DiskBasedCache under the app's cache directory. putBitmap writes the
 * compressed bytes and getBitmap decodes them back. containsKey and clearCache work on the same
 * cache, which the constructor initializes before any other call can use it.
 */
package com.obderen.gameflip.libs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This is used in android volley pkg to cache images
 */
public class DiskLruImageCache implements ImageLoader.ImageCache {

	public static final String TAG = "DiskLruImageCache";

	/**
	 * 1024 * 1024 * 20 = 20,971,520 bytes, the size limit the short constructor passes to the disk
	 * cache.
	 */
	private static int DISK_IMAGECACHE_SIZE = 1024*1024*20;
	private static int IO_BUFFER_SIZE = 8 * 1024;

	private DiskBasedCache mDiskCache;
	private Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.JPEG;
	private int mCompressQuality = 70;

	public DiskLruImageCache( Context context, int diskCacheSize, 
		String uniqueName, Bitmap.CompressFormat compressFormat, int quality) {
		// A null uniqueName falls back to the package code path string, which becomes the
		// subdirectory name under the cache dir.
		File diskCacheDir = getDiskCacheDir(context, uniqueName == null ? context.getPackageCodePath() : uniqueName);
		mDiskCache = new DiskBasedCache(diskCacheDir, diskCacheSize);
     	// initialize loads the existing index from the directory, so entries written in earlier
     	// runs are found by get.
     	mDiskCache.initialize();


		mCompressFormat = compressFormat;
		mCompressQuality = quality;
	}

	public DiskLruImageCache(Context context) {
		// The field defaults are overwritten here: JPEG at quality 80, not 70.
		this(context, DISK_IMAGECACHE_SIZE, null, Bitmap.CompressFormat.JPEG, 80);
	}


	private File getDiskCacheDir(Context context, String uniqueName) {
		final String cachePath = context.getCacheDir().getPath();
		return new File(cachePath + File.separator + uniqueName);
	}

	@Override
	public void putBitmap(String key, Bitmap data) {
		ByteArrayOutputStream baos=new ByteArrayOutputStream();
		try {
			final OutputStream out = new BufferedOutputStream(baos, IO_BUFFER_SIZE);
			// A null format skips compression, but the entry is written either way; containsKey
			// treats an empty byte array as absent.
			if( mCompressFormat != null && data.compress(mCompressFormat, mCompressQuality, out) ) {
				out.flush();
			}

			Cache.Entry entry = new Cache.Entry();
			entry.data = baos.toByteArray();
			entry.softTtl = 86400;
			mDiskCache.put(key, entry);
			out.close();
		} catch (IOException e) {

		}

	}


	@Override
	public Bitmap getBitmap(String key) {
		Bitmap bitmap = null;
		try {
			Cache.Entry entry = mDiskCache.get(key);
			if (entry == null) return null;
			final InputStream in = new ByteArrayInputStream(entry.data);
			final BufferedInputStream buffIn = new BufferedInputStream(in, IO_BUFFER_SIZE);
			// decodeStream returns null for bytes it can't decode, which the caller then sees as a
			// cache miss.
			bitmap = BitmapFactory.decodeStream(buffIn);
			buffIn.close();
		} catch (IOException e) {
			e.printStackTrace();
			Log.w(TAG, e);
		}

		return bitmap;
	}

	public boolean containsKey(String key) {
		Cache.Entry entry = mDiskCache.get(key);
		if (entry != null && entry.data != null && entry.data.length > 0) {
			return true;
		}
		return false;
	}

	public void clearCache() {
		mDiskCache.clear();
	}

}
