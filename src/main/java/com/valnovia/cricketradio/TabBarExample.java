/*
 * Builds the seven-tab bar and swaps pages as tabs change. Live and More get their own ViewPagers;
 * every other tab replaces a fragment in the shared R.id.rellyt container. The now-playing bar
 * appears only while SongService runs and opens AudioPlayerActivity when tapped.
 */
package com.valnovia.cricketradio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnovia.cricketradio.adapter.AudioChannelTabsPagerAdapter;
import com.valnovia.cricketradio.adapter.SettingsTabsPagerAdapter;
import com.valnovia.cricketradio.audioplayer.AudioMainActivity;
import com.valnovia.cricketradio.audioplayer.AudioPlayerActivity;
import com.valnovia.cricketradio.service.SongService;
import com.valnovia.cricketradio.tabpanel.TabHostProvider;
import com.valnovia.cricketradio.tabpanel.TabView;
import com.valnovia.cricketradio.util.PlayerConstants;
import com.valnovia.cricketradio.util.UtilFunctions;

/**
 * The main screen: the tab bar, the selected tab's page and the now-playing bar. The extra
 * "tabpos" picks the tab shown first.
 */
public class TabBarExample extends FragmentActivity implements
		TabView.OnTabChangeListener {

	/**
	 * Static, like playingSong, so the static updateUI can reach them from outside; they point at
	 * the views of the last created TabBarExample.
	 */
	public static LinearLayout linearLayoutPlayingSong;
	static TextView playingSong;
	String fromclass;
	View content;
	/**
	 * The Live and More pagers; each gets its adapter on its first visit and keeps it afterwards.
	 */
	ViewPager livePager, morePager;

	/**
	 * Builds the main tab bar: Live, Music, More, Schedule, Stats, Favourites and Streams.
	 */
	static class MainTabHostProvider extends TabHostProvider {

		MainTabHostProvider(Activity context) {
			super(context);
		}

		@Override
		public TabView getTabHost(String tag) {
			TabView tabView = new TabView(context);
			tabView.setTag(tag);
			for (String label : new String[] { "Live", "Music", "More",
					"Schedule", "Stats", "Favourites", "Streams" }) {
				// This order fixes the indexes onTabChanged uses: 0 Live, 1 Music, 2 More, 3
				// Schedule, 4 Stats, 5 Favourites, 6 Streams.
				tabView.addTab(label);
			}
			return tabView;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabsmain);
		fromclass = getIntent().getStringExtra("fromclass");
		content = findViewById(R.id.rellyt);
		livePager = (ViewPager) findViewById(R.id.pager);
		morePager = (ViewPager) findViewById(R.id.viewpager);
		playingSong = (TextView) findViewById(R.id.textNowPlaying);
		linearLayoutPlayingSong = (LinearLayout) findViewById(R.id.linearLayoutPlayingSong);
		linearLayoutPlayingSong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TabBarExample.this, AudioPlayerActivity.class));
			}
		});
		// With the service running, a current song exists to show; otherwise the bar is hidden.
		if (UtilFunctions.isServiceRunning(SongService.class.getName(), this)) {
			updateUI();
		} else {
			linearLayoutPlayingSong.setVisibility(View.GONE);
		}

		TabView tabView = new MainTabHostProvider(this).getTabHost("main");
		((ViewGroup) findViewById(R.id.toolbar)).addView(tabView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		tabView.setOnTabChangeListener(this);
		// With no "tabpos" extra, the Live tab (index 0) is chosen.
		tabView.setCurrentTab(getIntent().getIntExtra("tabpos", 0));
	}

	@Override
	public void onTabChanged(int index) {
		// Exactly one area is visible: the Live pager for 0, the More pager for 2, and the shared
		// container for every other tab.
		content.setVisibility(index == 0 || index == 2 ? View.GONE : View.VISIBLE);
		livePager.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		morePager.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
		// A pager that already has an adapter is only shown again; its pages are not rebuilt.
		if (index == 0 && livePager.getAdapter() == null) {
			livePager.setAdapter(new AudioChannelTabsPagerAdapter(
					getSupportFragmentManager()));
		} else if (index == 2 && morePager.getAdapter() == null) {
			morePager.setAdapter(new SettingsTabsPagerAdapter(
					getSupportFragmentManager()));
		} else if (index != 0 && index != 2) {
			Fragment page;
			switch (index) {
			case 1:
				page = new AudioMainActivity();
				break;
			case 3:
				page = new ScheduleParseractivity();
				break;
			case 4:
				page = new StatsParseractivity();
				break;
			case 5:
				page = new FavPhotosActivity();
				break;
			default:
				page = new SingleAudioStreamingMp3Player();
				break;
			}
			// replace drops the previous tab's fragment from the container before adding the new
			// one.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.rellyt, page).commit();
		}
	}

	/**
	 * Shows the current song's title in the now-playing bar.
	 */
	public static void updateUI() {
		// SONG_NUMBER must be a valid index into SONGS_LIST, and onCreate must have run so that
		// playingSong is set.
		Item data = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
		playingSong.setText(data.getTitle());
	}
}
