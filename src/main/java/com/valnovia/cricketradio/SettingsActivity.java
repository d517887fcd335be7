/*
 * Lists the rows of ROWS and maps a tapped position to the screen it opens. Rows 2 to 5 open
 * AlbumMainActivity with an album number.
 */
package com.valnovia.cricketradio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valnovia.cricketradio.audioplayer.AlbumMainActivity;

/**
 * The More page: a list of the app's other screens.
 */
public class SettingsActivity extends Fragment {

	/**
	 * The click handler maps rows by position, so adding, removing or reordering a row changes
	 * which screen every later row opens.
	 */
	static final String[] ROWS = { "Biography", "Notifications",
			"Bola Ta Ra Ra", "Dardi Rab Rab Kardi", "Ho Jayegi Balle Balle",
			"Tunak Tunak Tun", "Gallery", "Facebook Page", "Facebook Feed" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.settings, container, false);
		ListView list = (ListView) rootView.findViewById(R.id.moreactivity_list);
		list.setAdapter(new ArrayAdapter<String>(getActivity(),
				R.layout.morelistitem, R.id.moreListItem, ROWS));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i;
				if (position == 0) {
					i = new Intent(getActivity(), Biography.class);
				} else if (position == 1) {
					i = new Intent(getActivity(), NotificationActivity.class);
				} else if (position <= 5) {
					// the four albums, as AlbumMainActivity numbers them
					i = new Intent(getActivity(), AlbumMainActivity.class);
					// Rows 2 to 5 become albums 0 to 3; "Tunak Tunak Tun" at position 5 opens
					// album 3.
					i.putExtra("position", position - 2);
				} else if (position == 6) {
					i = new Intent(getActivity(), GallerySampMainActivity.class);
				} else if (position == 7) {
					i = new Intent(getActivity(), FBFollowingActivity.class);
				} else {
					// Position 8, and any row added after it, lands here.
					i = new Intent(getActivity(), FBFollowingActivityVenky.class);
				}
				startActivity(i);
			}
		});
		return rootView;
	}
}
