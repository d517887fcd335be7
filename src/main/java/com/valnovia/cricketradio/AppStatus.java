/*
 * A single shared AppStatus answers isOnline through CommonUtilities.isOnline, using the context
 * from the latest getInstance call.
 */
package com.valnovia.cricketradio;

import android.content.Context;

/**
 * The connection check for the analytics posts; it answers as CommonUtilities.isOnline.
 */
public class AppStatus {

	private static final AppStatus instance = new AppStatus();
	private Context context;

	public static AppStatus getInstance(Context context) {
		// Keeps only the application context, so the shared instance holds no activity; each call
		// replaces the stored context.
		instance.context = context.getApplicationContext();
		return instance;
	}

	public boolean isOnline() {
		return CommonUtilities.isOnline(context);
	}
}
