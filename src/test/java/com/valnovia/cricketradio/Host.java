/*
 * Test helpers that put the app and the device's services into a known state, then drive them as a
 * user and the device would. setUp must run first in every test. It puts back the served files,
 * clears the static player state that the screens and SongService share, and makes background
 * tasks and media timing fixed. The other helpers start the app through its launcher, tap rows and
 * tabs, start SongService by hand, and report services as running. They also take away the network
 * and audio focus, and look up views, fragments and fields.
 */
package com.valnovia.cricketradio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valnovia.cricketradio.audioplayer.AudioMainActivity;
import com.valnovia.cricketradio.audioplayer.AudioPlayerActivity;
import com.valnovia.cricketradio.service.SongService;
import com.valnovia.cricketradio.tabpanel.TabView;
import com.valnovia.cricketradio.util.PlayerConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;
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
	// the folder the stand-in serves
	static final String SERVED = "target/data";

	/**
	 * Runs background tasks in line, and gives any media three minutes of playing time.
	 */
	public static void setUp() throws Exception {
		// This runs first, so files an earlier test deleted or replaced through serve are back
		// before anything loads them.
		restoreData(Paths.get("stubs/data"));
		// a fresh process: no song chosen and no screen shown yet
		PlayerConstants.SONGS_LIST = new ArrayList<Item>();
		PlayerConstants.SONG_NUMBER = 0;
		PlayerConstants.SONG_PAUSED = true;
		PlayerConstants.SONG_CHANGE_HANDLER = null;
		PlayerConstants.PLAY_PAUSE_HANDLER = null;
		// Clearing the marker views makes changeUI skip each screen until a test shows it again.
		AudioPlayerActivity.isShuffle = false;
		AudioPlayerActivity.isRepeat = false;
		AudioPlayerActivity.songProgressBar = null;
		AudioMainActivity.linearLayoutPlayingSong = null;
		TabBarExample.linearLayoutPlayingSong = null;
		// AsyncTask work runs in line on the calling thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Every data source reports 180000 ms, three minutes, with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(180000, 0));
	}

	/**
	 * Launches the app as its launcher does, lets the splash screen load, and opens the main
	 * screen it starts, on the tab tabpos names.
	 */
	public static TabBarExample start(int tabpos) {
		return startController(tabpos).get();
	}

	// the same start, with the main screen's lifecycle at hand
	public static ActivityController<TabBarExample> startController(int tabpos) {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		// setup takes the splash screen through create, start and resume; idling then lets it
		// finish loading and start the main screen.
		Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		idle();
		// Taking the start request off the queue means nextStarted will not return it again.
		Intent main = shadowOf(splash).getNextStartedActivity();
		main.putExtra("tabpos", tabpos);
		// The controller is returned already set up, so callers can still pause, stop or destroy
		// the main screen.
		return Robolectric.buildActivity(TabBarExample.class, main).setup();
	}

	// picks another tab of the main screen, as a tap on its label does
	public static void tab(TabBarExample main, int tabpos) {
		((TabView) ((ViewGroup) main.findViewById(R.id.toolbar)).getChildAt(0))
				.setCurrentTab(tabpos);
		// Idles so that whatever the tab change posted has run.
		idle();
	}

	/**
	 * Holds the background tasks started from now on, as a device's busy thread would, until
	 * runTasks runs them.
	 */
	public static List<Runnable> holdTasks() {
		List<Runnable> tasks = new ArrayList<Runnable>();
		// Every AsyncTask executed from now on is only queued in the returned list.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		return tasks;
	}

	public static void runTasks(List<Runnable> tasks) {
		// The executor goes back to in-line first, so any task these tasks start runs at once; the
		// loop iterates a copy, not the list itself.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		for (Runnable task : new ArrayList<Runnable>(tasks)) {
			task.run();
		}
		idle();
	}

	// whether the screen's image request queue still has its worker threads
	public static boolean queueRunning(Object screen) throws InterruptedException {
		// Reads the screen's private queue and its first dispatcher thread by reflection.
		Object queue = ReflectionHelpers.getField(screen, "mRequestQueue");
		Thread worker = ((Thread[]) ReflectionHelpers.getField(queue, "mDispatchers"))[0];
		// Gives the thread up to two seconds to end before checking whether it is still alive.
		worker.join(2000);
		return worker.isAlive();
	}

	/**
	 * Taps the song at position on the Music tab and starts what the tap asks for, as the
	 * device would: the service, then the player.
	 */
	public static AudioPlayerActivity playSong(TabBarExample main, int position) {
		ListView list = (ListView) main.findViewById(R.id.listViewMusic);
		// The item position is also used as the child index, so the song must be among the rows on
		// screen.
		list.performItemClick(list.getChildAt(position), position, position);
		Host.idle();
		// The tap starts both the player screen and SongService; neither runs by itself here, so
		// both are built from their intents.
		Intent player = nextStarted();
		assertEquals(AudioPlayerActivity.class.getName(), player.getComponent().getClassName());
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(SongService.class, service).create().startCommand(0, 1);
		// Reported running after its start, so later taps signal its handler instead of starting
		// it again.
		Host.reportRunning(SongService.class);
		return Robolectric.buildActivity(AudioPlayerActivity.class, player).setup().get();
	}

	/**
	 * Has another sound take the audio focus for a moment, letting player duck under it, then
	 * gives the focus back, as the device does; returns the focus listener.
	 */
	public static AudioManager.OnAudioFocusChangeListener duckThenGain(MediaPlayer player) {
		AudioManager am = (AudioManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.AUDIO_SERVICE);
		AudioManager.OnAudioFocusChangeListener focus = shadowOf(am).getLastAudioFocusRequest()
				.listener;
		// While ducked, both channels must drop to 0.2; after the gain, the player must be playing
		// again at full volume 1.
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
		assertEquals(0.2f, shadowOf(player).getLeftVolume(), 0);
		assertEquals(0.2f, shadowOf(player).getRightVolume(), 0);
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertTrue(player.isPlaying());
		assertEquals(1f, shadowOf(player).getLeftVolume(), 0);
		assertEquals(1f, shadowOf(player).getRightVolume(), 0);
		return focus;
	}

	// the screen lock of the screen just shown is let go while it is paused, and taken again
	public static void screenLockFollowsTheScreen(ActivityController<?> controller) {
		// The latest wake lock is taken to be the one the screen holds.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		controller.pause();
		assertFalse(lock.isHeld());
		controller.resume();
		assertTrue(lock.isHeld());
	}

	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	// a view of the activity's action bar
	public static View actionBar(Activity activity, int id) {
		// Looks in the custom view of the platform action bar.
		return activity.getActionBar().getCustomView().findViewById(id);
	}

	/**
	 * Taps a row of the More page, and returns the intent of the screen it opens.
	 */
	public static Intent openMoreRow(int row) {
		// Tab 2 is the More page.
		TabBarExample main = start(2);
		idle();
		((ListView) main.findViewById(R.id.moreactivity_list)).performItemClick(null, row, row);
		return nextStarted();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static void idle() {
		// Runs every task that is due on the main looper.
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
		// Replaces the whole list, so services not named here are no longer reported as running.
		shadowOf(am).setServices(infos);
	}

	/**
	 * Has the content stand-in serve body at path (under target/data) until the next setUp.
	 */
	public static void serve(String path, String body) throws Exception {
		// Overwrites only the served copy; setUp copies the sample back from stubs/data.
		Files.write(Paths.get(SERVED, path), body.getBytes("UTF-8"));
	}

	// puts back the sample data the stand-in serves
	private static void restoreData(Path from) throws Exception {
		try (Stream<Path> files = Files.walk(from)) {
			// Walks the sample folder: only regular files are copied, directories are created as
			// needed, and served files that have no sample are left in place.
			for (Path file : (Iterable<Path>) files::iterator) {
				Path to = Paths.get(SERVED).resolve(from.relativize(file).toString());
				if (Files.isRegularFile(file)) {
					Files.createDirectories(to.getParent());
					Files.copy(file, to, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	/**
	 * The fragment of that type the activity shows.
	 */
	public static <T> T fragment(FragmentActivity activity, Class<T> type) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		// An AssertionError turns a missing fragment into a test failure.
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	public static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info set, getActiveNetworkInfo returns null.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	public static List<String> serverLog() throws Exception {
		// An absent log means nothing was recorded, and is returned as an empty list.
		return Files.exists(Paths.get(SERVER_LOG)) ? Files.readAllLines(Paths.get(SERVER_LOG))
				: Collections.<String>emptyList();
	}
}
