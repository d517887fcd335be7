package com.valnovia.cricketradio.audioplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.valnovia.cricketradio.BitmapLruCache;
import com.valnovia.cricketradio.CommonUtilities;
import com.valnovia.cricketradio.Item;
import com.valnovia.cricketradio.R;
import com.valnovia.cricketradio.SplashActivity;
import com.valnovia.cricketradio.controls.Controls;
import com.valnovia.cricketradio.service.SongService;
import com.valnovia.cricketradio.util.PlayerConstants;
import com.valnovia.cricketradio.util.UtilFunctions;

import java.util.List;

@SuppressLint("HandlerLeak")
public class AudioMainActivity extends Fragment {
	// Play next and previous audio song
	static Button btnNext;
	static Button btnPrevious;
	// Shuffle Play button
	Button btnShuffle;
	// Stop audio
	Button btnStop;
	// play audio song
	static Button btnPlay;
	// pause audio song
	static Button btnPause;

	/**
	 * Static so the static update methods can reach the most recently created views.
	 */
	static Context context;
	static String imag;
	public static LinearLayout linearLayoutPlayingSong;

	LinearLayout mediaLayout;
	static TextView playingSong;

	// Tracks the duration of audio
	TextView textDuration;

	// This view displays the duration of buffering
	TextView textBufferDuration;

	String LOG_CLASS = "MainActivity";
	// Custom adapter for audio player
	AudioCustomAdapter customAdapter;
	// audio main list containing all songs
	ListView mediaListView;

	Button btnPlayer;
	private static NetworkImageView imageViewAlbumArt;
	private RequestQueue mRequestQueue;
	private static ImageLoader volleyimageLoader;

