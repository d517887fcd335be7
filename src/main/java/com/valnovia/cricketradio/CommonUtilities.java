/*
 * Helpers shared by the screens: a check for a connected network and a one-button alert dialog.
 */
package com.valnovia.cricketradio;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonUtilities {

	/**
	 * True when the device has an active network that is connected.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// When no network is active, getActiveNetworkInfo gives null, and that counts as offline.
		return info != null && info.isConnected();
	}

	public static void Alert(Context context, String title, String message) {
		// The OK button has no listener; AlertDialog buttons dismiss the dialog on their own.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}
}
