package com.valnovia.cricketradio.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import java.io.IOException;

public class PlayAudio extends Service {

	private static final String LOGCAT = null;
	/**
	 * Static, so it is shared across instances. onPreExecute replaces it, releasing the old one,
	 * on each run that loads the stream, while onStop and onDestroy release it and clear it to
	 * null.
	 */
	static MediaPlayer objPlayer = null;
	AudioManager audioManager;
	ProgressBar pbHeaderProgress;
	String url;
	int getplaytime = 0;
	int currentwordid = 0;
	int nextClip = 0;

    /**
     * Alternates 0 and 1 across task runs. At 0 the next run sets the source and prepares the
     * player.
     */
    int playpos = 0;

    String filename = "";
	private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

		@Override
		public void onAudioFocusChange(int focusChange) {
			switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				Log.e("Song service AUDIOFOCUS_GAIN", "Song service AUDIOFOCUS_GAIN");
				// Resume your media player here

				if (!objPlayer.isPlaying()) {
					objPlayer.start();
					objPlayer.setVolume(1.0f, 1.0f);
				} else {
					// still playing after a duck: back to full volume
					objPlayer.setVolume(1.0f, 1.0f);
				}
				break;
			case AudioManager.AUDIOFOCUS_LOSS:
				Log.e("Song service AUDIOFOCUS_LOSS", "Song service AUDIOFOCUS_LOSS");
				if (objPlayer.isPlaying())
					objPlayer.pause();
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				Log.e("Song service AUDIOFOCUS_LOSS_TRANSIENT",
						"Song service AUDIOFOCUS_LOSS_TRANSIENT");
				if (objPlayer.isPlaying())
					objPlayer.pause();

				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				Log.e("Song service AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK",
						"Song service AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
				if (objPlayer.isPlaying())
					objPlayer.setVolume(0.2f, 0.2f);
				break;
			}

		}
	};

	public void onCreate() {
		super.onCreate();

		// At creation objPlayer is null unless an earlier run left one, so the listener is
		// attached only in that case.
		if (objPlayer != null) {
			objPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {

				}
			});
		}
	}

	/**
	 * Background task that prepares the stream or toggles playback.
	 * */
	class MyServceTask extends AsyncTask<String, Void, String> {
		String url;

		MyServceTask(String url) {
			this.url = url;

		}

		@Override
		protected String doInBackground(String... urls) {

			// playpos 0: set the source and prepare; otherwise reset the flag
			if (playpos == 0) {
				Log.e("hi,", "hello soppi");
				try {
					// Failures here are only printed; prepare() then fails too, and playpos stays 0
					// so the next run loads again.
					objPlayer.setDataSource(url + "");
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					objPlayer.prepare();
					playpos = 1;
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				playpos = 0;
				if (objPlayer.isPlaying()) {
					Log.e("hi", "hello");
				}
			}
			return null;

		}

		/**
		 * After completing background task toggle playback and hide the progress bar
		 * **/
		@Override
		protected void onPostExecute(String resultstr) {
			super.onPostExecute(resultstr);

			// This toggles playback. A stopped player starts only if it loaded and audio focus is
			// granted, and a playing player is paused.
			if (!objPlayer.isPlaying()) {

				audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				int result = audioManager.requestAudioFocus(
						mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
						AudioManager.AUDIOFOCUS_GAIN);

				if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED && playpos == 1) {
					Log.e("audiplayer  AUDIOFOCUS_REQUEST_GRANTED",
							"audiplyer AUDIOFOCUS_REQUEST_GRANTED");

					// Start playback
					objPlayer.start();

				}
			} else {
					objPlayer.pause();
				
			}
			// A service has no views of its own, so the bar shows only where one was given.
			if (pbHeaderProgress != null) {
				pbHeaderProgress.setVisibility(View.INVISIBLE);
			}

		}

		/**
		 * Before starting background thread create the player and show the progress bar
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread before doInBackground, so the background work always sees
			// this new player. A run that pauses keeps the player it pauses.
			if (playpos == 0) {
				if (objPlayer != null) {
					objPlayer.release();
				}
				objPlayer = new MediaPlayer();
			}
			if (pbHeaderProgress != null) {
				pbHeaderProgress.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A service the system recreates after killing it gets no intent, and keeps no url.
		if (intent != null) {
			url = intent.getStringExtra("url");
		}
		// START_STICKY asks the system to recreate the service if it is killed.
		return START_STICKY;
	}

	public void onStart() {
		new MyServceTask(url).execute();
	}

	public void onStop() {
		objPlayer.stop();

		objPlayer.release();
		objPlayer = null;
	}

	public void onPause() {
		objPlayer.pause();
	}

	@Override
	public void onDestroy() {
		// The null check is needed because onStop may already have released the player and set it
		// to null.
		if (objPlayer != null) {
			objPlayer.stop();

			objPlayer.release();
			objPlayer = null;
		}
		// the listener acts on objPlayer, so focus changes must no longer reach it
		if (audioManager != null) {
			audioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
		}
	}

	@Override
	public IBinder onBind(Intent objIndent) {
		// not supporting binding so return null
		return null;
	}
}
