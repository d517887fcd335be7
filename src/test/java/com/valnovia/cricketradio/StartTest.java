/*
 * Checks what a start on tab 3 leaves behind. The splash has filled SplashActivity's static song,
 * album, content and fb lists from the served catalogues, and has created the thoth.db database
 * and the analytics id file. The main screen has seven tabs with tab 3 selected, and after idling,
 * the fragment in rellyt is the schedule page.
 */
package com.valnovia.cricketradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.valnovia.cricketradio.tabpanel.TabView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	@Test
	public void splashLoadsTheCataloguesAndOpensTheNamedTab() {
		TabBarExample main = Host.start(3);

		assertEquals(8, SplashActivity.listOfSongs.size());
		assertEquals("Tunak Tunak Tun", SplashActivity.listOfSongs.get(0).getTitle());
		// The song's getImage holds its mp3 address rather than a picture.
		assertEquals("http://media.example/songs/album1_track1.mp3",
				SplashActivity.listOfSongs.get(0).getImage());
		assertEquals(2, SplashActivity.albumname.size());
		assertEquals("Winning Six", SplashActivity.contentName.get(0).get(0));
		assertEquals(3, SplashActivity.fbList.size());
		assertTrue(main.getDatabasePath("thoth.db").exists());
		assertTrue(new File(main.getFilesDir(), "R.drawable.analyticidfile").exists());

		TabView tabs = (TabView) ((android.view.ViewGroup) main.findViewById(R.id.toolbar))
				.getChildAt(0);
		assertEquals(7, tabs.getChildCount());
		assertEquals(3, tabs.getCurrentTab());
		Host.idle();
		Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.rellyt);
		assertNotNull(page);
		assertTrue(page instanceof ScheduleParseractivity);
	}
}
