package com.valnovia.cricketradio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The host's part in the tests and the start example: the device's media player and running
 * services, and the app's start through its launcher.
 */
public class Host {

	// the content stand-in's record of analytics events and sign-ups
	static final String SERVER_LOG = "target/content-server.log";

	/**
	 * Runs background tasks in line, and gives any media three minutes of playing time.
	 */
	public static void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(180000, 0));
	}

	/**
	 * Launches the app as its launcher does, lets the splash screen load, and opens the main
	 * screen it starts, on the tab tabpos names.
	 */
	public static TabBarExample start(int tabpos) {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		idle();
		Intent main = shadowOf(splash).getNextStartedActivity();
		main.putExtra("tabpos", tabpos);
		return Robolectric.buildActivity(TabBarExample.class, main).setup().get();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reports the started services as running, as the device's ActivityManager would.
	 */
	public static void reportRunning(Class<?>... services) {
		List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
		for (Class<?> service : services) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = new ComponentName(RuntimeEnvironment.getApplication(), service);
			infos.add(info);
		}
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setServices(infos);
	}

	public static List<String> serverLog() throws Exception {
		return Files.exists(Paths.get(SERVER_LOG)) ? Files.readAllLines(Paths.get(SERVER_LOG))
				: Collections.<String>emptyList();
	}
}
