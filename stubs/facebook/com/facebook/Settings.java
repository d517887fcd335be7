package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's Settings (a sign-in service, not rebuilt): only the member the
 * app calls, which has nothing to set up here.
 */
public final class Settings {

	/**
	 * Does nothing here, unlike the SDK's, which initializes the SDK.
	 */
	public static void sdkInitialize(Context context) {
	}
}
