/*
 * Robolectric tests of the album screen. They check its track list, a row's duration and image,
 * and a tap that starts SongService on the album's list. They also check what the screen does when
 * its album is absent from the catalogue, and which album each position opens. Host provides the
 * app's start, the served catalogue and the device's services.
 */
package com.valnovia.cricketradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.valnovia.cricketradio.audioplayer.AlbumMainActivity;
import com.valnovia.cricketradio.service.SongService;
import com.valnovia.cricketradio.util.PlayerConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import org.json.JSONArray;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

	Application app;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void anAlbumFromTheMorePageListsItsTracksAndATapPlaysOne() throws Exception {
		// Row 2 of the More page opens the album screen with position 0.
		Intent open = Host.openMoreRow(2);
		assertEquals(0, open.getIntExtra("position", -1));
		AlbumMainActivity album = Robolectric.buildActivity(AlbumMainActivity.class, open)
				.setup().get();
		assertEquals("Bola Ta Ra Ra", Host.text(album.getWindow().getDecorView(),
				R.id.playingsongname));

		ListView tracks = (ListView) album.findViewById(R.id.listViewMusic);
		// the first row is the album header
		assertEquals(3, tracks.getAdapter().getCount());
		// Position 2 is the second track, because position 0 is the header.
		View row = tracks.getAdapter().getView(2, null, tracks);
		assertEquals("Sajan Mera Satrangiya", Host.text(row, R.id.textViewSongName));
		assertEquals("04:60", Host.text(row, R.id.textViewDuration));
		ImageView art = (ImageView) row.findViewById(R.id.albumArt);
		// The art loads off the main thread, so the loop polls up to 100 times, 50 ms apart,
		// idling the main looper each time, until a 64-pixel-wide bitmap is shown.
		for (int i = 0; i < 100 && !(art.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) art.getDrawable()).getBitmap().getWidth() == 64); i++) {
			Thread.sleep(50);
			Host.idle();
		}
		assertEquals(64, ((BitmapDrawable) art.getDrawable()).getBitmap().getWidth());

		row.performClick();
		// Nothing reports SongService as running, so the tap started it; building the service from
		// that intent and running its start command plays the tapped track.
		Robolectric.buildService(SongService.class, shadowOf(app).getNextStartedService())
				.create().startCommand(0, 1);
		// The tap handed over the album's own list.
		assertEquals(AlbumMainActivity.listOfSongs, PlayerConstants.SONGS_LIST);
		assertEquals(DataSource.toDataSource("http://media.example/songs/album4_track2.mp3"),
				shadowOf(SongService.mp).getDataSource());
		assertTrue(SongService.mp.isPlaying());
	}

	static final String CATALOGUE = "mobimcdp/celebApps/albums/getContent/appID=1&contType=2&dimID=2";

	@Test
	public void anAlbumMissingFromTheCatalogueSaysSo() throws Exception {
		JSONArray albums = new JSONArray(new String(Files.readAllBytes(
				Paths.get("stubs/data", CATALOGUE)), "UTF-8"));
		// With the entry at index 3 removed and this catalogue served, position 0 finds no album.
		albums.remove(3);
		Host.serve(CATALOGUE, albums.toString());
		// The main screen's start loads the catalogue that was just served.
		Host.start(0);
		AlbumMainActivity album = Robolectric.buildActivity(AlbumMainActivity.class,
				new Intent(app, AlbumMainActivity.class).putExtra("position", 0)).setup().get();
		assertEquals(0, AlbumMainActivity.listOfSongs.size());
		assertEquals(album.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachPositionPicksItsCatalogueAlbum() throws Exception {
		String[] labels = { "Bola Ta Ra Ra", "Dardi Rab Rab Kardi", "Ho Jayegi Balle Balle",
				"Tunak Tunak Tun" };
		Host.start(0);
		// the screen lists the catalogue loaded at the start, with no fetch of its own
		Files.delete(Paths.get(Host.SERVED, CATALOGUE));
		// Each of the four positions opens a fresh screen, which must show its own album both as
		// the header title and as the first list item.
		for (int position = 0; position < 4; position++) {
			AlbumMainActivity album = Robolectric.buildActivity(AlbumMainActivity.class,
					new Intent(app, AlbumMainActivity.class).putExtra("position", position))
					.setup().get();
			assertEquals(labels[position], Host.text(album.getWindow().getDecorView(),
					R.id.playingsongname));
			assertEquals(labels[position], AlbumMainActivity.listOfSongs.get(0).getTitle());
		}
	}
}
