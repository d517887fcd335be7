/*
 * Shows a full-screen player for the song that SongService plays. Its buttons call Controls, its
 * seek bar and time labels read SongService.mp, and its audio-focus and call-state listeners
 * pause, duck or resume that same player. onCreate picks a layout by SplashActivity.w and sets up
 * the views and the action bar; init then registers the button listeners and starts a progress
 * loop that runs every 100 ms. Many views and flags are static, so the static changeUI,
 * changeButton and updateUI fill in the views stored by the latest onCreate, using
 * PlayerConstants.SONGS_LIST, SONG_NUMBER and SONG_PAUSED. onDestroy ends the loop, the call
 * listener and the image queue, while SongService.mp keeps playing.
 */
package com.valnovia.cricketradio.audioplayer;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.valnovia.cricketradio.BitmapLruCache;
import com.valnovia.cricketradio.R;
import com.valnovia.cricketradio.SplashActivity;
import com.valnovia.cricketradio.TabBarExample;
import com.valnovia.cricketradio.Utilities;
import com.valnovia.cricketradio.controls.Controls;
import com.valnovia.cricketradio.service.SongService;
import com.valnovia.cricketradio.util.PlayerConstants;
import com.valnovia.cricketradio.util.UtilFunctions;

import java.util.Random;