	// progressbar
	ProgressBar progressBar;

	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View audiorootView = inflater.inflate(R.layout.audioactivity_main,
				container, false);
		// Permits network and disk access on this thread for the rest of its life, not only for
		// this view.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

		}

		/** VOLLEY */
		mRequestQueue = Volley.newRequestQueue(getActivity());
		// create volley image loader
		volleyimageLoader = new ImageLoader(mRequestQueue,
				new BitmapLruCache(BitmapLruCache.getDefaultLruCacheSize()));
		/** VOLLEY ENDS */
		context = getActivity();
		// Initialize all views
		mediaListView = (ListView) audiorootView
				.findViewById(R.id.listViewMusic);
		playingSong = (TextView) audiorootView
				.findViewById(R.id.textNowPlaying);
		mediaListView = (ListView) audiorootView
				.findViewById(R.id.listViewMusic);
		mediaLayout = (LinearLayout) audiorootView
				.findViewById(R.id.linearLayoutMusicList);
		btnPause = (Button) audiorootView.findViewById(R.id.btnPause);
		btnPlay = (Button) audiorootView.findViewById(R.id.btnPlay);
		linearLayoutPlayingSong = (LinearLayout) audiorootView
				.findViewById(R.id.linearLayoutPlayingSong);
		// Hidden at start; it is never made visible in this class.
		linearLayoutPlayingSong.setVisibility(View.GONE);
		imageViewAlbumArt = (NetworkImageView) audiorootView
				.findViewById(R.id.imageViewAlbumArt);
		RelativeLayout playerlyt = (RelativeLayout) audiorootView
				.findViewById(R.id.playerlyt);

		// Must follow the lookup of playingSong, which init uses.
		init();
		// Holds list of all files in a list(Sorting order depends on audio
		// list)
		customAdapter = new AudioCustomAdapter(getActivity(),
				R.layout.custom_list, SplashActivity.listOfSongs);
		if (customAdapter != null) {
			if (mediaListView != null) {
				mediaListView
						.setAdapter(customAdapter);
				
				customAdapter.notifyDataSetChanged();
				mediaListView.invalidate();
				mediaListView.setFastScrollEnabled(true);
			}
		}
		// item click event of list of all songs
		mediaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View item,
					int position, long id) {
				if (CommonUtilities.isOnline(context)) {
					// Both values are set before the task and the refresh calls, so updateUI and
					// changeButton read the chosen song and the playing state.
					PlayerConstants.SONG_PAUSED = false;
					PlayerConstants.SONG_NUMBER = position;
					new startserviceandaudioplayer().execute();
					updateUI();
					changeButton();

				} else {
					CommonUtilities.Alert(getActivity(),
							getString(R.string.app_name),
							getString(R.string.toast_no_internet));
				}
			}
		});

		// The full player opens only when the device is online.
		playerlyt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CommonUtilities.isOnline(context)) {
					Intent i = new Intent(getActivity(),
							AudioPlayerActivity.class);
					AudioMainActivity.this.startActivity(i);
				} else {
					CommonUtilities.Alert(getActivity(),
							getString(R.string.app_name),
							getString(R.string.toast_no_internet));
				}
			}
		});

		btnPlay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Controls.playControl(getActivity());
				// WHEN SERVICE IS PLAYING AND OTHER MEDIA PLAYERS GET LAUNCHED
				// AUTOMATICALLY PAUSING THE SERVICE AND CHANGING PLAYING AND
				// PAUSE IMAGES
				AudioManager mAudioManager = (AudioManager) (getActivity()
						.getSystemService(Context.AUDIO_SERVICE));
				if (mAudioManager.isMusicActive()) {
					// Sent whenever any stream reports music active, asking other players to
					// pause.
					Intent ii = new Intent("com.android.music.musicservicecommand");
					ii.putExtra("command", "pause");
					getActivity().sendBroadcast(ii);
				}
			}
		});
		btnPause.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Controls.pauseControl(getActivity());
				// WHEN SERVICE IS PLAYING AND OTHER MEDIA PLAYERS GET LAUNCHED
				// AUTOMATICALLY PAUSING THE SERVICE AND CHANGING PLAYING AND
				// PAUSE IMAGES
				AudioManager mAudioManager = (AudioManager) (getActivity()
						.getSystemService(Context.AUDIO_SERVICE));
				if (mAudioManager.isMusicActive()) {
					Intent ii = new Intent("com.android.music.musicservicecommand");
					ii.putExtra("command", "pause");
					getActivity().sendBroadcast(ii);
				}
			}
		});

		return audiorootView;
	}

	// Enables the now-playing marquee and fills the song list if empty
	private void init() {
		playingSong.setSelected(true);
		// Only seeds an empty list, so a list set earlier is kept.
		if (PlayerConstants.SONGS_LIST.size() <= 0) {
			PlayerConstants.SONGS_LIST = SplashActivity.listOfSongs;
		}
	}

	@Override
	public void onPause() {
		
		super.onPause();
		// a paused screen takes no progress messages; onResume sets the handler again
		PlayerConstants.PROGRESSBAR_HANDLER = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mRequestQueue.stop();
	}
	
	
	@Override
	public void onResume() {
	super.onResume();
		try {
		boolean isServiceRunning = UtilFunctions.isServiceRunning(
				SongService.class.getName(), getActivity());
		// Refreshes the now-playing view only while SongService runs; otherwise the bar stays
		// hidden.
		if (isServiceRunning) {
			AudioManager mAudioManager = (AudioManager) (getActivity().getSystemService(Context.AUDIO_SERVICE));
			if (mAudioManager.isMusicActive()) {
				Intent ii = new Intent("com.android.music.musicservicecommand");
				ii.putExtra("command", "pause");
				getActivity().sendBroadcast(ii);
			}
			updateUI();
		} else {
			linearLayoutPlayingSong.setVisibility(View.GONE);

		}
		changeButton();
		// A new handler replaces the shared one on every resume, so progress messages always reach
		// the views of the latest resumed fragment; onPause clears it. Any exception in this block
		// is swallowed.
		PlayerConstants.PROGRESSBAR_HANDLER = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Whenever the progress changes, pause other music players running in background
				AudioManager mAudioManager = (AudioManager) (getActivity().getSystemService(Context.AUDIO_SERVICE));
				if (mAudioManager.isMusicActive()) {
					Intent ii = new Intent("com.android.music.musicservicecommand");
					ii.putExtra("command", "pause");
					getActivity().sendBroadcast(ii);
				}
					// msg.obj must be an Integer[] of at least three: [0] fills the buffer text,
					// [1] the duration text, [2] the progress bar. This screen's layout has none
					// of those views, so they are filled only where they were looked up.
					Integer i[] = (Integer[]) msg.obj;
					if (progressBar != null) {
						textBufferDuration.setText(UtilFunctions
								.getDuration(i[0]));
						textDuration.setText(UtilFunctions.getDuration(i[1]));
						progressBar.setProgress(i[2]);
					}
						

			}
		};
		} catch (Exception e) {
		}
		}

/**
 * Static so other classes can refresh the screen; it works on the views stored by the last
 * onCreateView. Any failure, such as SONG_NUMBER outside SONGS_LIST, leaves the screen unchanged.
 */
