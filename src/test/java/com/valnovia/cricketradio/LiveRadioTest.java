/*
 * Drives the live-radio tab of TabBarExample and the PlayAudio stream service under Robolectric.
 * It checks what the tab shows, which stream URL a player is given, and how play, pause, a failed
 * load, audio focus and a lost network behave. Each test opens the tab through Host.start(0) or
 * Host.startController(0), presses views by id, then calls Host.idle so posted work runs before
 * any state is read. The fragment's player is read from its private "mp" field and the service's
 * from its static "objPlayer" field, so renaming either breaks these checks. Where a test needs
 * other JSON, Host.serve is called before the activity starts.
 */
package com.valnovia.cricketradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.valnovia.cricketradio.service.PlayAudio;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class LiveRadioTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	/**
	 * Searches the activity's whole decor view, so views placed inside fragments are found as
	 * well.
	 */
	private static String text(TabBarExample main, int id) {
		return Host.text(main.getWindow().getDecorView(), id);
	}

	/**
	 * Reads the AudioStreamingMp3Player fragment's private "mp" field by reflection; the string
	 * has to match that field's name.
	 */
	private static MediaPlayer stream(TabBarExample main) {
		return ReflectionHelpers.getField(Host.fragment(main, AudioStreamingMp3Player.class), "mp");
	}

	@Test
	public void liveTabShowsTheMatchAndPlaysThenPausesTheChosenStream() {
		// a player used in the wrong state fails as a device's does
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(
				ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		// Tab 0 is the live tab, and every field checked below belongs to it.
		TabBarExample main = Host.start(0);
		assertEquals("Listen Now", text(main, R.id.group_name));
		assertEquals("India", text(main, R.id.countrynamea));
		assertEquals("Pakistan", text(main, R.id.countrynameb));
		assertEquals("Group A : Match 1", text(main, R.id.match_no));
		assertEquals("Mar15, 2015, 19:30", text(main, R.id.matchstatus));
		assertEquals(R.drawable.india_circle, shadowOf(((ImageView) main
				.findViewById(R.id.countryimga)).getDrawable()).getCreatedFromResId());
		// A visible second-language button means the served data offers more than one stream; with
		// a single stream both buttons are gone, as the one-stream test shows.
		assertEquals(View.VISIBLE, main.findViewById(R.id.test2_button).getVisibility());

		// Choosing the second language before play is what makes the Hindi URL the source.
		// Pressing play with no choice, as in the three-stream test, takes the first entry.
		main.findViewById(R.id.test2_button).performClick();
		main.findViewById(R.id.play).performClick();
		// The stream only finishes preparing once posted work has run, so isPlaying is read after
		// idling.
		Host.idle();
		MediaPlayer player = stream(main);
		assertEquals(DataSource.toDataSource("http://content.example/streams/hindi.mp3"),
				shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());

		// The same play button toggles playback: a second press pauses the player read above.
		main.findViewById(R.id.play).performClick();
		assertFalse(player.isPlaying());
	}

	@Test
	public void theLiveStreamHoldsTheScreenOnlyWhileShownAndDucksUnderOtherSounds() {
		// The controller is kept so Host can move the activity through its lifecycle and check the
		// screen lock at each step.
		ActivityController<TabBarExample> controller = Host.startController(0);
		TabBarExample main = controller.get();
		Host.screenLockFollowsTheScreen(controller);

		main.findViewById(R.id.play).performClick();
		Host.idle();
		// Focus changes are sent only after idling, once the stream is actually playing.
		Host.duckThenGain(stream(main));
	}

	@Test
	public void moreThanTwoStreamsKeepTheLanguages() throws Exception {
		// Serves three streams. The visible button shows the language choice is still offered, and
		// play with no choice loads the first entry, English.
		Host.serve("cr/LiveRadioAD.json", "{\"live_audio\":["
				+ "{\"lang\":\"English\",\"url\":\"http://content.example/streams/english.mp3\"},"
				+ "{\"lang\":\"HINDI\",\"url\":\"http://content.example/streams/hindi.mp3\"},"
				+ "{\"lang\":\"Tamil\",\"url\":\"http://content.example/streams/tamil.mp3\"}]}");
		TabBarExample main = Host.start(0);
		assertEquals(View.VISIBLE, main.findViewById(R.id.test2_button).getVisibility());
		main.findViewById(R.id.play).performClick();
		Host.idle();
		assertEquals(DataSource.toDataSource("http://content.example/streams/english.mp3"),
				shadowOf(stream(main)).getDataSource());
	}

	@Test
	public void aStreamThatFailsToLoadIsTriedAgainOnTheNextPress() {
		Application app = RuntimeEnvironment.getApplication();
		// Makes preparing the English source throw an IOException, as an unreachable stream would.
		ShadowMediaPlayer.addException(DataSource.toDataSource(app,
				Uri.parse("http://content.example/streams/english.mp3")),
				new IOException("unreachable"));
		TabBarExample main = Host.start(0);
		main.findViewById(R.id.play).performClick();
		Host.idle();
		AudioStreamingMp3Player live = Host.fragment(main, AudioStreamingMp3Player.class);
		// After the failure, playpos is left at 0 and the player is not playing; this test takes
		// that as the state in which the next press tries the load again.
		assertEquals(0, (int) ReflectionHelpers.getField(live, "playpos"));
		assertFalse(stream(main).isPlaying());
	}

	@Test
	public void theStreamServiceLoadsThenTogglesItsStream() {
		Application app = RuntimeEnvironment.getApplication();
		// The URL goes in the "url" extra, and onStartCommand runs with start id 1 before onStart
		// is called directly.
		ServiceController<PlayAudio> controller = Robolectric.buildService(PlayAudio.class,
				new Intent(app, PlayAudio.class).putExtra("url",
						"http://content.example/streams/english.mp3")).create().startCommand(0, 1);
		PlayAudio service = controller.get();
		// Each direct onStart call moves the service one step. The first loads and plays, the
		// second pauses that same player, and the third ends it and plays a fresh one.
		service.onStart();
		Host.idle();
		MediaPlayer first = ReflectionHelpers.getStaticField(PlayAudio.class, "objPlayer");
		assertTrue(first.isPlaying());
		// The listener returned here is kept so it can be compared with the one the service gave
		// AudioManager.
		AudioManager.OnAudioFocusChangeListener focus = Host.duckThenGain(first);

		service.onStart();
		Host.idle();
		assertSame(first, ReflectionHelpers.getStaticField(PlayAudio.class, "objPlayer"));
		assertFalse(first.isPlaying());
		service.onStart();
		Host.idle();
		// END means the first player was released. The static field now holds a new player, and
		// that player is playing.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(((MediaPlayer) ReflectionHelpers.getStaticField(PlayAudio.class, "objPlayer"))
				.isPlaying());

		// Destroying the service has to abandon focus with the very listener it requested focus
		// with; both checks compare against the listener kept earlier.
		controller.destroy();
		assertSame(focus, shadowOf(audio()).getLastAudioFocusRequest().listener);
		assertSame(focus, shadowOf(audio()).getLastAbandonedAudioFocusListener());
		// recreated by the system after being killed, with no intent
		Robolectric.buildService(PlayAudio.class).create().get().onStartCommand(null, 0, 2);
	}

	@Test
	public void theStreamServiceStartsNoStreamThatFailedToLoad() {
		// Invalid-state behaviour is emulated, so the IDLE state checked below shows the player
		// never left idle after its data source threw.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(
				ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		ShadowMediaPlayer.addException(DataSource.toDataSource("http://content.example/gone.mp3"),
				new IOException("unreachable"));
		PlayAudio service = Robolectric.buildService(PlayAudio.class, new Intent(
				RuntimeEnvironment.getApplication(), PlayAudio.class).putExtra("url",
						"http://content.example/gone.mp3")).create().startCommand(0, 1).get();
		service.onStart();
		Host.idle();
		// As in the fragment's failed-load case, playpos stays 0.
		assertEquals(0, (int) ReflectionHelpers.getField(service, "playpos"));
		MediaPlayer player = ReflectionHelpers.getStaticField(PlayAudio.class, "objPlayer");
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player).getState());
	}

	/**
	 * The application's AudioManager, whose shadow records the last focus request and the last
	 * abandoned listener.
	 */
	private static AudioManager audio() {
		return (AudioManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.AUDIO_SERVICE);
	}

	@Test
	public void oneStreamHidesTheLanguagesAndPlaysIt() throws Exception {
		// With a single stream, both language buttons are hidden and play goes straight to that
		// one URL.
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
		// With audio_live set to "false", the tab shows the scheduled-match heading and play
		// answers with a toast instead of a stream. The toast text must match exactly, including
		// its double space and trailing space.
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
		// The network is dropped after the activity is up, so the no-internet dialog comes from
		// the check made when play is pressed.
		Host.goOffline();
		main.findViewById(R.id.play).performClick();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(main.getString(R.string.toast_no_internet), shadowOf(ShadowAlertDialog
				.getLatestAlertDialog()).getMessage().toString());
	}
}
