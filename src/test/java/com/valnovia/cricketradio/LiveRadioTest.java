package com.valnovia.cricketradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveRadioTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	private static String text(TabBarExample main, int id) {
		return Host.text(main.getWindow().getDecorView(), id);
	}

	private static MediaPlayer stream(TabBarExample main) {
		return ReflectionHelpers.getField(Host.fragment(main, AudioStreamingMp3Player.class), "mp");
	}

	@Test
	public void liveTabShowsTheMatchAndPlaysThenPausesTheChosenStream() {
		TabBarExample main = Host.start(0);
		assertEquals("Listen Now", text(main, R.id.group_name));
		assertEquals("India", text(main, R.id.countrynamea));
		assertEquals("Pakistan", text(main, R.id.countrynameb));
		assertEquals("Group A : Match 1", text(main, R.id.match_no));
		assertEquals("Mar15, 2015, 19:30", text(main, R.id.matchstatus));
		assertEquals(R.drawable.india_circle, shadowOf(((ImageView) main
				.findViewById(R.id.countryimga)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, main.findViewById(R.id.test2_button).getVisibility());

		main.findViewById(R.id.test2_button).performClick();
		main.findViewById(R.id.play).performClick();
		Host.idle();
		MediaPlayer player = stream(main);
		assertEquals(DataSource.toDataSource("http://content.example/streams/hindi.mp3"),
				shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());

		main.findViewById(R.id.play).performClick();
		assertFalse(player.isPlaying());
	}

	@Test
	public void oneStreamHidesTheLanguagesAndPlaysIt() throws Exception {
		Host.serve("cr/LiveRadioAD.json",
				"{\"live_audio\":[{\"lang\":\"English\",\"url\":\"http://content.example/only.mp3\"}]}");
		TabBarExample main = Host.start(0);
		assertEquals(View.GONE, main.findViewById(R.id.test1_button).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.test2_button).getVisibility());
		main.findViewById(R.id.play).performClick();
		Host.idle();
		assertEquals(DataSource.toDataSource("http://content.example/only.mp3"),
				shadowOf(stream(main)).getDataSource());
		assertTrue(stream(main).isPlaying());
	}

	@Test
	public void noLiveMatchSaysSoInsteadOfPlaying() throws Exception {
		Host.serve("cr/RadioSchedule.json", "{\"group_name\":\"Group A\",\"team_1\":\"India\","
				+ "\"team_2\":\"Pakistan\",\"time\":\"19:30\",\"match_no\":\"Match 1\","
				+ "\"date\":\"15/03/2015\",\"day\":\"Sunday\",\"audio_live\":\"false\"}");
		TabBarExample main = Host.start(0);
		assertEquals("Match scheduled at", text(main, R.id.group_name));
		main.findViewById(R.id.play).performClick();
		assertEquals("No Live  Matches ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlinePlayShowsTheNoInternetAlert() {
		TabBarExample main = Host.start(0);
		Host.goOffline();
		main.findViewById(R.id.play).performClick();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(main.getString(R.string.toast_no_internet), shadowOf(ShadowAlertDialog
				.getLatestAlertDialog()).getMessage().toString());
	}
}
