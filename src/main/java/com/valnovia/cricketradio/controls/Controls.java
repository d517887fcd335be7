/*
 * Turns play, pause, next and previous requests into changes of PlayerConstants. It posts to
 * SongService's handlers when the service has set them, then refreshes every shown screen through
 * changeUI. Play and pause go through sendMessage, next and previous through changeSong.
 */
package com.valnovia.cricketradio.controls;

import android.content.Context;

import com.valnovia.cricketradio.TabBarExample;
import com.valnovia.cricketradio.audioplayer.AudioMainActivity;
import com.valnovia.cricketradio.audioplayer.AudioPlayerActivity;
import com.valnovia.cricketradio.util.PlayerConstants;

/**
 * Play, pause, next and previous, as the screens, the notification and the headset ask for them:
 * each sets the shared state, tells SongService and refreshes the screens that are shown.
 */
public class Controls {

	public static void playControl(Context context) {
		sendMessage("play");
	}

	public static void pauseControl(Context context) {
		sendMessage("pause");
	}

	public static void nextControl(Context context) {
		int size = PlayerConstants.SONGS_LIST.size();
		if (size > 0) {
			// Wraps past the end: at song 2 of three, (2 + 1) % 3 = 0.
			PlayerConstants.SONG_NUMBER = (PlayerConstants.SONG_NUMBER + 1) % size;
			changeSong();
		}
	}

	public static void previousControl(Context context) {
		int size = PlayerConstants.SONGS_LIST.size();
		if (size > 0) {
			// The size is added before the modulo because Java's % keeps the sign: at song 0 of
			// three, (0 + 3 - 1) % 3 = 2 rather than -1.
			PlayerConstants.SONG_NUMBER = (PlayerConstants.SONG_NUMBER + size - 1)
					% size;
			changeSong();
		}
	}

	private static void sendMessage(String message) {
		// Any message other than "pause" marks the song as playing.
		PlayerConstants.SONG_PAUSED = message.equals("pause");
		// The handler is null until SongService has started; the paused flag and the screens still
		// change.
		if (PlayerConstants.PLAY_PAUSE_HANDLER != null) {
			PlayerConstants.PLAY_PAUSE_HANDLER.sendMessage(PlayerConstants.PLAY_PAUSE_HANDLER
					.obtainMessage(0, message));
		}
		changeUI();
	}

	private static void changeSong() {
		PlayerConstants.SONG_PAUSED = false;
		if (PlayerConstants.SONG_CHANGE_HANDLER != null) {
			PlayerConstants.SONG_CHANGE_HANDLER
					.sendMessage(PlayerConstants.SONG_CHANGE_HANDLER.obtainMessage());
		}
		changeUI();
	}

	/**
	 * Refreshes the music list, the player and the main screen's now-playing bar, where they have
	 * been shown.
	 */
	public static void changeUI() {
		// A non-null static view marks a screen as having been shown.
		if (AudioMainActivity.linearLayoutPlayingSong != null) {
			AudioMainActivity.changeUI();
		}
		if (AudioPlayerActivity.songProgressBar != null) {
			AudioPlayerActivity.changeUI();
		}
		if (TabBarExample.linearLayoutPlayingSong != null) {
			TabBarExample.updateUI();
		}
	}
}
