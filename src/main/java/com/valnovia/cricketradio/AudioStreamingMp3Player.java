/*
 * Runs a live cricket radio screen as a support-library Fragment. onCreateView loads a JSON list
 * of language streams into the parallel lists langary and urlary, then initView reads a match
 * schedule JSON to fill in team names, flags and a date line, and wires up the language and play
 * buttons. Pressing play picks the stream whose lang matches the selected button (English for the
 * first, Hindi for the second) and hands it to playVoice, which prepares mp asynchronously and
 * lets onPrepared start it. The audio focus listener pauses or ducks mp as focus changes, and
 * playpos records whether the play button is in its playing state. A second path through onClick
 * and MyTask drives the static mediaPlayer instead, and myAsyncTask posts a screen-view analytics
 * event.
 */
package com.valnovia.cricketradio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils.TruncateAt;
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
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the MediaPlayer callbacks itself, so the same fragment instance is registered as the
 * prepared, buffering, error and completion listener on whichever player is in use.
 */
public class AudioStreamingMp3Player extends Fragment implements
		OnCompletionListener, OnPreparedListener, OnErrorListener,
		OnBufferingUpdateListener {
	/**
	 * Static, so it outlives a single fragment instance. initView and each MyTask run assign a new
	 * player to it, and the language buttons release it.
	 */
	static MediaPlayer mediaPlayer;
	/**
	 * Highest music-stream volume index, read in initView.
	 */
	int maxvolume = 0;
	public EditText editTextSongURL;
	TextView group_name, countrynamea, countrynameb, match_no, matchstatus;
	ImageView buttonPlayPause, play, countryimga, countryimgb;
	/**
	 * Root object of the live audio feed; its live_audio array supplies the lang and url entries.
	 */
	JSONObject Jurllangurl;
	/**
	 * After loading, these hold the last entry's values. url is also what playVoice plays, so the
	 * play listener reassigns it before each multi-stream play.
	 */
	String url, lang;                                              
	ProgressBar pbHeaderProgress;
	Button test1Button, test2Button;
	/**
	 * Text of the schedule's audio_live field. Only "true", in any case, counts as a live match; a
	 * null value, left when the schedule did not load, does not.
	 */
	String adudio_live;
	boolean mAlreadyLoaded;
	View audiorootView;
	// stays empty when the live audio feed can't be read
	JSONArray liveaudioarray = new JSONArray();
	// keeps the screen on while this screen is shown
	WakeLock wl;
	String urltext;
	/**
	 * Play button state: 1 after playVoice or MyTask starts playback, 0 after a pause press or a
	 * language switch. Each play press branches on it.
	 */
	int playpos = 0;
	private int mediaFileLengthInMilliseconds;

	/**
	 * URL4 is the live audio feed and URL3 the match schedule, each set just before it is fetched.
	 */
	public static String URL3 = "", URL4 = "", Cid, Rid, mCid, mRid, Jurl,
			mJurl, categoryname = "";
	JSONArray jsonArray;
	JSONObject jsonlangObjMain;
	TelephonyManager manager;
	/**
	 * langary and urlary are parallel: index i in both comes from the same live_audio entry, so a
	 * language match at i selects urlary.get(i).
	 */
	ArrayList<String> langary = new ArrayList<String>();
	ArrayList<String> urlary = new ArrayList<String>();
	List<String> langurls = new ArrayList<String>();
    /**
     * Player for the playVoice path. It is created on the first playVoice call and reused after a
     * stop and reset.
     */
    private MediaPlayer mp = null;
    
    /**
     * Reacts to focus changes requested by playVoice and MyTask. After AUDIOFOCUS_LOSS the icon
     * shows play but playpos stays 1. The next play press therefore only takes the pause branch
     * and resets playpos to 0, and a second press starts the stream again.
     */
    public OnAudioFocusChangeListener mOnAudioFocusChangeListener = new OnAudioFocusChangeListener() 
	{
        public void onAudioFocusChange(int focusChange) 
        {
            switch (focusChange)
            {
            	case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            		Log.e("Audiply AUDIOFOCUS_LOSS_TRANSIENT", "Audiply AUDIOFOCUS_LOSS_TRANSIENT");
            		if(mp.isPlaying())
            		{
            			mp.pause();
            		}
                    break;
                // Ducking keeps the stream playing at a fifth of full volume; AUDIOFOCUS_GAIN
                // restores 1.0.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                	Log.e("Audiply AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK", "Audiply AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                	if(mp.isPlaying())
            		{
                		mp.setVolume(0.2f, 0.2f);
            		}
                	break;
                case AudioManager.AUDIOFOCUS_LOSS:
                	Log.e("Audiply AUDIOFOCUS_LOSS", "Audiply AUDIOFOCUS_LOSS");
                	if(mp.isPlaying())
            		{
                		Log.e("Audiply AUDIOFOCUS_LOSS SongService.mp.isPlaying()", "Audiply AUDIOFOCUS_LOSS SongService.mp.isPlaying()");
                		mp.pause();
                		play.setImageResource(R.drawable.playbutton);
                		if(pbHeaderProgress.getVisibility() == View.VISIBLE)
						{
                			pbHeaderProgress.setVisibility(View.INVISIBLE);
						}
            		}
                	break;
                case AudioManager.AUDIOFOCUS_GAIN:
                	Log.e("Audiply AUDIOFOCUS_GAIN", "Audiply AUDIOFOCUS_GAIN");
                	// On gain a stopped player is started, and either way it plays at full volume.
                	if(!mp.isPlaying())
            		{
                		Log.e("Audiply AUDIOFOCUS_GAIN !SongService.mp.isPlaying()", "Audiply AUDIOFOCUS_GAIN !SongService.mp.isPlaying()");
            			mp.start();
            			mp.setVolume(1, 1);
            		}
                	else {
                		Log.e("Audiply AUDIOFOCUS_GAIN else SongService.mp.isPlaying()", "Audiply AUDIOFOCUS_GAIN esle SongService.mp.isPlaying()");
                		mp.setVolume(1, 1);
					}
                    break;
                default: break;
            }
        }
    };
	
	/**
	 * The feed is read by a direct call here, before initView, because initView shows or hides the
	 * language buttons based on liveaudioarray's length.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mAlreadyLoaded = true;
		PowerManager pm = (PowerManager) getActivity().getSystemService(
				Context.POWER_SERVICE);
		// SCREEN_DIM_WAKE_LOCK keeps the screen on, possibly dimmed. onPause releases it and
		// onResume takes it again.
		wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				"My Tag");
		wl.acquire();

		manager = (TelephonyManager) getActivity().getSystemService(
				Context.TELEPHONY_SERVICE);

		// Devices with no telephony radio get the tab layout and others the mobile layout. Both
		// layouts must contain every view id looked up in initView.
		if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
			audiorootView = inflater.inflate(R.layout.audiostream_tab,
					container, false);
		} else {
			audiorootView = inflater.inflate(R.layout.audiostream_mobile,
					container, false);
			
		}

		try {
	         
			URL4 = "http://content.example/cr/LiveRadioAD.json";
			
			Jurllangurl = JSONParser.getJSONFromUrl(URL4);
			Log.i("Jarray", Jurllangurl.toString());
			liveaudioarray = Jurllangurl.getJSONArray("live_audio");
			// Each entry must have both lang and url. A missing key throws JSONException, which is
			// swallowed, so the lists keep only the entries read before it.
			for (int i = 0; i < liveaudioarray.length(); i++) {
				JSONObject JObj = liveaudioarray.getJSONObject(i);
				lang = JObj.getString("lang");
				url = JObj.getString("url");
				langary.add(lang);
				urlary.add(url);
			}
		} catch (JSONException js) {
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The analytics post runs only when the device reports being online, and its outcome does
		// not affect this screen.
		if (AppStatus.getInstance(getActivity()).isOnline()) {
		 myAsyncTask myWebFetch =new myAsyncTask();
	     myWebFetch.execute();
		}
				
		// Makes the hardware volume keys adjust the music stream while this activity is in front.
		getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
		initView();
		return audiorootView;

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The isHeld checks keep release and acquire paired, since releasing a wake lock that is
		// not held throws.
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
	 * Must run after the live feed is parsed and before any play press. It binds the views,
	 * selects the first language, fills the match panel from the schedule, installs the play
	 * listener and creates the static mediaPlayer.
	 */
	private void initView() {

		buttonPlayPause = (ImageView) audiorootView
				.findViewById(R.id.ButtonTestPlayPause);
		play = (ImageView) audiorootView.findViewById(R.id.play);
		pbHeaderProgress = (ProgressBar) audiorootView
				.findViewById(R.id.pbHeaderProgress);
		Log.e("sam","mhsshshhs");

		group_name = (TextView) audiorootView.findViewById(R.id.group_name);
		countrynamea = (TextView) audiorootView.findViewById(R.id.countrynamea);
		countrynameb = (TextView) audiorootView.findViewById(R.id.countrynameb);
		match_no = (TextView) audiorootView.findViewById(R.id.match_no);
		matchstatus = (TextView) audiorootView.findViewById(R.id.matchstatus);

		countryimga = (ImageView) audiorootView.findViewById(R.id.countryimga);
		countryimgb = (ImageView) audiorootView.findViewById(R.id.countryimgb);

		// Two or more stream entries show both language buttons, while zero or one hide both.
		if (liveaudioarray.length() >= 2) {
			test1Button = (Button) audiorootView
					.findViewById(R.id.test1_button);
			test2Button = (Button) audiorootView
					.findViewById(R.id.test2_button);

		} else if (liveaudioarray.length() == 1
				|| liveaudioarray.length() == 0) {
			test1Button = (Button) audiorootView
					.findViewById(R.id.test1_button);
			test2Button = (Button) audiorootView
					.findViewById(R.id.test2_button);
			test2Button.setVisibility(View.GONE);
			
			test1Button.setVisibility(View.GONE);
		}
		// Shared by both language buttons. The clicked button becomes selected and the other is
		// cleared, playpos returns to 0 and the static mediaPlayer is released, so the next play
		// press starts fresh in the chosen language.
		OnClickListener topButtonsListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any view other than test1_button is treated as the second button.
				if (v.getId() == R.id.test1_button) {

						test1Button.setSelected(true);
						playpos = 0;
						play.setImageResource(R.drawable.playbutton);
						if (mediaPlayer != null)
							mediaPlayer.release();
						test2Button.setSelected(false);
						if(pbHeaderProgress.getVisibility() == View.VISIBLE)
						{
							pbHeaderProgress.setVisibility(View.INVISIBLE);
						}
						
					} else {

						test1Button.setSelected(false);
						play.setImageResource(R.drawable.playbutton);
						playpos = 0;
						if (mediaPlayer != null)
							mediaPlayer.release();
						test2Button.setSelected(true);
						if(pbHeaderProgress.getVisibility() == View.VISIBLE)
						{
							pbHeaderProgress.setVisibility(View.INVISIBLE);
						}

					}
				
			}

		};

		test1Button.setOnClickListener(topButtonsListener);
		test2Button.setOnClickListener(topButtonsListener);
		// Selects the English button by default; performClick runs the listener even when both
		// buttons are hidden.
		test1Button.performClick();
		URL3 = "http://content.example/cr/RadioSchedule.json";
		
		StringBuffer sb = new StringBuffer();
        BufferedReader br = null;
		try {
            br = new BufferedReader(new InputStreamReader(getActivity().getAssets().open("RadioLiveSchedule_V1.json")));
            String temp;
            while ((temp = br.readLine()) != null)
                sb.append(temp);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try { br.close(); } catch (IOException e) {
                e.printStackTrace();
            }
        }
		sb.toString();
		try {

			// The schedule arrives as a string and must hold all of group_name, team_1, team_2,
			// time, match_no, date, day and audio_live. getString throws on any missing key, and
			// the catch below then leaves the rest of the panel as laid out.
			Jurl = JSONfunctions
					.getJSONfromURLa(URL3);

			JSONObject jsonObjAudio = new JSONObject(Jurl);
			String adudio_group_name = jsonObjAudio.getString("group_name");
			String adudio_team_1 = jsonObjAudio.getString("team_1");
			String adudio_team_2 = jsonObjAudio.getString("team_2");
			String adudio_time = jsonObjAudio.getString("time");
			String adudio_match_no = jsonObjAudio.getString("match_no");
			String adudio_date = jsonObjAudio.getString("date");
			jsonObjAudio.getString("day");
			adudio_live = jsonObjAudio.getString("audio_live");
			if (adudio_live.equalsIgnoreCase("true")) {
				group_name.setText("Listen Now");
			} else {
				group_name.setText("Match scheduled at");
			}

			countrynamea.setText(adudio_team_1 + "");
			countrynameb.setText(adudio_team_2 + "");
			// For example, group_name "Group A" and match_no "12" give "Group A : 12".
			match_no.setText(adudio_group_name + " : " + adudio_match_no);
			Log.e("adudio_date", adudio_date + "");
			
			 // Dates are day/month/year, so "05/03/2015" parses as 5 March 2015.
			 DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			 
			 Date startDate = null;
			
			 try {
				 startDate = df.parse(adudio_date);
			 } catch (ParseException e) {
				 e.printStackTrace();
			 }
			 
			 String monthString = new DateFormatSymbols().getMonths()[startDate.getMonth()];  
			 Log.e("month nme is", monthString + "");  
			 System.out.println("month===>>>"+(startDate.getMonth()+1));
			 System.out.println("date===>>>"+startDate.getDate());
			 System.out.println("year===>>>"+(startDate.getYear()+1900));
			 
			 int currentyear=startDate.getYear()+1900;
			 
			
			// With an English default locale, date "05/03/2015" and time "7:30 PM" give "Mar5,
			// 2015, 7:30 PM". The three-letter month is joined to the day with no space.
			matchstatus.setText(monthString.substring(0, 3)
					+ startDate.getDate() + ", " + currentyear + ", "
					+ adudio_time);
			// A marquee only scrolls while the view is selected and single-line, hence the two
			// calls after this one.
			matchstatus.setEllipsize(TruncateAt.MARQUEE);
			matchstatus.setSelected(true);
			matchstatus.setSingleLine(true);

			String adudio_team_img1 = adudio_team_1.toLowerCase();
			String adudio_team_img2 = adudio_team_2.toLowerCase();
			// Drawable names are built from team names: "South Africa" becomes southafrica_circle.
			// getIdentifier returns 0 when no drawable has that name.
			adudio_team_img1 = adudio_team_img1.replace(" ", "") + "_circle";
			adudio_team_img2 = adudio_team_img2.replace(" ", "") + "_circle";

			int imgaresID = getResources().getIdentifier(adudio_team_img1,
					"drawable", getActivity().getPackageName());
			countryimga.setImageResource(imgaresID);

			int imgaresID2 = getResources().getIdentifier(adudio_team_img2,
					"drawable", getActivity().getPackageName());
			 countryimgb.setImageResource(imgaresID2);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Online status and a live match are checked first. With two or more streams the selected
		// button picks the language, with one stream the single url is played, and with none a
		// toast says there is no live audio.
		play.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {

				if (CommonUtilities.isOnline(getActivity())) {
					if ("true".equalsIgnoreCase(adudio_live)) {
						if (liveaudioarray.length() >= 2) {

							// playpos 1 means the button is in its playing state, so this press
							// pauses mp and flips the button back to play.
							if (playpos == 1) {

								if (mp.isPlaying()) {
									pause();
								}
								play.setImageResource(R.drawable.playbutton);
								playpos = 0;

							} else {
								play.setImageResource(R.drawable.pausebutton);
								if (test1Button.isSelected()) {
									// Every entry whose lang matches is played in turn. Each
									// playVoice call stops and resets mp, so with duplicate
									// languages the last matching entry is the one heard. If none
									// matches, only the icon changes.
									for (int i = 0; i < langary.size(); i++) {
										if ((langary.get(i))
												.equalsIgnoreCase("English")) {
											Log.e("english alex url", (urlary.get(i)) + "");
											url = urlary.get(i);
											 playVoice();
										}
									}

								} else if (test2Button.isSelected()) {
									for (int i = 0; i < langary.size(); i++) {
										if ((langary.get(i))
												.equalsIgnoreCase("HINDI")) {
											Log.e("hindi url", (urlary.get(i)) + "");
											url = urlary.get(i);
											playVoice();
									}
								}

							}
							}
						} else if (liveaudioarray.length() == 1) {

							if (playpos == 1) {

								if (mp.isPlaying()) {
									pause();
								}
								play.setImageResource(R.drawable.playbutton);
								playpos = 0;

							} else {
								
								// url still holds the single entry's address from the loop in
								// onCreateView.
								playVoice();
							}
							Log.e("one url", (url) + "");

						} else {
							Toast.makeText(getActivity(),
									"No Live  Audios", 5).show();
							
						}

					} else {
						Toast.makeText(getActivity(), "No Live  Matches ",
								5).show();
					}

				} else {
					CommonUtilities
							.Alert(getActivity(), getString(R.string.app_name),
									getString(R.string.toast_no_internet));
				}

			}

		});
		
		// volume control start
         audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
         
         // Sets the music stream to its current level with no flags, so the level does not change
         // and no volume UI is shown; maxvolume keeps the top of the range.
         int curprogress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
         maxvolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curprogress, 0);
		
		// A fresh static player; MyTask replaces it again on each run.
		mediaPlayer = new MediaPlayer();

	}

	/**
	 * Same decision tree as the play listener, but routed through MyTask and the static
	 * mediaPlayer. A pause press releases that player rather than pausing it, so the next play
	 * builds a new one in MyTask.onPreExecute.
	 */
	public void onClick(View v) {

		if (v.getId() == R.id.play) {

			if (CommonUtilities.isOnline(getActivity())) {
				if ("true".equalsIgnoreCase(adudio_live)) {
					if (liveaudioarray.length() >= 2) {

						if (playpos == 1) {

							if (mediaPlayer.isPlaying()) {
								play.setImageResource(R.drawable.playbutton);
								mediaPlayer.release();
							}
							playpos = 0;

						} else {
							play.setImageResource(R.drawable.pausebutton);
							if (test1Button.isSelected()) {
								for (int i = 0; i < langary.size(); i++) {
									if ((langary.get(i))
											.equalsIgnoreCase("English")) {
										Log.e("english alex url",
												(urlary.get(i)) + "");
										new MyTask((urlary.get(i)) + "")
												.execute();
									}
								}

							} else if (test2Button.isSelected()) {
								for (int i = 0; i < langary.size(); i++) {
									if ((langary.get(i))
											.equalsIgnoreCase("HINDI")) {
										Log.e("hindi url", (urlary.get(i)) + "");
										new MyTask((urlary.get(i)) + "")
												.execute();
									}
								}

							}

						}
					} else if (liveaudioarray.length() == 1) {

						if (playpos == 1) {

							if (mediaPlayer.isPlaying()) {
								play.setImageResource(R.drawable.playbutton);
								mediaPlayer.release();
							}
							playpos = 0;

						} else {

							// With one stream, its address is urlary.get(0).
							new MyTask((urlary.get(0)) + "").execute();

						}
						Log.e("one url", (url) + "");

					} else {
						Toast.makeText(getActivity(),
								"No Live  Audios", 5).show();
						
					}

				} else {
					Toast.makeText(getActivity(), "No Live  Matches ",
							5).show();
				}

			} else {
				CommonUtilities.Alert(getActivity(),
						getString(R.string.app_name),
						getString(R.string.toast_no_internet));
			}

		}

	}

	/**
	 * Formats a 24-hour time as 12-hour text, with a zero-padded minute and AM/PM joined on
	 * without a space. (13, 7) gives "1:07PM" and (0, 5) gives "12:05AM", since Calendar.HOUR
	 * reports 0 for both midnight and noon.
	 */
	public static String onTimeSet(int hour, int minute) {

		Calendar mCalen = Calendar.getInstance();
		mCalen.set(Calendar.HOUR_OF_DAY, hour);
		mCalen.set(Calendar.MINUTE, minute);
		int hour12format_local = mCalen.get(Calendar.HOUR);
		hour = mCalen.get(Calendar.HOUR_OF_DAY);
		int minute_local = mCalen.get(Calendar.MINUTE);
		int ampm = mCalen.get(Calendar.AM_PM);

		String minute1 = "";
		if (minute_local < 10)
			minute1 = "0" + minute_local;
		else
			minute1 = minute_local + "";

		String am_pm = (ampm == 0) ? "AM" : "PM";

		if (hour12format_local == 0)
			hour12format_local = 12;

		return hour12format_local + ":" + minute1 + am_pm;

	}

	/**
	 * Reads the two stored ids from app-private files, then posts a LiveScreen event to the
	 * analytics endpoint through postToURLres. The post happens only when both files were read and
	 * the device is online; failures during it are printed and swallowed.
	 */
	private String postToURLContentScreens(String url,
			DefaultHttpClient httpClient) throws IOException,
			IllegalStateException, UnsupportedEncodingException,
			RuntimeException, JSONException {
		String moid = null, userappid = null;
		try {
			// Lines are joined without separators. A missing or unreadable file is swallowed and
			// leaves the id null.
			BufferedReader input = new BufferedReader(new InputStreamReader(
					getActivity().openFileInput("R.drawable.userappidfile")));
			StringBuffer buffer = new StringBuffer();
			String line;

			while ((line = input.readLine()) != null) {

				buffer.append(line);

			}
			input.close();
			userappid = buffer.toString();

		} catch (Exception e) {
		}

		try {
			BufferedReader input = new BufferedReader(new InputStreamReader(
					getActivity().openFileInput("R.drawable.analyticidfile")));
			StringBuffer buffer = new StringBuffer();
			String line;

			while ((line = input.readLine()) != null) {

				buffer.append(line);

			}
			input.close();
			moid = buffer.toString();

		} catch (Exception e) {
		}

		String Screenname;
		Screenname = "LiveScreen";
		String encodedScreenname = null;
		try {
			// LiveScreen has only letters, so encoding leaves it unchanged. UTF-8 is always
			// supported, so the catch does not run.
			encodedScreenname = URLEncoder.encode(Screenname, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		if (moid != null && userappid != null) {

			Log.e("moididddddddddddddddddddddd", moid);
			String url3 = "http://stats.example/analytics/regAppEvent?mobiid="
					+ moid
					+ "&uapid="
					+ userappid
					+ "&uaevent="
					+ encodedScreenname;

			try {

				if (AppStatus.getInstance(getActivity()).isOnline()) {
					postToURLres(url3, httpClient);
				}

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

		}

		return moid.toString();

	}

	/**
	 * Sends a POST with no body to url3 and returns the response body with line breaks dropped,
	 * echoing each line to standard output. Any status other than 200 throws a RuntimeException
	 * carrying the code, e.g. "Failed : HTTP error code : 404".
	 */
	private String postToURLres(String url3, DefaultHttpClient httpClient)
			throws IOException, IllegalStateException,
			UnsupportedEncodingException, RuntimeException, JSONException {
		HttpPost postRequest3 = new HttpPost(url3);
		postRequest3.setHeader("Accept", "application/json");
		postRequest3.setHeader("Content-Type",
				"application/x-www-form-urlencoded;charset=UTF-8");
		 
		HttpResponse response3;
		response3 = httpClient.execute(postRequest3);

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
		// The body is checked for a service_res key, but the value is discarded. A body that is
		// not such JSON is still returned as is.
		try {
			JSONObject jsonObj = new JSONObject(totalOutput.toString());
			jsonObj.getString("service_res");

		} catch (Exception e) {
		}

		return totalOutput.toString();

	}

	/**
	 * Does no background work, so its use is to run onPreExecute and then onPostExecute on the
	 * main thread in that order: first a new static player and a visible spinner, then loading,
	 * the focus request and start.
	 */
	@SuppressLint("NewApi")
	class MyTask extends AsyncTask<String, Void, String> {
		/**
		 * Read when the task is constructed, so constructing a MyTask needs at least one entry in
		 * urlary.
		 */
		String url = urlary.get(0);

		MyTask(String paramUrl) {
		}

		@Override
		protected String doInBackground(String... arg0) {
			return null;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String resultstr) {
			super.onPostExecute(resultstr);
			// playpos 0 means a fresh play: the first stream entry is loaded and prepared
			// synchronously. Otherwise a playing player is released.
			if (playpos == 0) {
				try {
					String path = urlary.get(0);

					mediaPlayer.setDataSource(path);

					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

					mediaPlayer.setVolume(100, 100);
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
					mediaPlayer.prepare();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				if (mediaPlayer.isPlaying()) {
					Log.e("hi", "hello");
					mediaPlayer.release();
				}
			}
			// Focus is requested only for a player that is not playing. Once focus is granted,
			// playpos 0 starts the player and any other value pauses it, and playpos becomes 1 in
			// both cases. The spinner is hidden whatever happened.
			if (!mediaPlayer.isPlaying())
			 {
            	audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
    	        int result = audioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    	        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
    	        {
    	        	Log.e("audiplayer  AUDIOFOCUS_REQUEST_GRANTED", "audiplyer AUDIOFOCUS_REQUEST_GRANTED");
    	        	 if (playpos == 0) {
 						mediaPlayer.start();
 						play.setImageResource(R.drawable.pausebutton);
 					} else {

							mediaPlayer.pause();
							play.setImageResource(R.drawable.playbutton);
							
						}

 					playpos = 1;
    	        }
            }
			else
			{
				mediaPlayer.pause();
				play.setImageResource(R.drawable.playbutton);
			}
				pbHeaderProgress.setVisibility(View.INVISIBLE);
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnBufferingUpdateListener(AudioStreamingMp3Player.this);
			mediaPlayer.setOnCompletionListener(AudioStreamingMp3Player.this);
			pbHeaderProgress.setVisibility(View.VISIBLE);
		}

	}

	
	/**
	 * Called when the prepareAsync from playVoice completes; starting here is what turns the
	 * prepared stream into sound.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {

		Log.d("hiiii onPrepared", "Stream is prepared");

		mp.start();

	}
	
	/**
	 * Callers check mp.isPlaying first, which already needs mp to exist.
	 */
	private void pause() {
        mp.pause();
         }

       private void stop() {
        // the player only exists once playback has been started
        if (mp != null) {
        mp.stop();
        }
        }

       /**
        * Stops mp when the fragment is destroyed; the wake lock was already released in onPause.
        */
       @Override
       public void onDestroy() {
               super.onDestroy();
               stop();
       }

       /**
        * MyTask registers this on the static mediaPlayer, but stop() acts on the mp field, not on
        * the player passed in.
        */
       @Override
       public void onCompletion(MediaPlayer mp) {
               stop();
       }

       /**
        * Builds a log line from the error codes and returns true, which tells MediaPlayer the
        * error is handled, so OnCompletionListener is not called. For what 42 and extra 0 the line
        * reads "Media Player Error:  Non standard (42) (42) 0". On MEDIA_ERROR_SERVER_DIED the
        * failing player is started again.
        */
       @Override
       public boolean onError(MediaPlayer mp, int what, int extra) {
               StringBuilder sb = new StringBuilder();
               sb.append("Media Player Error: ");
               switch (what) {
               case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                       sb.append("Not Valid for Progressive Playback");
                       break;
               case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                       sb.append("Server Died");
                       mp.start();
                       break;
               case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                       sb.append("Unknown");
                       break;
               default:
                       sb.append(" Non standard (");
                       sb.append(what);
                       sb.append(")");
               }
               sb.append(" (" + what + ") ");
               sb.append(extra);
               Log.e("hi onCompletion", sb.toString());
               return true;
       }

       /**
        * Only logs the buffered percentage, from 0 to 100; playback is not paced by it.
        */
       @Override
       public void onBufferingUpdate(MediaPlayer mp, int per) {
               Log.d("hiiii onBufferingUpdate", "PlayerService onBufferingUpdate : " + per + "%");

       }

	/**
	 * Plays the stream at url through mp: the first call creates it and later calls reuse it. Any
	 * failure while loading is logged and swallowed.
	 */
	public void playVoice() {
		// url + "" turns a null url into the text "null" rather than throwing here.
		Uri myUri = Uri.parse(url + "");
        try {
           
                if (mp == null) {

                    mp = new MediaPlayer();

                } else {
                       // A reused player is stopped and reset to the idle state, the only state in
                       // which setDataSource is allowed.
                       mp.stop();
                       mp.reset();
                     }
                    
                                    mp.setDataSource(getActivity(), myUri);
                                    mp.setAudioStreamType(AudioManager.STREAM_MUSIC);

                                    mp.setOnPreparedListener(this);
                                    mp.setOnBufferingUpdateListener(this);
                                    mp.setOnErrorListener(this);
                                    // Preparation continues in the background, with onPrepared
                                    // starting playback and onError reporting failures, so
                                    // playback has not begun when this call returns.
                                    mp.prepareAsync();
                                    
                                    play.setImageResource(R.drawable.pausebutton);
         					// The icon and playpos switch to playing as soon as loading is queued,
         					// before the stream has actually started.
         					playpos = 1;

                          Log.d("alex", "LoadClip Done");
         						
         						
                                    
           } catch (Throwable t) {

                    Log.d("alex", t.toString());

           }
        // Right after prepareAsync the player is not yet playing, so a successful load takes the
        // focus branch.
        if (!mp.isPlaying()) {
            audioManager = (AudioManager) getActivity().getSystemService(getActivity().AUDIO_SERVICE);
            int result = audioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            // With focus granted, onPrepared starts the stream. A stream that failed to load is
            // not tried again here, and leaves playpos 0 so the next press tries it.
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
            {
                Log.e("audiplayer  AUDIOFOCUS_REQUEST_GRANTED", "audiplyer AUDIOFOCUS_REQUEST_GRANTED");

            }
        }

        else {
            pause();

        }

}
	
		/**
		 * Runs the analytics post on a worker thread with its own DefaultHttpClient. It shuts down
		 * that client's connection manager after the post, once any exception from it has been
		 * caught and printed.
		 */
		class myAsyncTask extends AsyncTask<Void, Void, Void> {
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
						
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(Void... params) {
				String url3 = "http://stats.example/analytics/regAppEvent?mobiid="
						+ "" + "&uapid=" + "" + "&uaevent=" + "";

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
				httpClient.getConnectionManager().shutdown();
				return null;

			}

		}
		/**
		 * Assigned in initView, playVoice and MyTask before use. Field initializers run before
		 * onCreateView, so this null does not overwrite those assignments.
		 */
		private AudioManager audioManager = null;
		
}
