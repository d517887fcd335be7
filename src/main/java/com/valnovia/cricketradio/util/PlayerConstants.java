/*
 * Process-wide mutable state through which the song lists, Controls and SongService agree on the
 * playlist, the current index and the handlers to signal.
 */
package com.valnovia.cricketradio.util;

import android.os.Handler;

import com.valnovia.cricketradio.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared by the music screens, the controls and SongService.
 */
public class PlayerConstants {
	// the songs being played, and the index of the current one
	public static List<Item> SONGS_LIST = new ArrayList<Item>();
	public static int SONG_NUMBER = 0;
	/**
	 * True until a song is first played.
	 */
	public static boolean SONG_PAUSED = true;
	// SongService plays SONGS_LIST[SONG_NUMBER] again on any message
	public static Handler SONG_CHANGE_HANDLER;
	// SongService plays on the message "play" and pauses on "pause"
	public static Handler PLAY_PAUSE_HANDLER;
	public static Handler PROGRESSBAR_HANDLER;
}
