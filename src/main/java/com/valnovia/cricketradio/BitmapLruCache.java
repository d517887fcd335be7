/*
 * A memory cache for Volley's ImageLoader: an LruCache keyed by image URL that counts its entries
 * in kilobytes.
 */
package com.valnovia.cricketradio;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley's image cache, kept in memory and sized in kilobytes.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements
		ImageLoader.ImageCache {

	public BitmapLruCache(int maxSize) {
		super(maxSize);
	}

	// an eighth of the memory the VM may use, in kilobytes
	public static int getDefaultLruCacheSize() {
		// maxMemory is in bytes, so a 64 MB heap (67108864 bytes) gives 65536 KB, and an eighth of
		// that is 8192 KB.
		return (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// Sizes are in kilobytes to match the cap from getDefaultLruCacheSize; a bitmap under 1 KB
		// counts as 0.
		return value.getByteCount() / 1024;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
