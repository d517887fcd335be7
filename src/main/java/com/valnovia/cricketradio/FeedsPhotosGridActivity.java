/*
 * Fills a two-column grid with the images of SplashActivity.fbList, loading them through Volley. A
 * tap opens DetailsScreen with that post's text, image, time, source and object id. Grid position
 * and fbList index always match, because the adapter and the click handler read the same list.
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

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

/**
 * The gallery's Photos: a grid of the social feed's images; a tap opens that post.
 */
public class FeedsPhotosGridActivity extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.ac_image_clip, container, false);
		// Every onCreateView builds its own request queue and a fresh cache of an eighth of the
		// heap; both are shared by all the cells of this grid.
		final ImageLoader volleyimageLoader = new ImageLoader(
				Volley.newRequestQueue(getActivity()), new BitmapLruCache(
						BitmapLruCache.getDefaultLruCacheSize()));
		GridView grid = (GridView) rootView.findViewById(R.id.gridview);
		grid.setNumColumns(2);
		// The adapter is backed by the list fbList points to when the view is built. loadFeeds
		// assigns a new list instead of filling the old one, so a later reload is not seen here
		// until the view is rebuilt.
		grid.setAdapter(new ArrayAdapter<Fbdatalist>(getActivity(),
				R.layout.imagegrid_item, SplashActivity.fbList) {
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				// A recycled cell is reused. NetworkImageView.setImageUrl drops the request for
				// the URL the cell showed before, so an old image cannot land in a reused cell.
				if (view == null) {
					view = LayoutInflater.from(getContext()).inflate(
							R.layout.imagegrid_item, parent, false);
				}
				((NetworkImageView) view.findViewById(R.id.image)).setImageUrl(
						getItem(position).getImage(), volleyimageLoader);
				return view;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same index into the same list as getItem in the adapter, so the tapped cell and
				// the opened post agree.
				Fbdatalist post = SplashActivity.fbList.get(position);
				Intent i = new Intent(getActivity(), DetailsScreen.class);
				i.putExtra("content", post.getTitle());
				i.putExtra("image", post.getImage());
				i.putExtra("date", post.getCreatedTime());
				i.putExtra("from", post.getFrom());
				// Marks the gallery as the screen that opened DetailsScreen.
				i.putExtra("fromclass", "Gallery");
				i.putExtra("object_id", post.object_id);
				startActivity(i);
			}
		});
		return rootView;
	}
}