public static void updateUI() {
		try {
			
			Item data = PlayerConstants.SONGS_LIST
					.get(PlayerConstants.SONG_NUMBER);
			if (SplashActivity.w > 500) {
				playingSong.setText(data.getTitle());
			} else {
				if (data.getTitle().length() < 15) {
					playingSong.setText(data.getTitle());
				} else {
					// When SplashActivity.w is 500 or less, titles of 15 or more characters are
					// cut to their first 14 plus "...", so a 20-character title shows as 17
					// characters.
					playingSong.setText(data.getTitle().substring(0, 14) + "...");
				}
			}
			imag = PlayerConstants.SONGS_LIST.get(
						PlayerConstants.SONG_NUMBER).getalbumart();		
			imageViewAlbumArt.setImageUrl(imag, volleyimageLoader);
			
		} catch (Exception e) {
			
		}
	}

	/**
	 * Keeps exactly one of play and pause visible, matching SONG_PAUSED.
	 */
	public static void changeButton() {
		if (PlayerConstants.SONG_PAUSED) {
			btnPause.setVisibility(View.GONE);
			btnPlay.setVisibility(View.VISIBLE);
		} else {
			btnPause.setVisibility(View.VISIBLE);
			btnPlay.setVisibility(View.GONE);
		}
	}

	public static void changeUI() {
		updateUI();
		changeButton();
	}

	// Custom adapter for displaying audio files
	// Will display a list of all songs using listviews
	public class AudioCustomAdapter extends ArrayAdapter<Item> {

		public ImageLoader imageLoader;
		ViewHolder holder;
		List<Item> sONGS_LIST;
		Context context;
		LayoutInflater inflator;
		// List containing all songs
		List<Item> listOfSongs;

		public AudioCustomAdapter(Context context, int custom_list,
				List<Item> sONGS_LIST) {
			super(context, custom_list, sONGS_LIST);
			this.listOfSongs = sONGS_LIST;
			this.context = context;
			this.inflator = LayoutInflater.from(context);
		}

		@SuppressLint("ViewHolder")
		public View getView(int position, View myView, ViewGroup myParent) {

			// Every row is inflated fresh; the recycled view passed in is not reused.
			myView = inflator.inflate(R.layout.custom_list, myParent, false);
			holder = new ViewHolder();

			holder.textViewSongName = (TextView) myView
					.findViewById(R.id.textViewSongName);
			holder.textViewArtist = (TextView) myView
					.findViewById(R.id.textViewArtist);
			holder.textViewDuration = (TextView) myView
					.findViewById(R.id.textViewDuration);
			holder.albumArt = (NetworkImageView) myView
					.findViewById(R.id.albumArt);
			holder.textViewDuration.setVisibility(View.VISIBLE);
			myView.setTag(holder);
			Item detail = listOfSongs.get(position);
			holder.textViewSongName.setText(detail.getTitle());
			holder.textViewArtist.setText("Arjun Sethi");
			// Shows the five characters at index 3 to 7, so "00:03:45" becomes "03:45". A duration
			// string shorter than eight characters throws here.
			holder.textViewDuration.setText(detail.getduration().substring(3, 8));
			imag = detail.getalbumart();
			holder.albumArt.setImageUrl(imag, volleyimageLoader);
			return myView;
		}

		// Holds all views contained in list row view
		private class ViewHolder {
			TextView textViewSongName, textViewArtist, textViewDuration;
			NetworkImageView albumArt;
		}
	}

	private class startserviceandaudioplayer extends
			AsyncTask<String, Void, String> {

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected String doInBackground(String... port) {
			return null;
		}

		/**
		 * Runs on the main thread after the empty background step. With no SongService, the player
		 * screen opens and the service starts; otherwise only an empty message goes to
		 * SONG_CHANGE_HANDLER, if one exists.
		 */
		protected void onPostExecute(String result) {
			boolean isServiceRunning = UtilFunctions.isServiceRunning(
					SongService.class.getName(), getActivity()
							.getApplicationContext());
			if (!isServiceRunning) {
				Intent audioIntent = new Intent(getActivity(),
						AudioPlayerActivity.class);
				AudioMainActivity.this.startActivity(audioIntent);
				Intent i = new Intent(getActivity().getApplicationContext(),
						SongService.class);
				getActivity().startService(i);
			} else {
				if (PlayerConstants.SONG_CHANGE_HANDLER != null) {
					PlayerConstants.SONG_CHANGE_HANDLER
							.sendMessage(PlayerConstants.SONG_CHANGE_HANDLER
									.obtainMessage());
				}
			}
		}

	}

}