public class AudioPlayerActivity extends Activity implements
		SeekBar.OnSeekBarChangeListener {

	/**
	 * btnPause and btnPlay are static so that changeButton and the focus-loss branch can swap
	 * their visibility; after changeButton exactly one of them is visible.
	 */
	static Button btnPause;

	static Button btnPlay;

	Button btnNext;

	Button btnBack;
	Button btnShuffle;
	Button btnRepeat;
	/**
	 * mUpdateTimeTask sets this bar every 100 ms, and onStopTrackingTouch reads it back to seek
	 * SongService.mp.
	 */
	public static SeekBar songProgressBar;
	private static NetworkImageView audioimg;
	public static TextView songCurrentDurationLabel;
	public static TextView songTotalDurationLabel;
	TextView textBufferDuration;
	static TextView textNowPlaying;
	static TextView textAlbumArtist;
	private static TextView songTitleLabel;
	private int seekForwardTime = 5000;
	private int seekBackwardTime = 5000;
	private static ImageLoader volleyimageLoader;
	private RequestQueue mRequestQueue;
	/**
	 * The shuffle and repeat listeners keep these two flags from both being true: turning either
	 * one on clears the other.
	 */
	public static boolean isShuffle = false;
	public static boolean isRepeat = false;
	private int currentSongIndex = 0;
	static String imag;
	int result;
	public static Random rand;
	public MediaPlayer mp;
	static String songName = "";
	static RelativeLayout linearLayoutPlayer;
	/**
	 * h and w hold this activity's display height and width in pixels, set in onCreate; updateUI
	 * subtracts fixed margins from them to size the album image.
	 */
	static int h, w;
	TextView textDuration;
	static Context context;
	private Handler mHandler = new Handler();
	private Utilities utils;
	/**
	 * Phone type from TelephonyManager; updateUI uses PHONE_TYPE_NONE to choose its tablet branch.
	 */
	static int type;
	TelephonyManager telephony;
	AudioManager audioManager;
	static TextView textviewTitle;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Screens whose SplashActivity.w is at least 700 get the audio_player layout, and all
		// others get mobileaudio_player; both branches keep the screen on while the player is
		// shown.
		if (SplashActivity.w >= 700) {
			setContentView(R.layout.audio_player);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			setContentView(R.layout.mobileaudio_player);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		// Each instance has its own mp; the song plays in SongService.mp.
		mp = new MediaPlayer();
		// Init audio manager to handle audio focus
		audioManager = (AudioManager) getApplicationContext().getSystemService(
				AUDIO_SERVICE);

		// Request audio focus for play back
		int result = audioManager.requestAudioFocus(
				mOnAudioFocusChangeListener,
				// Use the music stream.
				AudioManager.STREAM_MUSIC,
				// Request permanent focus.
				AudioManager.AUDIOFOCUS_GAIN);
		// Once focus is granted, later focus changes are delivered to mOnAudioFocusChangeListener,
		// which acts on SongService.mp.
		if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			// Start playback
			Log.e("audiplayer  AUDIOFOCUS_REQUEST_GRANTED",
					"audiplyer AUDIOFOCUS_REQUEST_GRANTED");
			mp.start();
		}
		telephony = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The type is read once here, because the static updateUI has no telephony manager of its
		// own and reads this field instead.
		type = telephony.getPhoneType();
		try {
			// onDestroy removes this registration again with LISTEN_NONE.
			telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		} catch (SecurityException e) {
			// Newer platforms give call states only with the phone permission; there the
			// audio focus loss of a ringing call pauses the song.
		}
		// On API levels above 9, permitAll turns off StrictMode checks for this thread, so disk or
		// network work on the main thread is not flagged.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		Log.e("Audiopalyer  is first playng", "Audiopalyer  is first playng");
		isOnCall(AudioPlayerActivity.this);

		btnBack = (Button) findViewById(R.id.btnPrevious);
		btnPause = (Button) findViewById(R.id.btnPause);
		btnNext = (Button) findViewById(R.id.btnNext);
		btnPlay = (Button) findViewById(R.id.btnPlay);

		textNowPlaying = (TextView) findViewById(R.id.textNowPlaying);
		linearLayoutPlayer = (RelativeLayout) findViewById(R.id.linearLayoutPlayer);

		textAlbumArtist = (TextView) findViewById(R.id.textAlbumArtist);

		btnShuffle = (Button) findViewById(R.id.btnShuffle);
		btnRepeat = (Button) findViewById(R.id.btnRepeat);

		audioimg = (NetworkImageView) findViewById(R.id.audioimage);// album
																	// image
		songCurrentDurationLabel = (TextView) findViewById(R.id.songCurrentDurationLabel);// current
																							// playing
																							// duration
		songTotalDurationLabel = (TextView) findViewById(R.id.songTotalDurationLabel);// total
																						// playing
																						// duration
		songTitleLabel = (TextView) findViewById(R.id.songTitle);
		songTitleLabel.setSelected(true);
		songTitleLabel.setSingleLine(true);
		songProgressBar = (SeekBar) findViewById(R.id.songProgressBar);

		// The queue and its LRU-cached loader supply the NetworkImageView in updateUI; onDestroy
		// stops the queue.
		mRequestQueue = Volley.newRequestQueue(this);
		volleyimageLoader = new ImageLoader(mRequestQueue,
				new BitmapLruCache(BitmapLruCache.getDefaultLruCacheSize()));

		h = this.getResources().getDisplayMetrics().heightPixels;
		w = this.getResources().getDisplayMetrics().widthPixels;

		ActionBar abar = getActionBar();

		View viewActionBar = getLayoutInflater().inflate(
				R.layout.actionbar_layout, null);

		// The custom action bar view wraps its width, fills the bar height and is centred.
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(

		ViewGroup.LayoutParams.WRAP_CONTENT,

		ViewGroup.LayoutParams.FILL_PARENT, Gravity.CENTER);

		textviewTitle = (TextView) viewActionBar
				.findViewById(R.id.actionbar_textview);
		textviewTitle.setText("Sample Artist");
		ImageView imagerigtside = (ImageView) viewActionBar
				.findViewById(R.id.imgright);
		ImageView imageleftside = (ImageView) viewActionBar
				.findViewById(R.id.imgleft);

		imageleftside.setImageResource(R.drawable.ic_angle_down);
		imagerigtside.setImageResource(R.drawable.ic_share);

		// Only the custom view shows: the default title, the up arrow and the home button are
		// turned off, and the icon is set to a colour resource.
		abar.setCustomView(viewActionBar, params);
		abar.setDisplayShowCustomEnabled(true);
		abar.setDisplayShowTitleEnabled(false);
		abar.setDisplayHomeAsUpEnabled(false);
		abar.setIcon(R.color.opaque);
		abar.setHomeButtonEnabled(false);
		// The static context and rand are replaced by each new instance's onCreate.
		context = this;
		rand = new Random();
		utils = new Utilities();

		// This must come after the seek bar lookup; the activity then receives the touch start and
		// stop that pause and resume mUpdateTimeTask.
		songProgressBar.setOnSeekBarChangeListener(this); // Important

		// init needs the buttons found above, because setListeners attaches click listeners to
		// each of them.
		init(); // Registering callbacks...

		imageleftside.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Refreshes TabBarExample's playing-song strip and makes it visible, then returns
				// to that activity on tab 1 with "Audioplayer" as the source extra.
				TabBarExample.updateUI();
				TabBarExample.linearLayoutPlayingSong
						.setVisibility(View.VISIBLE);
				Intent i = new Intent(AudioPlayerActivity.this,
						TabBarExample.class);
				i.putExtra("tabpos", 1);
				i.putExtra("fromclass", "Audioplayer");
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_up,
						R.anim.slide_out_up);

			}
		});
		imagerigtside.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("SdCardPath")
			@Override
			public void onClick(View v) {
				// Shares a plain-text store link, built from this package name, through the system
				// chooser.
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent
						.putExtra(
								android.content.Intent.EXTRA_TEXT,
								"Download  and Enjoy the music from Sample Artist at https://play.google.com/store/apps/details?id="
										+ getPackageName() + "&hl=en");
				shareIntent.putExtra(android.content.Intent.EXTRA_TITLE,
						"Sample Artist");
				startActivity(Intent.createChooser(shareIntent, "Choose"));
			}
		});

	}

	/**
	 * For registering event listeners
	 */
	@SuppressLint("HandlerLeak")
	private void init() {
		setListeners();

		// Replaces the shared PlayerConstants.PROGRESSBAR_HANDLER with a handler bound to this
		// instance's main thread.
		PlayerConstants.PROGRESSBAR_HANDLER = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				Integer[] obj = (Integer[]) msg.obj;

			}
		};

		// The loop starts only after the listeners exist.
		updateProgressBar();
	}

	/**
	 * Nothing is done on each step of the drag; the new position is applied once, in
	 * onStopTrackingTouch.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	/**
	 * Update timer on seekbar
	 * */
	public void updateProgressBar() {
		// The first tick runs 100 ms later on the main thread. Each call adds one more pending
		// post, so the seek path removes mUpdateTimeTask before calling here.
		mHandler.postDelayed(mUpdateTimeTask, 100);
		Log.e("updateProgressBar", "updateProgressBar");
		// ask other music players to pause
		AudioManager mAudioManager;
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// isMusicActive checks all audio on the device, so it is also true while this app's own
		// song plays; the broadcast asks music players that listen for this command to pause.
		if (mAudioManager.isMusicActive()) {
			Intent i = new Intent("com.android.music.musicservicecommand");
			i.putExtra("command", "pause");
			sendBroadcast(i);

		}
	}

	/**
	 * Background Runnable thread
	 * */
	private Runnable mUpdateTimeTask = new Runnable() {
		@Override
		public void run() {
			// When SongService is not running, the task neither updates the views nor posts itself
			// again, so the loop stops until updateProgressBar is called once more.
			boolean myService = UtilFunctions.isServiceRunning(
					SongService.class.getName(), AudioPlayerActivity.this);
			if (myService) {
				// Both values are MediaPlayer times in milliseconds, formatted for the labels by
				// UtilFunctions.getDuration.
				long totalDuration = SongService.mp.getDuration();
				long currentDuration = SongService.mp.getCurrentPosition();

				// Displaying Total Duration time
				songTotalDurationLabel.setText(""
						+ UtilFunctions.getDuration(totalDuration));
				// Displaying time completed playing
				songCurrentDurationLabel.setText(""
						+ UtilFunctions.getDuration(currentDuration));

				// Updating progress bar
				int progress = utils.getProgressPercentage(
						currentDuration, totalDuration);
				songProgressBar.setProgress(progress);

				// Running this thread after 100 milliseconds
				mHandler.postDelayed(this, 100);
			}
		}
	};

	/**
	 * When user starts moving the progress handler
	 * */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// remove message Handler from updating progress bar
		mHandler.removeCallbacks(mUpdateTimeTask);
		Log.e("onStartTrackingTouch", "onStartTrackingTouch");
	}

	/**
	 * When user stops moving the progress hanlder
	 * */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The loop is removed before the seek so that a tick cannot draw the old position;
		// utils.progressToTimer turns the bar position back into milliseconds of the total. Unlike
		// the loop, this path reads SongService.mp without checking that the service is running.
		mHandler.removeCallbacks(mUpdateTimeTask);
		int totalDuration = SongService.mp.getDuration();
		int currentPosition = utils.progressToTimer(seekBar.getProgress(),
				totalDuration);

		// forward or backward to certain seconds
		SongService.mp.seekTo(currentPosition);
		// update timer progress again
		updateProgressBar();
		Log.e("onStopTrackingTouch", "onStopTrackingTouch");
	}

	/**
	 * Each button calls Controls or toggles a flag; play, pause, next and shuffle also request
	 * focus again, while previous and repeat do not.
	 */
	private void setListeners() {

		// Add previous button listener

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Previous Click
				Controls.previousControl(AudioPlayerActivity.this);
			}
		});
		btnPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Pause song
				Controls.pauseControl(AudioPlayerActivity.this);
				// After the control call, focus is requested again, so its changes reach the
				// listener below, which acts on SongService.mp.
				audioManager = (AudioManager) getApplicationContext()
						.getSystemService(AUDIO_SERVICE);
				int result = audioManager.requestAudioFocus(
						mOnAudioFocusChangeListener,
						// Use the music stream.
						AudioManager.STREAM_MUSIC,
						// Request permanent focus.
						AudioManager.AUDIOFOCUS_GAIN);
				if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
					Log.e("audiplayer  AUDIOFOCUS_REQUEST_GRANTED",
							"audiplyer AUDIOFOCUS_REQUEST_GRANTED");
				}
			}
		});
		// Add play button listener
		btnPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// As in the pause listener, focus is requested after the control call; a grant is
				// only logged, and a denial changes nothing here.
				Controls.playControl(AudioPlayerActivity.this);
				Log.e("Audioplayer play", "Audioplayer play");
				audioManager = (AudioManager) getApplicationContext()
						.getSystemService(AUDIO_SERVICE);
				int result = audioManager.requestAudioFocus(
						mOnAudioFocusChangeListener,
						// Use the music stream.
						AudioManager.STREAM_MUSIC,
						// Request permanent focus.
						AudioManager.AUDIOFOCUS_GAIN);
				if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
					Log.e("audiplayer  AUDIOFOCUS_REQUEST_GRANTED",
							"audiplyer AUDIOFOCUS_REQUEST_GRANTED");
				}

			}
		});

		// Add next button listener
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// NextButtn Click
				Controls.nextControl(AudioPlayerActivity.this);
				audioManager = (AudioManager) getApplicationContext()
						.getSystemService(AUDIO_SERVICE);
				int result = audioManager.requestAudioFocus(
						mOnAudioFocusChangeListener,
						// Use the music stream.
						AudioManager.STREAM_MUSIC,
						// Request permanent focus.
						AudioManager.AUDIOFOCUS_GAIN);
				if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
					Log.e("audiplayer  AUDIOFOCUS_REQUEST_GRANTED",
							"audiplyer AUDIOFOCUS_REQUEST_GRANTED");
				}

			}
		});
		// Add shuffle button listener
		btnShuffle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				audioManager = (AudioManager) getApplicationContext()
						.getSystemService(AUDIO_SERVICE);
				int result = audioManager.requestAudioFocus(
						mOnAudioFocusChangeListener,
						// Use the music stream.
						AudioManager.STREAM_MUSIC,
						// Request permanent focus.
						AudioManager.AUDIOFOCUS_GAIN);
				if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
					Log.e("audiplayer  AUDIOFOCUS_REQUEST_GRANTED",
							"audiplyer AUDIOFOCUS_REQUEST_GRANTED");
				}
				// Turning shuffle on also clears repeat and resets the repeat image; turning
				// shuffle off leaves repeat as it was.
				if (isShuffle) {
					isShuffle = false;
					Toast.makeText(getApplicationContext(), "Shuffle is OFF",
							Toast.LENGTH_SHORT).show();
					btnShuffle.setBackgroundResource(R.drawable.ic_shuffle_white);
				} else {
					// make repeat to false
					isShuffle = true;
					Toast.makeText(getApplicationContext(), "Shuffle is ON",
							Toast.LENGTH_SHORT).show();
					isRepeat = false;
					btnShuffle.setBackgroundResource(R.drawable.btn_shuffle_focused);
					btnRepeat.setBackgroundResource(R.drawable.ic_repeat_off);
				}
			}
		});

		// Add repeat button listener
		btnRepeat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				AudioManager mAudioManager;

				mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				// The repeat button does not request focus; instead it sends the same music pause
				// broadcast as updateProgressBar whenever any music is active.
				if (mAudioManager.isMusicActive()) {
					Intent i = new Intent("com.android.music.musicservicecommand");
					i.putExtra("command", "pause");
					sendBroadcast(i);

				}

				// Turning repeat on also clears shuffle and its image; for example, if both flags
				// start false, one tap leaves isRepeat true and isShuffle false.
				if (isRepeat) {
					isRepeat = false;
					Toast.makeText(getApplicationContext(), "Repeat is OFF",
							Toast.LENGTH_SHORT).show();
					btnRepeat.setBackgroundResource(R.drawable.ic_repeat_off);
				} else {
					// make repeat to true
					isRepeat = true;
					Toast.makeText(getApplicationContext(), "Repeat is ON",
							Toast.LENGTH_SHORT).show();
					// make shuffle to false
					isShuffle = false;
					btnRepeat.setBackgroundResource(R.drawable.ic_repeat_one);
					btnShuffle.setBackgroundResource(R.drawable.ic_shuffle_white);
				}
			}
		});
	}

	/**
	 * Maps focus changes onto SongService.mp: a loss that allows ducking lowers the volume to 0.2,
	 * a transient loss pauses, a full loss pauses and shows Play, and a gain restarts if needed
	 * and restores volume 1.0. Only the full-loss branch checks that SongService is running.
	 */
	public AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
		@Override
		public void onAudioFocusChange(int focusChange) {
			switch (focusChange) {
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:

				Log.e("Audiply AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK",
						"Audiply AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
				// Lower the volume while ducking.
				if (SongService.mp.isPlaying()) {
					// setVolume takes scale factors from 0 to 1 for the left and right channels;
					// the gain branch sets them back to 1.0.
					SongService.mp.setVolume(0.2f, 0.2f);
				}
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				Log.e("Audiply AUDIOFOCUS_LOSS_TRANSIENT",
						"Audiply AUDIOFOCUS_LOSS_TRANSIENT");
				if (SongService.mp.isPlaying()) {
					// This pause changes neither the buttons nor PlayerConstants.SONG_PAUSED, so
					// the gain branch can start the song again.
					SongService.mp.pause();
				}
				break;
			case AudioManager.AUDIOFOCUS_LOSS:
				Log.e("Audiply AUDIOFOCUS_LOSS",
						"Audiply AUDIOFOCUS_LOSS");

				boolean myService = UtilFunctions.isServiceRunning(
						SongService.class.getName(),
						AudioPlayerActivity.this.getApplicationContext());
				if (myService) {
					if (SongService.mp.isPlaying()) {
						Log.e("Audiply AUDIOFOCUS_LOSS SongService.mp.isPlaying()",
								"Audiply AUDIOFOCUS_LOSS SongService.mp.isPlaying()");
						SongService.mp.pause();
						// The buttons are switched here directly, because this pause does not go
						// through Controls.
						btnPause.setVisibility(View.GONE);
						btnPlay.setVisibility(View.VISIBLE);
					} else {
						// When the song is not playing, the branch only asks other music players
						// to pause if any music is active.
						AudioManager mAudioManager;

						mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
						if (mAudioManager.isMusicActive()) {
							Intent i = new Intent(
									"com.android.music.musicservicecommand");
							i.putExtra("command", "pause");
							sendBroadcast(i);

						}
					}
				}
				break;
			case AudioManager.AUDIOFOCUS_GAIN:
				Log.e("Audiply AUDIOFOCUS_GAIN",
						"Audiply AUDIOFOCUS_GAIN");

				// Gain starts any song that is not playing, including one that was paused before
				// focus came back.
				if (!SongService.mp.isPlaying()) {
					Log.e("Audiply AUDIOFOCUS_GAIN !SongService.mp.isPlaying()",
							"Audiply AUDIOFOCUS_GAIN !SongService.mp.isPlaying()");
					SongService.mp.start();
					SongService.mp.setVolume(1.0f, 1.0f);
				} else {
					Log.e("Audiply AUDIOFOCUS_GAIN else SongService.mp.isPlaying()",
							"Audiply AUDIOFOCUS_GAIN esle SongService.mp.isPlaying()");
					// still playing after a duck: back to full volume
					SongService.mp.setVolume(1.0f, 1.0f);
				}

				break;
			default:
				break;
			}
		}
	};
	/**
	 * Only the ringing state acts, pausing through Controls; other call states, such as a call
	 * ending, do not resume playback here.
	 */
	PhoneStateListener phoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			if (state == TelephonyManager.CALL_STATE_RINGING) {
				// Incoming call: Pause music
				Controls.pauseControl(AudioPlayerActivity.this);
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Refreshing the views on pause as well as on resume keeps the static views in step with
		// PlayerConstants either way.
		changeUI();

		Log.e("OnPause", "OnPause");
	}

	/**
	 * A static entry point that runs updateUI and then changeButton, writing to the views stored
	 * by the latest onCreate.
	 */
	public static void changeUI() {
		updateUI();
		changeButton();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("OnResume", "OnResume");
		updateUI();
		changeButton();

	}
	public static void changeButton() {
		// SONG_PAUSED decides which button shows: Play while paused, Pause otherwise.
		if (PlayerConstants.SONG_PAUSED) {
			btnPause.setVisibility(View.GONE);
			btnPlay.setVisibility(View.VISIBLE);
		} else {
			btnPause.setVisibility(View.VISIBLE);
			btnPlay.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads the title and album-art URL of entry SONG_NUMBER in SONGS_LIST, then sizes the album
	 * image by bands of SplashActivity.h. Any exception, such as an index outside the list, is
	 * printed, and the labels keep their old text.
	 */
	private static void updateUI() {

		try {
			songName = PlayerConstants.SONGS_LIST
					.get(PlayerConstants.SONG_NUMBER).getTitle();
			imag = PlayerConstants.SONGS_LIST
					.get(PlayerConstants.SONG_NUMBER).getalbumart();

			// The tablet and phone branches use the same bands and margins except for 480 to 600
			// (220 against 200) and 800 to 1100 (500 against 400). For example, a phone with
			// SplashActivity.h 900 and this activity's h 900 and w 540 gets a 500 by 440 image.
			if (type == TelephonyManager.PHONE_TYPE_NONE) {

				Log.e("tablet type", "" + type);

				// The bands are separate ifs but do not overlap, so at most one applies; below 320
				// none matches, and the image URL and size are left unchanged.
				if (SplashActivity.h >= 320 && SplashActivity.h <= 480) {
					Log.e("SplashActivity.h>=320", "" + SplashActivity.h);
					audioimg.setImageUrl(imag, volleyimageLoader);
					audioimg.getLayoutParams().height = h - 100;
					audioimg.getLayoutParams().width = w - 100;
				}
				if (SplashActivity.h > 480 && SplashActivity.h < 600) {
					Log.e("SplashActivity.h>480", "" + SplashActivity.h);
					audioimg.setImageUrl(imag, volleyimageLoader);
					audioimg.getLayoutParams().height = h - 220;
					audioimg.getLayoutParams().width = w - 100;

				}

				if (SplashActivity.h >= 600 && SplashActivity.h < 800) {
					Log.e("SplashActivity.h>=600", "" + SplashActivity.h);
					audioimg.setImageUrl(imag, volleyimageLoader);
					audioimg.getLayoutParams().height = h - 250;
					audioimg.getLayoutParams().width = w - 100;

				}

				if (SplashActivity.h >= 800 && SplashActivity.h < 1100) {
					Log.e("SplashActivity.h>=800 ", "" + SplashActivity.h);
					audioimg.setImageUrl(imag, volleyimageLoader);
					audioimg.getLayoutParams().height = h - 500;
					audioimg.getLayoutParams().width = w - 100;

				}
				if (SplashActivity.h >= 1100 && SplashActivity.h <= 2560) {
					Log.e("SplashActivity.h>=2560 ", "" + SplashActivity.h);
					audioimg.setImageUrl(imag, volleyimageLoader);
					audioimg.getLayoutParams().height = h - 800;
					audioimg.getLayoutParams().width = w - 100;

				}
				if (SplashActivity.h > 2560) {
					Log.e("SplashActivity.h>=2560 ", "" + SplashActivity.h);
					audioimg.setImageUrl(imag, volleyimageLoader);
					audioimg.getLayoutParams().height = h - 1000;
					audioimg.getLayoutParams().width = w - 100;

				}

			} else {
				Log.e("phone type", "" + type);
				if (SplashActivity.h >= 320 && SplashActivity.h <= 480) {

					Log.e("SplashActivity.h>=320", "" + SplashActivity.h);

					audioimg.setImageUrl(imag, volleyimageLoader);
					audioimg.getLayoutParams().height = h - 100;
					audioimg.getLayoutParams().width = w - 100;

				}
				if (SplashActivity.h > 480 && SplashActivity.h < 600) {

					Log.e("SplashActivity.h>480", "" + SplashActivity.h);

					audioimg.setImageUrl(imag, volleyimageLoader);
					audioimg.getLayoutParams().height = h - 200;
					audioimg.getLayoutParams().width = w - 100;

				}

				if (SplashActivity.h >= 600 && SplashActivity.h < 800) {

					Log.e("SplashActivity.h>=600", "" + SplashActivity.h);

					audioimg.setImageUrl(imag, volleyimageLoader);
					audioimg.getLayoutParams().height = h - 250;
					audioimg.getLayoutParams().width = w - 100;

				}

				if (SplashActivity.h >= 800 && SplashActivity.h < 1100) {

					Log.e("SplashActivity.h>=800 ", "" + SplashActivity.h);

					audioimg.setImageUrl(imag, volleyimageLoader);
					audioimg.getLayoutParams().height = h - 400;
					audioimg.getLayoutParams().width = w - 100;

				}
				if (SplashActivity.h >= 1100 && SplashActivity.h <= 2560) {

					Log.e("SplashActivity.h>=2560 ", "" + SplashActivity.h);

					audioimg.setImageUrl(imag, volleyimageLoader);
					audioimg.getLayoutParams().height = h - 800;
					audioimg.getLayoutParams().width = w - 100;

				}
				if (SplashActivity.h > 2560) {

					Log.e("SplashActivity.h>=2560 ", "" + SplashActivity.h);

					audioimg.setImageUrl(imag, volleyimageLoader);
					audioimg.getLayoutParams().height = h - 1000;
					audioimg.getLayoutParams().width = w - 100;

				}

			}

			// The artist label is built as the artist text, a dash and the song name; selecting it
			// on a single line matches how the title label was set up in onCreate.
			textAlbumArtist.setText("Sample Artist -" + songName);
			textAlbumArtist.setSelected(true);
			textAlbumArtist.setSingleLine(true);
			songTitleLabel.setText(songName);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns true only when the audio mode is MODE_IN_CALL; ringtone and communication modes give
	 * false.
	 */
	public boolean isOnCall(Context context) {
		AudioManager manager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		boolean flag;

		if (manager.getMode() == AudioManager.MODE_IN_CALL) {
			Log.e("Mode in call", "Mode in call");

			flag = true;

		} else {
			Log.e("Mode in not call", "Mode in not call");
			flag = false;

		}
		return flag;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Only this activity's mp is released here, and its progress updates, call listening and
		// image queue end. SongService.mp keeps playing after this activity is destroyed.
		if (mp != null) {
			mp.release();
		}
		mHandler.removeCallbacks(mUpdateTimeTask);
		telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		mRequestQueue.stop();

	}
}
