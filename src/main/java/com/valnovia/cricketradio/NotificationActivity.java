/*
 * Builds a notifications screen with a custom action-bar title, a back arrow and a list made of a
 * header view plus one fixed entry. The back arrow starts TabBarExample with extras asking for the
 * first tab. onCreate builds everything once from constant values. Tapping any row, the header
 * included, opens Signup. The inner adapter fills each row's title from its AudioMediaItem and
 * writes the same fixed detail text into the second line of every row.
 */
package com.valnovia.cricketradio;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnovia.cricketradio.util.AudioMediaItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class NotificationActivity extends Activity {
	// Variables resourses - buttons,icons,linear layout and textViews
	ListView mediaListView;
	LinearLayout mediaLayout, playerlayout;
	ProgressBar progressBar;
	TextView textDuration, textBufferDuration;
	RelativeLayout playerlyt;

	static TextView playingSong, currentplayingsongname;
	static Button btnPlay, btnPause, btnPrevious, btnNext;
	static ImageView imageViewAlbumArt;
	static Context context;

	Button btnPlayer;
	Button btnStop;
	static LinearLayout linearLayoutPlayingSong;

	Cursor questionlist;
	String LOG_CLASS = "MainActivity"; // variables
	SqlLiteHelper triviadb;
	NotificationCustomAdapter customAdapter = null;
	List<Map<String, String>> planetsList = new ArrayList<Map<String, String>>();
	int albumposition;

	@SuppressLint({ "NewApi", "CutPasteId", "InflateParams" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.albumactivity_main);

		// getActionBar returns null when the theme has no action bar, so this screen relies on the
		// theme providing one.
		ActionBar abar = getActionBar();
		View viewActionBar = getLayoutInflater().inflate(
				R.layout.actionbar_layout, null);
		// The custom view wraps its width, fills the bar's height and is centered in the bar.
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		TextView textviewtitle = (TextView) viewActionBar
				.findViewById(R.id.actionbar_textview);
		textviewtitle.setText("Notifications");
		ImageView imagerigtside = (ImageView) viewActionBar
				.findViewById(R.id.imgright);
		ImageView imageleftside = (ImageView) viewActionBar
				.findViewById(R.id.imgleft);
		imageleftside.setImageResource(R.drawable.buttoncloseviewleftarrow);

		// INVISIBLE rather than GONE keeps the right image's space in the bar's layout.
		imagerigtside.setVisibility(View.INVISIBLE);

		abar.setCustomView(viewActionBar, params);
		abar.setDisplayShowCustomEnabled(true);
		abar.setDisplayShowTitleEnabled(false);
		abar.setDisplayHomeAsUpEnabled(false);
		abar.setIcon(R.color.opaque);
		abar.setHomeButtonEnabled(false);

		imageleftside.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The extras ask for tab index 0 and mark the origin as "Notification".
				Intent i = new Intent(NotificationActivity.this,
						TabBarExample.class);
				i.putExtra("tabpos", 0);
				i.putExtra("fromclass", "Notification");

				startActivity(i);

			}
		});

		// Inflated with a null parent; the ListView supplies the header's layout params when it is
		// added below.
		View rootView = getLayoutInflater().inflate(R.layout.notificationheader, null);
		mediaListView = (ListView) findViewById(R.id.listViewMusic);
		currentplayingsongname = (TextView) findViewById(R.id.playingsongname);
		playingSong = (TextView) findViewById(R.id.textNowPlaying);
		// Set up list for media item display and player controls
		mediaListView = (ListView) findViewById(R.id.listViewMusic);
		mediaLayout = (LinearLayout) findViewById(R.id.linearLayoutMusicList);
		playerlayout = (LinearLayout) findViewById(R.id.linearLayoutPlayingSong);

		// Player button implementation
		btnPause = (Button) findViewById(R.id.btnPause);
		btnPlay = (Button) findViewById(R.id.btnPlay);
		playerlyt = (RelativeLayout) findViewById(R.id.playerlyt);
		// The playing-song bar starts hidden on this screen.
		playerlayout.setVisibility(View.INVISIBLE);

		imageViewAlbumArt = (ImageView) findViewById(R.id.imageViewAlbumArt);
		mediaListView = (ListView) findViewById(R.id.listViewMusic);
		HashMap<String, String> map = new HashMap<String, String>();
		String data = "MARLO WORLD TOUR - August 2015, @detail: @Sign up now for a chance to sing along with Marlo and dance with him on stage.\nNext show: New York City - October 21st";
	    map.put("data",data);
		// Only the title is set on this single item; the adapter supplies the detail text itself.
		ArrayList<AudioMediaItem> listOfSongs = new ArrayList<AudioMediaItem>();
		AudioMediaItem page=new AudioMediaItem();
		page.title="MARLO WORLD TOUR - August 2015";
		listOfSongs.add(page);
		customAdapter = new NotificationCustomAdapter(this,
				R.layout.albumcustom_list, listOfSongs);
		// On older platform versions the header must be added before setAdapter. The ListView then
		// wraps the adapter, so position 0 is the header and the one entry is position 1.
		mediaListView.addHeaderView(rootView);
		mediaListView.setAdapter(customAdapter); // Setting the custom adapter
		mediaListView.setFastScrollEnabled(true);
		// Headers added this way are selectable, so taps on the header also reach this listener;
		// every position opens Signup, whichever row was tapped.
		mediaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View item,
					int position, long id) {
				Intent i = new Intent(NotificationActivity.this, Signup.class);
				startActivity(i);
			}
		});

	}

	/**
	 * Row adapter over the given list; ArrayAdapter takes its count from the same list passed to
	 * super.
	 */
	public class NotificationCustomAdapter extends
			ArrayAdapter<AudioMediaItem> {
		ArrayList<AudioMediaItem> listOfSongs;
		Context context;
		LayoutInflater inflator;
		/**
		 * One holder field is shared across calls, and getView sets it from the new or recycled
		 * row before reading it.
		 */
		ViewHolder holder;

		public NotificationCustomAdapter(Context context, int resource,
				ArrayList<AudioMediaItem> listOfSongs) {
			super(context, resource, listOfSongs);
			this.listOfSongs = listOfSongs;
			this.context = context;
			inflator = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				if (inflator != null) {
					// Inflating against the parent with attachToRoot false applies the row's
					// layout params without adding the row; the ListView attaches the returned
					// view.
					convertView = inflator.inflate(R.layout.albumcustom_list,
							parent, false);
					holder = new ViewHolder();
					holder.textViewSongName = (TextView) convertView
							.findViewById(R.id.textViewSongName);
					holder.textViewArtist = (TextView) convertView
							.findViewById(R.id.textViewArtist);
					holder.textViewDuration = (TextView) convertView
							.findViewById(R.id.textViewDuration);

					convertView.setTag(holder);
				}
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// This position counts only adapter items, because the ListView's header wrapper
			// subtracts the header before calling this adapter.
			AudioMediaItem detail = listOfSongs.get(position);
			holder.textViewSongName.setText(detail.getTitle());
			String data = "@detail: @Sign up now for a chance to sing along with Marlo and dance with him on stage.\nNext show: New York City - October 21st";
			// Every row shows this same detail text, whatever item sits at this position.
			holder.textViewArtist.setText(data);
			
			return convertView;
		}

		private class ViewHolder {
			TextView textViewSongName, textViewArtist, textViewDuration;

		}

	}

}
