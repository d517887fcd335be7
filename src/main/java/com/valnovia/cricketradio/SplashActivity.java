/*
 * Stores screen size and font in static fields. If online, it runs LoadTask off the main thread to
 * prepare the database, write the id files once, and fill the static song, video and feed lists.
 * It then always opens TabBarExample.
 */
package com.valnovia.cricketradio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.valnovia.cricketradio.audioplayer.AlbumMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: reads the screen size and the font, loads the song and video catalogues and the
 * social feed, prepares the database and the analytics ids, then opens the main screen.
 */
public class SplashActivity extends Activity {

	/**
	 * The screen size in pixels, recorded before anything else loads.
	 */
	public static int w, h;
	public static Typeface externalFont;
	/**
	 * These static lists are what the other screens read. They stay empty until LoadTask fills
	 * them, and stay empty when the device starts offline.
	 */
	public static List<Item> listOfSongs = new ArrayList<Item>();
	public static List<String> albumname = new ArrayList<String>();
	public static List<ArrayList<String>> contentTrackNo = new ArrayList<ArrayList<String>>();
	public static List<ArrayList<String>> contentName = new ArrayList<ArrayList<String>>();
	public static List<ArrayList<String>> contentDesc = new ArrayList<ArrayList<String>>();
	public static List<ArrayList<String>> contentPoster = new ArrayList<ArrayList<String>>();
	public static List<ArrayList<String>> contentFile = new ArrayList<ArrayList<String>>();
	public static List<Fbdatalist> fbList = new ArrayList<Fbdatalist>();

	static final String SONGS_URL = "http://media.example/mobimcdp/celebApps/albums/getContent?appID=1&contType=2&dimID=2";
	static final String VIDEOS_URL = "http://cdp.example/mobimcdp/celebApps/albums/getContent?appID=3&contType=1&dimID=2";
	static final String FEEDS_URL = "http://cdp.example/mobimcdp/celebApps/feeds/getContent?appID=3";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		w = metrics.widthPixels;
		h = metrics.heightPixels;
		externalFont = Typeface.createFromAsset(getAssets(), "fonts/DejaVuSansCondensed.ttf");
		// Offline, only the alert is shown and LoadTask never runs, so the app stays on the splash
		// screen.
		if (CommonUtilities.isOnline(this)) {
			new LoadTask().execute();
		} else {
			CommonUtilities.Alert(this, getString(R.string.app_name),
					getString(R.string.toast_no_internet));
		}
	}

	class LoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// All steps share one try, so the first failure skips the rest. Example: if the songs
			// fetch gives null, loadSongs throws, and videos and feeds are never loaded, yet
			// onPostExecute still opens the main screen.
			try {
				new SqlLiteHelper(SplashActivity.this, "thoth.db").createDateBase();
				writeIdOnce("R.drawable.userappidfile", getString(R.string.app_id));
				writeIdOnce("R.drawable.analyticidfile", UUID.randomUUID().toString());
				JSONArray songs = JSONfunctions.getJSONfromURL(SONGS_URL);
				// The raw songs array is also handed to AlbumMainActivity, which reads single
				// albums from it.
				AlbumMainActivity.jsonarray = songs;
				loadSongs(songs);
				JSONArray videos = JSONfunctions.getJSONfromURL(VIDEOS_URL);
				GallerySampMainActivity.jsonArray = videos;
				loadVideos(videos);
				loadFeeds(JSONfunctions.getJSONfromURL(FEEDS_URL));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs whether or not the loading succeeded; the main screen then shows whatever the
			// static lists hold.
			startActivity(new Intent(SplashActivity.this, TabBarExample.class));
			// The splash is finished, so Back from the main screen does not return to it.
			finish();
		}
	}

	// the analytics ids the screens read; written at first start only
	private void writeIdOnce(String fileName, String id) throws Exception {
		// The file is written only when missing, so the random id stays the same across launches;
		// file names are used as they stand.
		if (!new File(getFilesDir(), fileName).exists()) {
			FileOutputStream out = openFileOutput(fileName, MODE_PRIVATE);
			out.write(id.getBytes("UTF-8"));
			out.close();
		}
	}

	// every album's tracks, read as AlbumMainActivity reads one album
	static void loadSongs(JSONArray albums) throws JSONException {
		List<Item> songs = new ArrayList<Item>();
		for (int i = 0; i < albums.length(); i++) {
			JSONObject album = albums.getJSONObject(i);
			JSONArray list = album.getJSONArray("albumContent");
			for (int j = 0; j < list.length(); j++) {
				JSONObject element = list.getJSONObject(j);
				Item map = new Item();
				map.setImage(element.getString("contentFile"));
				map.setTitle(element.getString("contentName"));
				map.setduration(element.getString("contentDuration"));
				map.setTrackno(element.getInt("contentTrackNo"));
				map.setalbumart(album.getString("albumArt"));
				songs.add(map);
			}
		}
		listOfSongs = songs;
	}

	// the video albums' names and, per album, the parallel lists of their clips
	static void loadVideos(JSONArray albums) throws JSONException {
		// The six fields are replaced at the start, so a JSONException midway leaves them holding
		// only the albums read before it.
		albumname = new ArrayList<String>();
		contentTrackNo = new ArrayList<ArrayList<String>>();
		contentName = new ArrayList<ArrayList<String>>();
		contentDesc = new ArrayList<ArrayList<String>>();
		contentPoster = new ArrayList<ArrayList<String>>();
		contentFile = new ArrayList<ArrayList<String>>();
		for (int i = 0; i < albums.length(); i++) {
			JSONObject album = albums.getJSONObject(i);
			JSONArray list = album.getJSONArray("albumContent");
			albumname.add(album.getString("albumName"));
			ArrayList<String> trackNo = new ArrayList<String>();
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> desc = new ArrayList<String>();
			ArrayList<String> poster = new ArrayList<String>();
			ArrayList<String> file = new ArrayList<String>();
			// The five lists of an album grow together, so index j names the same clip in each of
			// them.
			for (int j = 0; j < list.length(); j++) {
				JSONObject where = list.getJSONObject(j);
				trackNo.add(where.getString("contentTrackNo"));
				name.add(where.getString("contentName"));
				desc.add(where.getString("contentDesc"));
				poster.add(where.getString("contentPoster"));
				file.add(where.getString("contentFile"));
			}
			// Each content list gains exactly one entry per album, in the same order as albumname.
			contentTrackNo.add(trackNo);
			contentName.add(name);
			contentDesc.add(desc);
			contentPoster.add(poster);
			contentFile.add(file);
		}
	}

	/**
	 * Builds fbList from the feed array; each post must carry all six keys, because getString
	 * throws on a missing key, and then fbList keeps its previous value.
	 */
	static void loadFeeds(JSONArray feeds) throws JSONException {
		List<Fbdatalist> posts = new ArrayList<Fbdatalist>();
		for (int i = 0; i < feeds.length(); i++) {
			JSONObject post = feeds.getJSONObject(i);
			posts.add(new Fbdatalist(post.getString("id"), post.getString("text"),
					post.getString("image"), post.getString("source"),
					post.getString("created_time"), post.getString("object_id")));
		}
		fbList = posts;
	}
}
