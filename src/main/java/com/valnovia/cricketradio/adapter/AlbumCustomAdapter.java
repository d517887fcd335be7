/*
 * Binds each track of an album to a list row, and makes a tap on a row play that track. A tap
 * writes the adapter's list and the row's position into PlayerConstants. It then either signals a
 * running SongService through SONG_CHANGE_HANDLER or starts the service, whose start plays the
 * chosen track. Either way, playback is driven by the shared state, not by the row.
 */
package com.valnovia.cricketradio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnovia.cricketradio.Item;
import com.valnovia.cricketradio.R;
import com.valnovia.cricketradio.audioplayer.AlbumMainActivity;
import com.valnovia.cricketradio.service.SongService;
import com.valnovia.cricketradio.util.PlayerConstants;
import com.valnovia.cricketradio.util.UtilFunctions;

import java.util.List;

/**
 * The tracks of one album; a tap plays that track, with the album as the song list.
 */
public class AlbumCustomAdapter extends ArrayAdapter<Item> {

	/**
	 * The same list object the ArrayAdapter holds; a tap makes it the shared song list itself.
	 */
	private final List<Item> listOfSongs;
	private final LayoutInflater inflator;

	public AlbumCustomAdapter(Context context, int resource, List<Item> listOfSongs) {
		super(context, resource, listOfSongs);
		this.listOfSongs = listOfSongs;
		inflator = LayoutInflater.from(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled and a new one is inflated only when none is handed back, so every
		// field and the click listener are set again on each bind.
		if (convertView == null) {
			convertView = inflator.inflate(R.layout.albumcustom_list, parent, false);
		}
		Item detail = listOfSongs.get(position);
		((TextView) convertView.findViewById(R.id.textViewSongName)).setText(detail
				.getTitle());
		((TextView) convertView.findViewById(R.id.textViewArtist))
				.setText("Arjun Sethi");
		// "00:03:45" shows as "03:45"
		((TextView) convertView.findViewById(R.id.textViewDuration)).setText(detail
				.getduration().substring(3, 8));
		// The art goes through AlbumMainActivity's static imageLoader2, so that screen must have
		// set it before any row is bound.
		AlbumMainActivity.imageLoader2.DisplayImage(detail.getalbumart(),
				(ImageView) convertView.findViewById(R.id.albumArt));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlayerConstants.SONGS_LIST = listOfSongs;
				PlayerConstants.SONG_NUMBER = position;
				PlayerConstants.SONG_PAUSED = false;
				// With the service running, an empty message makes it play SONGS_LIST[SONG_NUMBER]
				// again; otherwise starting it plays the same track from onStartCommand.
				if (UtilFunctions.isServiceRunning(SongService.class.getName(),
						getContext())) {
					PlayerConstants.SONG_CHANGE_HANDLER
							.sendMessage(PlayerConstants.SONG_CHANGE_HANDLER.obtainMessage());
				} else {
					getContext().startService(
							new Intent(getContext(), SongService.class));
				}
			}
		});
		return convertView;
	}
}
