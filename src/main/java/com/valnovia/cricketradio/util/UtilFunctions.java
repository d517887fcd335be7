/*
 * Static helpers for the app: checking whether a named service is running, formatting a
 * millisecond duration as a clock string, and testing the platform API level for notification and
 * lock-screen features.
 */
package com.valnovia.cricketradio.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.valnovia.cricketradio.Item;
import com.valnovia.cricketradio.SqlLiteHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UtilFunctions {

	/**
	 * Compares the given class name with every running service's class name and returns true if
	 * any match; the loop keeps going after a match.
	 */
	public static boolean isServiceRunning(String serviceClassName,Context context){
		final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);

		boolean isServiceRunning = false;
		for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
			if (serviceClassName.equals(runningServiceInfo.service.getClassName())){
				isServiceRunning = true;
			}
		}
		return isServiceRunning;
	}
	static String LOG_CLASS = "UtilFunctions"; 


	public static int type=0;

	public static List<Item> listOfSongs = null;
	static JSONObject jsonobject;
	static JSONArray jsonarray;
	public static String finalres3;
	static Item map;
	static SqlLiteHelper triviadb;
	/**
	 * Example: 3725000 ms gives "1:02:05"; 65000 ms gives "01:05", since the hour appears only
	 * when nonzero and is never zero-padded.
	 */
	public static String getDuration(long currentDuration) {
		long second = (currentDuration / 1000) % 60;
		long minute = (currentDuration / (1000 * 60)) % 60;
		long hour = (currentDuration / (1000 * 60 * 60));

		String secondString = (second < 10) ? "0" + second : "" + second;
		String minuteString = (minute < 10) ? "0" + minute : "" + minute;
		String hourString = "" + hour;

		return (hour>0)?hourString + ":" + minuteString + ":" + secondString:minuteString + ":" + secondString;
	}
/**
 * JELLY_BEAN is API 16, and ICE_CREAM_SANDWICH below is API 14.
 */
public static boolean currentVersionSupportBigNotification() {
    int sdkVersion = Build.VERSION.SDK_INT;
    return sdkVersion >= Build.VERSION_CODES.JELLY_BEAN;
}

public static boolean currentVersionSupportLockScreenControls() {
    int sdkVersion = Build.VERSION.SDK_INT;
    return sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
}


}
