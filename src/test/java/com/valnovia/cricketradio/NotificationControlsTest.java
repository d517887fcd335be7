/*
 * Checks the song notification's buttons and the headset media keys against the song that set-up
 * starts at index 0 on tab 1. Buttons are pressed on the notification's RemoteViews, inflated into
 * a plain FrameLayout the way the shade would show them. Keys arrive as ACTION_MEDIA_BUTTON
 * broadcasts. Both paths idle the looper so the service has acted before SongService.mp or
 * PlayerConstants.SONG_NUMBER is read.
 */
package com.valnovia.cricketradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.valnovia.cricketradio.audioplayer.AudioPlayerActivity;
import com.valnovia.cricketradio.service.SongService;
import com.valnovia.cricketradio.util.PlayerConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationControlsTest {

	Application app;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		app = RuntimeEnvironment.getApplication();
		Host.playSong(Host.start(1), 0);
	}

	// presses a button of the song notification, as the notification shade shows it
	private void press(int button) {
		NotificationManager nm = (NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Takes the first posted notification, so the song notification has to be first in the
		// list.
		Notification notification = shadowOf(nm).getAllNotifications().get(0);
		View shown = notification.contentView.apply(app, new FrameLayout(app));
		shown.findViewById(button).performClick();
		Host.idle();
	}

	private void key(int action, int code) {
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(
				Intent.EXTRA_KEY_EVENT, new KeyEvent(action, code)));
		Host.idle();
	}

	@Test
	public void notificationButtonsControlTheSongAndDeleteStopsIt() {
		press(R.id.btnNext);
		assertEquals(1, PlayerConstants.SONG_NUMBER);
		assertTrue(SongService.mp.isPlaying());
		press(R.id.btnPause);
		assertFalse(SongService.mp.isPlaying());
		press(R.id.btnPlay);
		assertTrue(SongService.mp.isPlaying());
		press(R.id.btnPrevious);
		assertEquals(0, PlayerConstants.SONG_NUMBER);

		// Delete both stops SongService and starts AudioPlayerActivity.
		press(R.id.btnDelete);
		assertEquals(SongService.class.getName(), shadowOf(app).getNextStoppedService()
				.getComponent().getClassName());
		assertEquals(AudioPlayerActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
	}

	@Test
	public void headsetKeysToggleAndMoveOnKeyDownOnly() {
		// The song is already playing after set-up, so this key-down pauses it. The key-up changes
		// nothing, and a play/pause key-down resumes.
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
		assertFalse(SongService.mp.isPlaying());
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
		assertFalse(SongService.mp.isPlaying());
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
		assertTrue(SongService.mp.isPlaying());

		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
		assertEquals(1, PlayerConstants.SONG_NUMBER);
		// From song 1, two previous presses give 0 and then wrap to 7.
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
		assertEquals(7, PlayerConstants.SONG_NUMBER);
	}
}
