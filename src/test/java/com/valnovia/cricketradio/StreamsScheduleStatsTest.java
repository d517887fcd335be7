/*
 * Drives the streams tab (6), the schedule tab (3) and the standings tab (4) against the served
 * data. Clicks made between Host.holdTasks and Host.runTasks land before the held work runs. That
 * is how these tests stage switching streams mid-load and leaving tabs while they load. noPhone
 * turns the device into one without a phone radio, which the schedule and standings show
 * differently. Playback and messages are read back through ShadowMediaPlayer and ShadowToast.
 */
package com.valnovia.cricketradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StreamsScheduleStatsTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	/**
	 * With phone type NONE, schedule rows still show their dates, and the standings gain TIED and
	 * N/R columns.
	 */
	private static void noPhone() {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
	}

	@Test
	public void streamsTabShowsTheMatchAndStartsThenStopsTheChosenStream() {
		TabBarExample main = Host.start(6);
		assertEquals("India", Host.text(main.getWindow().getDecorView(), R.id.countrynamea));
		assertEquals("Group A : Match 1", Host.text(main.getWindow().getDecorView(), R.id.match_no));
		assertEquals("Mar15, 2015, 7:30PM", Host.text(main.getWindow().getDecorView(), R.id.matchstatus));

		// Picks the second stream before playing, so the data source checked below is that
		// stream's address.
		main.findViewById(R.id.test2_button).performClick();
		main.findViewById(R.id.play).performClick();
		Host.idle();
		// mediaPlayer is a static field, read after the click, because a play click replaces the
		// player (see the next test).
		MediaPlayer player = SingleAudioStreamingMp3Player.mediaPlayer;
		assertEquals(DataSource.toDataSource("http://203.0.113.98:8004/"),
				shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());
		// The same button stops playback: play toggles.
		main.findViewById(R.id.play).performClick();
		assertFalse(player.isPlaying());
	}

	@Test
	public void streamsLetGoOfTheirPlayerFocusAndScreenLockAndDuckUnderOtherSounds() {
		ActivityController<TabBarExample> controller = Host.startController(6);
		TabBarExample main = controller.get();
		Host.screenLockFollowsTheScreen(controller);

		// The player present before the first play click ends in END after it, so the click plays
		// from a new player rather than reusing this one.
		MediaPlayer first = SingleAudioStreamingMp3Player.mediaPlayer;
		main.findViewById(R.id.play).performClick();
		Host.idle();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		// The listener comes back from duckThenGain. The stop click must abandon focus with that
		// same object, hence assertSame.
		AudioManager.OnAudioFocusChangeListener focus = Host.duckThenGain(
				SingleAudioStreamingMp3Player.mediaPlayer);
		AudioManager am = (AudioManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.AUDIO_SERVICE);

		main.findViewById(R.id.play).performClick();
		assertSame(focus, shadowOf(am).getLastAbandonedAudioFocusListener());
	}

	@Test
	public void switchingStreamsWhileOneIsPreparingDropsIt() {
		// a released player fails as a device's does
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(
				ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		TabBarExample main = Host.start(6);
		// Held tasks let the play click start loading and the switch land before the load runs.
		List<Runnable> tasks = Host.holdTasks();
		main.findViewById(R.id.play).performClick();
		main.findViewById(R.id.test2_button).performClick();
		Host.runTasks(tasks);
		// After the switch, the button is back to its play image, so the dropped load did not
		// leave it showing as playing.
		assertEquals(R.drawable.playbutton, shadowOf(((ImageView) main.findViewById(R.id.play))
				.getDrawable()).getCreatedFromResId());

		// the switch comes while the task is loading the stream, and the next play starts one
		boolean[] switched = new boolean[1];
		// ShadowMediaPlayer calls the provider when a data source is set, which here happens
		// inside the held task, so the test1 click lands mid-preparation. switched limits the
		// click to the first call; it is a one-element array because a lambda cannot assign a
		// local.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			if (!switched[0]) {
				switched[0] = true;
				main.findViewById(R.id.test1_button).performClick();
			}
			// Duration 180000 ms and preparation delay 0, so preparing completes at once.
			return new ShadowMediaPlayer.MediaInfo(180000, 0);
		});
		tasks = Host.holdTasks();
		main.findViewById(R.id.play).performClick();
		Host.runTasks(tasks);
		assertTrue(switched[0]);
		// One more click after the mid-load switch must start the chosen stream.
		main.findViewById(R.id.play).performClick();
		Host.idle();
		assertTrue(SingleAudioStreamingMp3Player.mediaPlayer.isPlaying());
	}

	@Test
	public void timesShowInTwelveHourForm() {
		// Hour 0 shows as 12AM, 12 as 12PM and 13 as 1PM; minutes are padded to two digits, hours
		// are not.
		assertEquals("12:05AM", SingleAudioStreamingMp3Player.onTimeSet(0, 5));
		assertEquals("12:30PM", SingleAudioStreamingMp3Player.onTimeSet(12, 30));
		assertEquals("1:07PM", SingleAudioStreamingMp3Player.onTimeSet(13, 7));
	}

	@Test
	public void scheduleListsEachMatchWithDateOrResultAndVenueOrResult() {
		TabBarExample main = Host.start(3);
		Host.idle();
		ListView list = (ListView) main.findViewById(R.id.listView);
		assertEquals(3, list.getAdapter().getCount());

		// A played match shows its result in both the date and venue places. Its label has two
		// spaces where the streams tab shows " : ".
		View played = list.getAdapter().getView(0, null, list);
		assertEquals("India won by 76 runs", Host.text(played, R.id.daytext));
		assertEquals("India won by 76 runs", Host.text(played, R.id.matchstatus));
		assertEquals("Group A  Match 1", Host.text(played, R.id.timetextview));

		// An upcoming match shows its date and venue, with each team's circle flag.
		View coming = list.getAdapter().getView(1, null, list);
		assertEquals("Mar21, 2015, 14:00", Host.text(coming, R.id.daytext));
		assertEquals("Melbourne Cricket Ground", Host.text(coming, R.id.matchstatus));
		assertEquals(R.drawable.australia_circle, shadowOf(((ImageView) coming
				.findViewById(R.id.countryimga)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.newzealand_circle, shadowOf(((ImageView) coming
				.findViewById(R.id.countryimgb)).getDrawable()).getCreatedFromResId());

		// Here the first team gets R.drawable.sample rather than a country flag, while the second
		// still gets its own.
		View open = list.getAdapter().getView(2, null, list);
		assertEquals(R.drawable.sample, shadowOf(((ImageView) open
				.findViewById(R.id.countryimga)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.srilanka_circle, shadowOf(((ImageView) open
				.findViewById(R.id.countryimgb)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aBrokenScheduleEntryEndsTheListWithAMessage() throws Exception {
		// The path is relative to the working directory, so the test must run from the project
		// root.
		String schedule = new String(Files.readAllBytes(Paths.get("stubs/data/cr/TourSchedule.json")),
				"UTF-8");
		// Removing the second match's venue makes that entry unreadable, so the list keeps only
		// the entry before it and a network_error toast shows. replaceFirst takes a regex, which
		// matches literally here since the text has no special characters.
		Host.serve("cr/TourSchedule.json", schedule.replaceFirst(
				"\"match_loc\": \"Melbourne Cricket Ground\",", ""));
		TabBarExample main = Host.start(3);
		Host.idle();
		ListView list = (ListView) main.findViewById(R.id.listView);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(main.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void standingsThatCantBeReadSaySo() throws Exception {
		// An empty object has none of the expected fields, so the page toasts and builds no table
		// rows.
		Host.serve("cr/TourStatistics.json", "{}");
		TabBarExample main = Host.start(4);
		Host.idle();
		assertEquals(main.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((TableLayout) main.findViewById(R.id.country_table)).getChildCount());

		// Reset so the next check cannot pass on the first toast.
		ShadowToast.reset();
		// With no file, the content server answers 404, which must give the same toast.
		Files.delete(Paths.get(Host.SERVED, "cr/TourStatistics.json"));
		Host.start(4);
		Host.idle();
		assertEquals(main.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingScheduleOrStatsWhileTheyLoadClosesTheirDialog() {
		TabBarExample main = Host.start(1);
		List<Runnable> tasks = Host.holdTasks();
		// Schedule and standings start loading with their tasks held, and the user is back on tab
		// 1 before those tasks run.
		Host.tab(main, 3);
		Host.tab(main, 4);
		Host.tab(main, 1);
		Host.runTasks(tasks);
		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
	}

	@Test
	public void scheduleRowsAlsoShowWithoutAPhone() {
		noPhone();
		TabBarExample main = Host.start(3);
		Host.idle();
		ListView list = (ListView) main.findViewById(R.id.listView);
		assertEquals("Mar21, 2015, 14:00",
				Host.text(list.getAdapter().getView(1, null, list), R.id.daytext));
	}

	// the texts of a table row, its team cell holding the flag and the name
	private static String row(ViewGroup row) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++) {
			View cell = row.getChildAt(i);
			if (cell instanceof TableLayout) {
				// A team cell is itself a TableLayout whose first row holds the flag at 0 and the
				// name at 1; only the name is kept.
				cell = ((ViewGroup) ((ViewGroup) cell).getChildAt(0)).getChildAt(1);
			}
			// Cells are joined by "|", e.g. 1|INDIA|2|0|+1.820|4.
			sb.append(i > 0 ? "|" : "").append(((TextView) cell).getText());
		}
		return sb.toString();
	}

	private static List<String> rows(TabBarExample main) {
		TableLayout table = (TableLayout) main.findViewById(R.id.country_table);
		List<String> rows = new java.util.ArrayList<String>();
		// The table holds one ViewGroup per section, whose children are rows. Flattening keeps
		// their order, so headings count as rows too.
		for (int i = 0; i < table.getChildCount(); i++) {
			ViewGroup inner = (ViewGroup) table.getChildAt(i);
			for (int j = 0; j < inner.getChildCount(); j++) {
				rows.add(row((ViewGroup) inner.getChildAt(j)));
			}
		}
		return rows;
	}

	@Test
	public void statsShowEachStageAndGroupWithTheCompactColumnsOnAPhone() {
		TabBarExample main = Host.start(4);
		Host.idle();
		List<String> rows = rows(main);
		// The indexes follow that flattening: 0 stage heading, 1 group heading, 2 columns, 3 and 4
		// group A's teams, 5 GROUP B, 6 columns, so B's third team lands at 9.
		assertEquals("GROUP STAGE", rows.get(0));
		assertEquals("GROUP A", rows.get(1));
		assertEquals("#|TEAM|WON|LOST|NET RR|PTS", rows.get(2));
		assertEquals("1|INDIA|2|0|+1.820|4", rows.get(3));
		assertEquals("2|PAKISTAN|0|2|-1.820|0", rows.get(4));
		assertEquals("GROUP B", rows.get(5));
		assertEquals("3|SRI LANKA|0|0|0.000|0", rows.get(9));
	}

	@Test
	public void statsShowTiedAndNoResultWithoutAPhone() {
		noPhone();
		TabBarExample main = Host.start(4);
		Host.idle();
		List<String> rows = rows(main);
		assertEquals("#|TEAM|WON|LOST|TIED|N/R|NET RR|PTS", rows.get(2));
		// Australia's row at 7 is group B's first team. One win and one no result give 3 points
		// here.
		assertEquals("1|AUSTRALIA|1|0|0|1|+0.940|3", rows.get(7));
	}
}
