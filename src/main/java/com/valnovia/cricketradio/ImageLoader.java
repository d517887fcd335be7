/*
 * Loads bitmaps from URLs on a pool of three threads, caches them in a BitmapLruCache and sets
 * them on ImageViews on the main thread. A view's tag records the URL it last asked for, so a slow
 * download is dropped when the view has moved on to another URL.
 */
package com.valnovia.cricketradio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from their URLs off the main thread into ImageViews, keeping them in memory.
 */
public class ImageLoader {

	private final LruCache<String, Bitmap> memoryCache = new BitmapLruCache(
			BitmapLruCache.getDefaultLruCacheSize());
	/**
	 * At most three downloads run at once; further requests queue in the pool.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// The tag is set before any early return, so the check on the main thread always compares
		// against the latest request for this view.
		imageView.setTag(url);
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// The stub stays in place until the download arrives. It also stays if the data can't be
		// decoded or the fetch fails.
		imageView.setImageResource(R.drawable.ic_stub);
		executor.submit(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream input = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(input);
					input.close();
					// decodeStream gives null for data it can't decode; nothing is cached, so the
					// next call for this URL downloads it again.
					if (bitmap == null) {
						return;
					}
					// Stored from the worker thread; android.util.LruCache synchronizes its own
					// operations.
					memoryCache.put(url, bitmap);
					// Views may only be touched on the main thread, so the result is posted to the
					// handler on the main looper.
					handler.post(new Runnable() {
						@Override
						public void run() {
							// the view may have been reused for another row meanwhile
							if (url.equals(imageView.getTag())) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
