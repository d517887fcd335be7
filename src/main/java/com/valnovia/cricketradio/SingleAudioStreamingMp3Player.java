/*
 * Shows the current match read from a schedule feed and streams one of two live audio sources,
 * chosen by two toggle buttons. onCreateView holds a screen-dim wake lock, inflates a layout by
 * phone type, starts a background analytics post and calls initView, which fills the match views
 * and wires the buttons. The play button toggles on the playpos flag: at 0 it launches MyTask,
 * which swaps in a fresh static MediaPlayer, prepares it off the UI thread and starts it once
 * audio focus is granted; at 1 it cancels and releases. The focus listener pauses, ducks or
 * resumes that same player.
 */
package com.valnovia.cricketradio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleAudioStreamingMp3Player extends Fragment implements
		OnClickListener, OnCompletionListener, OnBufferingUpdateListener {

	ProgressBar pbHeaderProgress;
	public static String URL3 = "";
	public static String categoryname = "";
	ImageView play, countryimga, countryimgb;
	View audiorootView;
	public EditText editTextSongURL;
	private AudioManager audioManager = null;
	/**
	 * playpos is 0 until a MyTask's onPostExecute sets it to 1; the play button's stop branch and
	 * both source buttons reset it to 0, so the next play press prepares a new stream.
	 */
	int maxvolume = 0, playpos = 0;
	Button test1Button, test2Button;
	/**
	 * Jurl holds the raw schedule text fetched in initView; like the other static fields it is
	 * shared by every instance of this fragment.
	 */
	public static String Jurl, Cid, Rid, mCid, mRid, mJurl;
	ImageView buttonPlayPause;
	TelephonyManager manager;
	TextView countrynamea, countrynameb, match_no, matchstatus;
	String urltext;

	/**
	 * Static, so one player is shared by all instances of this fragment; a new view's initial
	 * performClick releases whatever an earlier instance left here, and each MyTask replaces it.
	 */
	static MediaPlayer mediaPlayer;
	private int mediaFileLengthInMilliseconds;
	// keeps the screen on while this screen is shown
	PowerManager.WakeLock wl;
	// the stream being prepared, if any
	AsyncTask<String, Void, String> task;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The lock taken here is balanced by onPause and onResume, which check isHeld because the
		// default lock is reference counted: a second acquire would need a second release, and
		// releasing an unheld lock throws.
		PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE); 

		wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag"); 
		wl.acquire(); 
		manager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		// Devices with no telephony radio get the audiostream_tab layout and phones get
		// audiostream_mobile; both must contain every id that initView looks up, since it searches
		// whichever one was inflated.
		if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
			audiorootView = inflater.inflate(R.layout.audiostream_tab,
					container, false);
		} else {
			audiorootView = inflater.inflate(R.layout.audiostream_mobile,
					container, false);
		}
		// The analytics post runs on a background thread and may still be in flight while initView
		// below reads the schedule and builds the player.
		if (AppStatus.getInstance(getActivity()).isOnline()) {
			myAsyncTask myWebFetch = new myAsyncTask();
			myWebFetch.execute();
		}

		// Makes the hardware volume keys adjust the music stream, the stream that audio focus is
		// later requested for, while this screen's activity is in front.
		getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
		initView();
		return audiorootView;
	}

	@SuppressLint("SimpleDateFormat")
	private void initView() {
		buttonPlayPause = (ImageView) audiorootView.findViewById(R.id.ButtonTestPlayPause);
		play = (ImageView) audiorootView.findViewById(R.id.play);
		pbHeaderProgress = (ProgressBar) audiorootView
				.findViewById(R.id.pbHeaderProgress);
		Log.e("player_debug", "mhsshshhs");
		countrynamea = (TextView) audiorootView
				.findViewById(R.id.countrynamea);
		countrynameb = (TextView) audiorootView
				.findViewById(R.id.countrynameb);
		match_no = (TextView) audiorootView
				.findViewById(R.id.match_no);
		matchstatus = (TextView) audiorootView
				.findViewById(R.id.matchstatus);
		countryimga = (ImageView) audiorootView.findViewById(R.id.countryimga);
		countryimgb = (ImageView) audiorootView.findViewById(R.id.countryimgb);

		test1Button = (Button) audiorootView.findViewById(R.id.test1_button);
		test2Button = (Button) audiorootView.findViewById(R.id.test2_button);
		// Both branches select one source button, deselect the other, release the current player
		// and its focus, restore the play icon and hide the spinner; onClick later reads the
		// selection to pick the stream URL.
		OnClickListener topButtonsListener = new OnClickListener() {
			@Override
			public void onClick(View view) {

				// a stream still preparing is not started
				if (task != null) {
					task.cancel(false);
				}
				if (view.getId() == R.id.test1_button) {
					test1Button.setSelected(true);
					// Resetting playpos to 0 makes the next play press prepare the newly selected
					// stream instead of taking the stop branch.
					playpos=0;
					play.setImageResource(R.drawable.playbutton);
					if(mediaPlayer!=null)
					{
						mediaPlayer.release();
						abandonFocus();
					}
					test2Button.setSelected(false);
					if (pbHeaderProgress.getVisibility() == View.VISIBLE) {
						pbHeaderProgress.setVisibility(View.INVISIBLE);
					}

				} else {
					test1Button.setSelected(false);
					play.setImageResource(R.drawable.playbutton);
					playpos=0;
					if(mediaPlayer!=null)
					{
						mediaPlayer.release();
						abandonFocus();
					}

					test2Button.setSelected(true);
					if (pbHeaderProgress.getVisibility() == View.VISIBLE) {
						pbHeaderProgress.setVisibility(View.INVISIBLE);
					}

				}
			}
		};

		test1Button.setOnClickListener(topButtonsListener);
		test2Button.setOnClickListener(topButtonsListener);

		// Runs the listener once so the first source starts out selected; task is still null at
		// this point, and a player left in the static field by an earlier instance is released.
		test1Button.performClick();
		URL3 = "http://ftp.radio-app.example/cr/RadioSchedule.json";
		StringBuffer sb = new StringBuffer();
		BufferedReader reader = null;

		try {
			reader = new BufferedReader(new InputStreamReader(getActivity()
					.getAssets().open("RadioLiveSchedule_V1.json")));

			// do reading, usually loop until end of file reading
			String mLine;
			while ((mLine = reader.readLine()) != null) {
				sb.append(mLine);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			// The feed text is parsed as one JSON object; getString throws JSONException for a
			// missing key, which the catch below prints, leaving every view not yet set unchanged.
			Jurl = JSONfunctions.getJSONfromURLa(URL3);

			JSONObject jsonObjAudio = new JSONObject(Jurl);

			String adudio_group_name = (jsonObjAudio.getString("group_name"));
			String adudio_team_1 = jsonObjAudio.getString("team_1");
			String adudio_team_2 = jsonObjAudio.getString("team_2");
			String adudio_time = jsonObjAudio.getString("time");
			String adudio_match_no = jsonObjAudio.getString("match_no");
			String adudio_date = jsonObjAudio.getString("date");
			jsonObjAudio.getString("day");
			String adudio_live = jsonObjAudio.getString("audio_live");

			countrynamea.setText(adudio_team_1+"");
			countrynameb.setText(adudio_team_2+"");
			match_no.setText(adudio_group_name + " : " + adudio_match_no);
			Log.e("adudio_date", adudio_date + "");
			// The pattern is day, then month, then four-digit year, each separated by a slash.
			DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			Date startDate = null;
			try {
				startDate = df.parse(adudio_date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			DateFormatSymbols dfs = new DateFormatSymbols();
			String[] months = dfs.getMonths();
			// getMonth is zero-based, matching the months array, so a month field of 03 gives
			// index 2, which is "March" in an English default locale.
			String monthString = months[startDate.getMonth()];
			
			Log.e("month nme is",monthString+"");
			System.out.println("month===>>>" + (startDate.getMonth() + 1));
			System.out.println("date===>>>" + startDate.getDate());
			System.out.println("year===>>>" + (startDate.getYear() + 1900));
			// getYear counts from 1900, so 1900 is added back to get the calendar year.
			int currentyear = startDate.getYear() + 1900;
			// adudio_time must be 24-hour HH:mm: characters 0-1 are the hour and 3-4 the minute,
			// so "19:05" becomes onTimeSet(19, 5), which returns "7:05PM".
			String time = onTimeSet(
					Integer.parseInt(adudio_time.substring(0, 2)),
					Integer.parseInt(adudio_time.substring(3, 5)));
			// Month abbreviation and day are joined with no space, so month 03, day 05 and time
			// 19:05 give "Mar5, <year>, 7:05PM".
			matchstatus.setText(monthString.substring(0, 3)+""
					+ (startDate.getDate()) + ", " + currentyear + ", " + time);
			// Marquee scrolling needs the view both selected and single-line before text longer
			// than the view moves.
			matchstatus.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			matchstatus.setSelected(true);
			matchstatus.setSingleLine(true);
			
			// drawable names are derived from the team names
			String adudio_team_img1 =adudio_team_1.toLowerCase();
			String adudio_team_img2=adudio_team_2.toLowerCase();
			// A team named "New Zealand" maps to the drawable name newzealand_circle;
			// getIdentifier returns 0 when no drawable has that name.
			adudio_team_img1 = adudio_team_img1.replace(" ", "")+"_circle";
			adudio_team_img2 = adudio_team_img2.replace(" ", "")+"_circle";
			int imgaresID = getResources().getIdentifier(adudio_team_img1,
					"drawable", getActivity().getPackageName());
			countryimga.setImageResource(imgaresID);
			int imgaresID2 = getResources().getIdentifier(adudio_team_img2,
					"drawable", getActivity().getPackageName());
			countryimgb.setImageResource(imgaresID2);
			
			adudio_live.contains("true");

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		play.setOnClickListener(this);

		audioManager = (AudioManager) getActivity().getSystemService(
				Context.AUDIO_SERVICE);
		int curprogress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		maxvolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Writing back the volume just read, with no flags, leaves the music level where the user
		// had it.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curprogress,
				0);
		// Media Player

		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnCompletionListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.play) {
			// Playback needs connectivity; when offline only an alert is shown and playpos keeps
			// its value.
			if (CommonUtilities.isOnline(getActivity())) {

				// playpos 1 means a task's onPostExecute has run, so this press stops: only a
				// playing player is released here, and a paused one is released by the next
				// MyTask's onPreExecute.
				if (playpos == 1) {
					
					if (task != null) {
						task.cancel(false);
					}
					if (mediaPlayer.isPlaying()) {
						play.setImageResource(R.drawable.playbutton);
						mediaPlayer.release();
						abandonFocus();
					}
					playpos = 0;
				} else {
					// The pause icon is shown at once; if neither source button is selected no
					// task starts and the icon stays as pause.
					play.setImageResource(R.drawable.pausebutton);
					if (test1Button.isSelected()) {
					
						task = new MyTask(
								"http://tuneinads.moodmedia.com/streams/tunein_sounds_of_the_80s_with_ads.mp3")
								.execute();
				
					}else if(test2Button.isSelected()){
						
						task = new MyTask(
							"http://203.0.113.98:8004/")
							.execute();
						
				}
			}
				} else {
				CommonUtilities.Alert(getActivity(),
						getString(R.string.app_name),
						getString(R.string.toast_no_internet));
			}
		}

	}

	/**
	 * onPreExecute runs on the UI thread and replaces the shared player. doInBackground sets the
	 * source and runs the blocking prepare() away from the UI thread. onPostExecute, which a task
	 * cancelled by a stream switch never reaches, sets playpos to 1, requests focus and starts
	 * playback. Errors are only logged, and playpos becomes 1 whether or not prepare succeeded.
	 */
	class MyTask extends AsyncTask<String, Void, String> {

		String url;

		MyTask(String paramUrl) {
			url = paramUrl;
		}

		@Override
		protected String doInBackground(String... params) {

			// The source is set and the blocking prepare runs only while playpos is 0; if playpos
			// is already 1 when this runs, it is reset to 0 and the player is left without a
			// source.
			if (playpos == 0) {
				Log.e("hi,", "hello tester");
				try {
					mediaPlayer.setDataSource(url + "");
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
					// prepare blocks until the player is ready or fails, which is why it runs on
					// the background thread rather than the UI thread.
					mediaPlayer.prepare();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				playpos = 0;
				if (mediaPlayer.isPlaying()) {
					Log.e("hi", "hello");
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(String resultstr) {
			super.onPostExecute(resultstr);
			playpos = 1;
			// A player that is not yet playing starts only if focus is granted; if focus is
			// refused the play button keeps its pause icon. A player already playing is paused
			// instead.
			if (!mediaPlayer.isPlaying()) {
				audioManager = (AudioManager) getActivity().getSystemService(
						Context.AUDIO_SERVICE);
				// Permanent gain on the music stream means a previous focus holder receives a
				// loss, and later focus changes reach the listener below, which acts on the
				// current static player.
				int result = audioManager.requestAudioFocus(
						mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
						AudioManager.AUDIOFOCUS_GAIN);
				if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
					Log.e("audiplayer  AUDIOFOCUS_REQUEST_GRANTED",
							"audiplyer AUDIOFOCUS_REQUEST_GRANTED");
					mediaPlayer.start();
					play.setImageResource(R.drawable.pausebutton);

				}
			} else {
				mediaPlayer.pause();
				play.setImageResource(R.drawable.playbutton);
			}
			// The spinner shown in onPreExecute is hidden whatever the outcome of prepare and the
			// focus request.
			pbHeaderProgress.setVisibility(View.INVISIBLE);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// the player this one replaces is let go
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			// Listeners belong to the player object, so each replacement must be registered again
			// with this fragment's callbacks.
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnBufferingUpdateListener(SingleAudioStreamingMp3Player.this);
			mediaPlayer.setOnCompletionListener(SingleAudioStreamingMp3Player.this);
			pbHeaderProgress.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * On GAIN, the player starts if it was idle, and plays on at full volume. LOSS pauses it and
	 * restores the play icon. LOSS_TRANSIENT pauses without touching the icon. CAN_DUCK lowers
	 * the volume, which the next GAIN resets to 1.0.
	 */
	public OnAudioFocusChangeListener mOnAudioFocusChangeListener = new OnAudioFocusChangeListener() {

		@Override
		public void onAudioFocusChange(int focusChange) {
			switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				Log.e("Audiply AUDIOFOCUS_GAIN", "Audiply AUDIOFOCUS_GAIN");
				// resume playback
				if (!mediaPlayer.isPlaying()) {
					Log.e("Audiply AUDIOFOCUS_GAIN !SongService.mp.isPlaying()",
							"Audiply AUDIOFOCUS_GAIN !SongService.mp.isPlaying()");
					// A player paused by a transient loss is resumed here; one that kept playing
					// through a duck only has its volume restored.
					mediaPlayer.start();
					mediaPlayer.setVolume(1.0f, 1.0f);
				} else {
					Log.e("Audiply AUDIOFOCUS_GAIN else SongService.mp.isPlaying()",
							"Audiply AUDIOFOCUS_GAIN esle SongService.mp.isPlaying()");
					mediaPlayer.setVolume(1.0f, 1.0f);
				}

				break;
			case AudioManager.AUDIOFOCUS_LOSS:
				// handle loss of audio focus
				Log.e("Audiply AUDIOFOCUS_LOSS", "Audiply AUDIOFOCUS_LOSS");
				if (mediaPlayer.isPlaying()) {
					Log.e("Audiply AUDIOFOCUS_LOSS SongService.mp.isPlaying()",
							"Audiply AUDIOFOCUS_LOSS SongService.mp.isPlaying()");
					// The spinner is also hidden, while playpos stays 1, so the next play press
					// takes the stop branch.
					mediaPlayer.pause();
					play.setImageResource(R.drawable.playbutton);
					if (pbHeaderProgress.getVisibility() == View.VISIBLE) {
						pbHeaderProgress.setVisibility(View.INVISIBLE);
					}
				}
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				Log.e("Audiply AUDIOFOCUS_LOSS_TRANSIENT",
						"Audiply AUDIOFOCUS_LOSS_TRANSIENT");
				if (mediaPlayer.isPlaying())
					mediaPlayer.pause();
				break;

			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				Log.e("Audiply AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK",
						"Audiply AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.setVolume(0.2f, 0.2f);
				}
				break;

			}

		}
	};

	// Once a player is let go, its focus is given back, so the listener above is not called
	// for it.
	private void abandonFocus() {
		((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE))
				.abandonAudioFocus(mOnAudioFocusChangeListener);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (wl.isHeld()) {
			wl.release();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!wl.isHeld()) {
			wl.acquire();
		}
	}

	/**
	 * Completion and buffering callbacks are registered on every player but take no action, so the
	 * end of a stream changes neither playpos nor the play icon.
	 */
	public void onCompletion(MediaPlayer mp) {

	}

	public void onBufferingUpdate(MediaPlayer mp, int percent) {

	}

	/**
	 * Converts a 24-hour time to h:mm with AM or PM through Calendar.HOUR, which is 0 for both
	 * midnight and noon; that 0 is shown as 12, so (0, 30) gives "12:30AM", (12, 0) gives
	 * "12:00PM" and (19, 5) gives "7:05PM". Minutes below 10 get a leading zero and no space
	 * precedes AM or PM.
	 */
	public static String onTimeSet(int hour, int minute) {
		Calendar mCalen = Calendar.getInstance();
		mCalen.set(Calendar.HOUR_OF_DAY, hour);
		mCalen.set(Calendar.MINUTE, minute);
		int hour12format_local = mCalen.get(Calendar.HOUR);
		int minute_local = mCalen.get(Calendar.MINUTE);
		int ampm = mCalen.get(Calendar.AM_PM);
		String minute1;
		if (minute_local < 10) {
			minute1 = "0" + minute_local;
		} else {
			minute1 = "" + minute_local;
		}
		String AM_PM;
		if (ampm == 0) {
			AM_PM = "AM";
		} else {
			AM_PM = "PM";
		}
		if (hour12format_local == 0) {
			hour12format_local = 12;
		}
		return hour12format_local + ":" + minute1 + AM_PM;
	}

	/**
	 * Reads two ids from the app's private files, then reports an event for this screen if both
	 * were read. A missing or unreadable file is silently ignored and leaves its id null, in which
	 * case no event is sent.
	 */
	private String postToURLContentScreens(String url,
			DefaultHttpClient httpClient) throws IOException,
			IllegalStateException, UnsupportedEncodingException,
			RuntimeException, JSONException {

		String line = null, userappid = null, moid = null;

		try {
			BufferedReader input = new BufferedReader(new InputStreamReader(getActivity()
					.openFileInput("R.drawable.userappidfile")));

			StringBuffer buffer = new StringBuffer();

			// Lines are joined without separators, so a file written with a trailing newline still
			// yields a single id.
			while ((line = input.readLine()) != null) {
				buffer.append(line);
			}
			input.close();

			userappid = buffer.toString();
		} catch (Exception e) {

		}
		try {
			BufferedReader input = new BufferedReader(new InputStreamReader(getActivity()
					.openFileInput("R.drawable.analyticidfile")));

			StringBuffer buffer = new StringBuffer();

			while ((line = input.readLine()) != null) {
				buffer.append(line);
			}
			input.close();

			moid = buffer.toString();
		} catch (Exception e) {

		}
		String Screenname = "LiveScreen";
		String encodedScreenname = null;

		try {
			encodedScreenname = URLEncoder.encode(Screenname, "UTF-8");
		} catch (UnsupportedEncodingException e1) {

			e1.printStackTrace();

		}
		// The event URL carries the ids as the mobiid and uapid query parameters and the encoded
		// screen name as uaevent; the ids are inserted as read, without encoding.
		if (moid != null && userappid != null) {
			Log.e("moididddddddddddddddddddddd", moid + "");
			String url3 = "http://analytics.radio-app.example/analytics/regAppEvent?mobiid="
					+ moid + "&uapid=" + userappid + "&uaevent=" + encodedScreenname;
			try {
				// A failed post, including a non-200 status, is printed here and not passed on to
				// the caller.
				if (AppStatus.getInstance(getActivity()).isOnline()) {
					postToURLres(url3, httpClient);
				}
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (RuntimeException e1) {
				e1.printStackTrace();
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		}

		return moid.toString();
	}

	/**
	 * Sends a POST with no body to the event URL and returns the response body as one string with
	 * line breaks removed.
	 */
	private String postToURLres(String url3, DefaultHttpClient httpClient)
			throws IOException, IllegalStateException,
			UnsupportedEncodingException, RuntimeException, JSONException {

		HttpPost postRequest3 = new HttpPost(url3);
		postRequest3.setHeader("Accept", "application/json");
		postRequest3.setHeader("Content-Type",
				"application/x-www-form-urlencoded;charset=UTF-8");
		HttpResponse response3 = httpClient.execute(postRequest3);

		// Any status other than 200 throws a RuntimeException naming the code, before the body is
		// read.
		if (response3.getStatusLine().getStatusCode() != 200) {

			throw new RuntimeException("Failed : HTTP error code : "
					+ response3.getStatusLine().getStatusCode());

		}

		BufferedReader br = new BufferedReader(new InputStreamReader(response3
				.getEntity().getContent()));
		StringBuffer totalOutput = new StringBuffer();
		String output;
		System.out.println("Output from Server .... \n");
		while ((output = br.readLine()) != null) {
			System.out.println(output);
			totalOutput.append(output);
		}
		br.close();
		// The body is tried as JSON with a service_res key, but the value is discarded and any
		// parse failure is ignored.
		try {
			JSONObject jsonObj = new JSONObject(totalOutput.toString());
			jsonObj.getString("service_res");
		} catch (Exception e) {

		}

		return totalOutput.toString();

	}

	/**
	 * Sends the screen event off the UI thread; each run builds its own HTTP client.
	 */
	class myAsyncTask extends AsyncTask<Void, Void, Void> {

		protected void onPostExecute(Void result) {

			super.onPostExecute(result);

		} // onPostExecute

		protected void onPreExecute() {

			super.onPreExecute();

		} // onPreExecute

		// runs the analytics request off the UI thread
		protected Void doInBackground(Void... params) {

			String url3 = "http://analytics.radio-app.example/analytics/regAppEvent?mobiid=&uapid=&uaevent=";

			DefaultHttpClient httpClient = new DefaultHttpClient();
			try {

				postToURLContentScreens(url3, httpClient);

			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The connection manager is shut down after the post returns or throws any of the
			// exceptions caught above.
			httpClient.getConnectionManager().shutdown();

			return null;
		}
	}
}
