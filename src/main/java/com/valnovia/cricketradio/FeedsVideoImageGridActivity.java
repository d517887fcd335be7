/*
 * Flattens the per-album video lists that SplashActivity.loadVideos builds into three parallel
 * lists: names, posters and files. It shows them in a two-column grid of poster and name. A tap
 * starts VideoPlayerActivity with the file at the same position.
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
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

/**
 * The gallery's Videos: a grid of every video of the catalogue; a tap plays it.
 */
public class FeedsVideoImageGridActivity extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.ac_image_clip, container, false);
		final ImageLoader volleyimageLoader = new ImageLoader(
				Volley.newRequestQueue(getActivity()), new BitmapLruCache(
						BitmapLruCache.getDefaultLruCacheSize()));
		final ArrayList<String> names = new ArrayList<String>();
		final ArrayList<String> posters = new ArrayList<String>();
		final ArrayList<String> files = new ArrayList<String>();
		// The lists are joined in album order, then in clip order. Example: albums with 2 and 3
		// clips give 5 cells, and position 3 is the second album's second clip. loadVideos adds
		// one list per album to every content list, so all three come out the same length.
		for (int i = 0; i < SplashActivity.contentFile.size(); i++) {
			names.addAll(SplashActivity.contentName.get(i));
			posters.addAll(SplashActivity.contentPoster.get(i));
			files.addAll(SplashActivity.contentFile.get(i));
		}
		GridView grid = (GridView) rootView.findViewById(R.id.gridview);
		grid.setNumColumns(2);
		// The adapter counts cells from names alone; posters and files are read at the same index,
		// so the three lists must stay aligned.
		grid.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.layout_clip,
				names) {
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				if (view == null) {
					view = LayoutInflater.from(getContext()).inflate(
							R.layout.layout_clip, parent, false);
				}
				((NetworkImageView) view.findViewById(R.id.item_image)).setImageUrl(
						posters.get(position), volleyimageLoader);
				((TextView) view.findViewById(R.id.item_text)).setText(names
						.get(position));
				return view;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(getActivity(), VideoPlayerActivity.class);
				// The clip's file from contentFile is passed as the URL to play.
				i.putExtra("videourl", files.get(position));
				// Tells the player it was opened from the Videos grid.
				i.putExtra("videoFrom", "Videos");
				startActivity(i);
			}
		});
		return rootView;
	}
}
