/*
 * Exercises the song list on tab 1, AudioPlayerActivity and SongService's static player. It covers
 * tapping a row, the player's buttons, audio focus and a ringing call, the seek bar, what happens
 * at a song's end, and how long the progress handler lives. Host.playSong opens a song from the
 * list and returns the player screen. The tests then read statics shared by the service and the
 * screens: SongService.mp, PlayerConstants.SONG_NUMBER, PlayerConstants.PROGRESSBAR_HANDLER and
 * AudioPlayerActivity's shuffle and repeat flags. Each read comes after Host.idle or a looper
 * advance, so posted work has acted first.
 */
package com.valnovia.cricketradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.valnovia.cricketradio.audioplayer.AudioPlayerActivity;
import com.valnovia.cricketradio.service.SongService;
import com.valnovia.cricketradio.util.PlayerConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

	Application app;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * A song counts as playing only when the service's player has that URL as its source and also
	 * reports isPlaying.
	 */
	private static void assertPlaying(String file) {
		assertEquals(DataSource.toDataSource(file), shadowOf(SongService.mp).getDataSource());
		assertTrue(SongService.mp.isPlaying());
	}

	@Test
	public void tappingASongPlaysItInThePlayerAndTheBarShowsIt() {
		TabBarExample main = Host.start(1);
		ListView list = (ListView) main.findViewById(R.id.listViewMusic);
		// The list holds eight songs, indexes 0 to 7, and the wrap-around checks below rely on
		// that range.
		assertEquals(8, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Tunak Tunak Tun", Host.text(row, R.id.textViewSongName));
		assertEquals("03:15", Host.text(row, R.id.textViewDuration));

		// Index 1 plays album1_track2 and index 2 plays album2_track1. Index 0 is album1_track1
		// and index 7 is album4_track2, as the later tests show.
		AudioPlayerActivity player = Host.playSong(main, 1);
		assertPlaying("http://media.example/songs/album1_track2.mp3");
		assertEquals("Dil Di Gal", Host.text(player.getWindow().getDecorView(), R.id.songTitle));

		// a second tap, with the service running, changes the song
		list.performItemClick(null, 2, 2);
		Host.idle();
		assertPlaying("http://media.example/songs/album2_track1.mp3");

		View back = Host.actionBar(player, R.id.imgleft);
		back.performClick();
		Intent tabs = Host.nextStarted();
		// Back from the player returns to tab 1. The rebuilt tab activity shows the now-playing
		// bar with the title of the song at index 2, the last one tapped.
		assertEquals(1, tabs.getIntExtra("tabpos", -1));
		Robolectric.buildActivity(TabBarExample.class, tabs).setup();
		assertEquals(View.VISIBLE, TabBarExample.linearLayoutPlayingSong.getVisibility());
		assertEquals("Ho Jayegi Balle Balle", TabBarExample.playingSong.getText().toString());
	}

	@Test
	public void playerButtonsActOnTheServiceAndWrapAroundTheList() {
		AudioPlayerActivity player = Host.playSong(Host.start(1), 0);
		player.findViewById(R.id.btnPause).performClick();
		Host.idle();
		assertFalse(SongService.mp.isPlaying());
		assertEquals(View.VISIBLE, player.findViewById(R.id.btnPlay).getVisibility());
		player.findViewById(R.id.btnPlay).performClick();
		Host.idle();
		assertTrue(SongService.mp.isPlaying());

		// Previous from song 0 wraps to the last index, 7, and next from 7 wraps back to 0.
		player.findViewById(R.id.btnPrevious).performClick();
		Host.idle();
		assertEquals(7, PlayerConstants.SONG_NUMBER);
		assertPlaying("http://media.example/songs/album4_track2.mp3");
		player.findViewById(R.id.btnNext).performClick();
		Host.idle();
		assertPlaying("http://media.example/songs/album1_track1.mp3");

		Host.actionBar(player, R.id.imgright).performClick();
		// The started intent carries the share intent as its EXTRA_INTENT, and the text is read
		// from that inner intent.
		Intent share = Host.nextStarted()
				.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(
				"Download  and Enjoy the music from Sample Artist"));
	}

	@Test
	public void theSongDucksUnderOtherSoundsAndARingingCallPausesIt() {
		AudioPlayerActivity player = Host.playSong(Host.start(1), 0);
		// Losing and regaining focus both act on the service's player.
		Host.duckThenGain(SongService.mp);

		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Once the ringing state is delivered and idled, the song is paused and the screen shows
		// its play button again.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		Host.idle();
		assertFalse(SongService.mp.isPlaying());
		assertEquals(View.VISIBLE, player.findViewById(R.id.btnPlay).getVisibility());
	}

	@Test
	public void aClosedPlayerScreenLeavesTheOpenOneAndTheSongAlone() {
		Host.playSong(Host.start(1), 0);
		ActivityController<AudioPlayerActivity> first = Robolectric.buildActivity(
				AudioPlayerActivity.class).setup();
		AudioPlayerActivity second = Robolectric.buildActivity(AudioPlayerActivity.class).setup()
				.get();
		// Closing one of two open player screens must not end the other screen's player or stop
		// the song. It must also remove its own pending update callback.
		first.pause().stop().destroy();
		assertNotEquals(ShadowMediaPlayer.State.END, shadowOf(second.mp).getState());
		// The handler and runnable are read by their private field names, mHandler and
		// mUpdateTimeTask.
		Handler updates = ReflectionHelpers.getField(first.get(), "mHandler");
		assertFalse(updates.hasCallbacks(ReflectionHelpers.getField(first.get(),
				"mUpdateTimeTask")));
		assertTrue(SongService.mp.isPlaying());
	}

	@Test
	public void theSongListTakesProgressOnlyWhileShown() {
		TabBarExample main = Host.start(1);
		// The message object is a three-element Integer array. Handling it directly shows the
		// handler takes progress while tab 1 is shown, and after switching to tab 3 the static
		// handler is null.
		Message progress = new Message();
		progress.obj = new Integer[] { 1000, 180000, 50 };
		PlayerConstants.PROGRESSBAR_HANDLER.handleMessage(progress);
		Host.tab(main, 3);
		assertNull(PlayerConstants.PROGRESSBAR_HANDLER);
	}

	@Test
	public void shuffleAndRepeatAreNeverBothOn() {
		AudioPlayerActivity player = Host.playSong(Host.start(1), 0);
		// Turning either mode on turns the other off, and pressing shuffle again turns it off.
		player.findViewById(R.id.btnShuffle).performClick();
		assertTrue(AudioPlayerActivity.isShuffle);
		player.findViewById(R.id.btnRepeat).performClick();
		assertTrue(AudioPlayerActivity.isRepeat);
		assertFalse(AudioPlayerActivity.isShuffle);
		player.findViewById(R.id.btnShuffle).performClick();
		assertTrue(AudioPlayerActivity.isShuffle);
		assertFalse(AudioPlayerActivity.isRepeat);
		player.findViewById(R.id.btnShuffle).performClick();
		assertFalse(AudioPlayerActivity.isShuffle);
	}

	@Test
	public void theSeekBarSeeksTheSongAndTheLabelsShowItsTimes() {
		AudioPlayerActivity player = Host.playSong(Host.start(1), 0);
		SeekBar bar = (SeekBar) player.findViewById(R.id.songProgressBar);
		// The song is 180000 ms long, matching the 03:00 label. With the bar at 50 of its default
		// 100, releasing it seeks to 180000 * 50 / 100 = 90000 ms.
		bar.setProgress(50);
		player.onStopTrackingTouch(bar);
		Host.idle();
		assertEquals(90000, SongService.mp.getCurrentPosition());
		// Advancing 200 ms lets the periodic label update run. The current-time label is cut to
		// five characters because playback may already have moved it past 01:30.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals("03:00", Host.text(player.getWindow().getDecorView(), R.id.songTotalDurationLabel));
		assertEquals("01:30", Host.text(player.getWindow().getDecorView(),
				R.id.songCurrentDurationLabel).substring(0, 5));
	}

	@Test
	public void atASongsEndTheServiceGoesOnAsRepeatAndShuffleSay() {
		// The song at index 6 runs 180 s, so advancing 181 s passes its end and the service moves
		// on to 7. With repeat on, 7 plays again; with repeat off, the next after 7 wraps to 0.
		Host.playSong(Host.start(1), 6);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
		assertEquals(7, PlayerConstants.SONG_NUMBER);
		assertPlaying("http://media.example/songs/album4_track2.mp3");

		AudioPlayerActivity.isRepeat = true;
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
		assertEquals(7, PlayerConstants.SONG_NUMBER);

		AudioPlayerActivity.isRepeat = false;
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
		assertEquals(0, PlayerConstants.SONG_NUMBER);
	}
}
