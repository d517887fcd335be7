/*
 * Robolectric tests of the gallery, opened from row 6 of the More page, and of the video player.
 * The gallery tests check its pages and grids, what a tap in each one opens, how the clips page
 * depends on country and network, and that its image queue stops with it. The video tests open
 * VideoPlayerActivity directly and raise its surface callbacks by hand. They then check playback,
 * the controls, orientation, audio focus against the live radio, errors and release of the player.
 */
package com.valnovia.cricketradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class GalleryVideoTest {

	Application app;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		app = RuntimeEnvironment.getApplication();
	}

	// opens the gallery from the More page
	private GallerySampMainActivity gallery() {
		// Row 6 of the More page opens the gallery.
		return Robolectric.buildActivity(GallerySampMainActivity.class, Host.openMoreRow(6))
				.setup().get();
	}

	private static GridView grid(android.support.v4.app.Fragment page) {
		return (GridView) page.getView().findViewById(R.id.gridview);
	}

	// opens the video player on url, as a screen of that origin does, and lets its surface show
	private ActivityController<VideoPlayerActivity> openVideo(String url, String from) {
		ActivityController<VideoPlayerActivity> video = Robolectric.buildActivity(
				VideoPlayerActivity.class, new Intent(app, VideoPlayerActivity.class)
						.putExtra("videourl", url).putExtra("videoFrom", from)).setup();
		// The test tells every callback the screen registered that its surface was created, then
		// idles the main looper so that whatever this triggers runs.
		SurfaceView surface = (SurfaceView) video.get().findViewById(R.id.videoSurface);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		Host.idle();
		return video;
	}

	@Test
	public void galleryShowsPhotosVideosAndClipsThatOpenTheirPostOrVideo() {
		GallerySampMainActivity gallery = gallery();
		ViewPager pager = (ViewPager) gallery.findViewById(R.id.pager);
		// Three pages in the default locale: photos, videos and clips.
		assertEquals(3, pager.getAdapter().getCount());

		GridView photos = grid(Host.fragment(gallery, FeedsPhotosGridActivity.class));
		assertEquals(3, photos.getAdapter().getCount());
		// Tapping photo 1 opens the post screen, which must be given its origin in the from extra.
		photos.performItemClick(null, 1, 1);
		Intent post = Host.nextStarted();
		assertEquals(DetailsScreen.class.getName(), post.getComponent().getClassName());
		assertEquals("instagram", post.getStringExtra("from"));

		GridView videos = grid(Host.fragment(gallery, FeedsVideoImageGridActivity.class));
		assertEquals(3, videos.getAdapter().getCount());
		// Video 2 opens the player with that video's URL and the Videos origin.
		videos.performItemClick(null, 2, 2);
		Intent video = Host.nextStarted();
		assertEquals("http://cdp.example/videos/song1.mp4", video.getStringExtra("videourl"));
		assertEquals("Videos", video.getStringExtra("videoFrom"));

		// A ViewPager creates a page only near the current one, so the pager moves to the clips
		// page and the looper is idled first.
		pager.setCurrentItem(2);
		Host.idle();
		GridView clips = grid(Host.fragment(gallery, JsonVideoImageGridActivity.class));
		assertEquals(2, clips.getAdapter().getCount());
		// Clips react to a click on the row view itself, not to an item click on the grid.
		clips.getAdapter().getView(1, null, clips).performClick();
		Intent clip = Host.nextStarted();
		assertEquals("http://cdp.example/videos/clip2.mp4", clip.getStringExtra("videourl"));
		assertEquals("Clips", clip.getStringExtra("videoFrom"));
	}

	@Test
	@Config(qualifiers = "fr-rFR")
	public void clipsStayHiddenWhereTheCatalogueDoesNotNameTheCountry() {
		GallerySampMainActivity gallery = gallery();
		// Under the fr-rFR locale the country comes out as France, which the catalogue does not
		// name, so only two pages remain.
		assertEquals("France", GallerySampMainActivity.countryName);
		assertEquals(2, ((ViewPager) gallery.findViewById(R.id.pager)).getAdapter().getCount());
	}

	@Test
	public void anOfflineClipTapShowsTheAlert() {
		GallerySampMainActivity gallery = gallery();
		((ViewPager) gallery.findViewById(R.id.pager)).setCurrentItem(2);
		Host.idle();
		GridView clips = grid(Host.fragment(gallery, JsonVideoImageGridActivity.class));
		// Offline is set only after the clips grid has loaded, so the tap meets no network but the
		// loading did.
		Host.goOffline();
		clips.getAdapter().getView(0, null, clips).performClick();
		// No screen opens; an alert dialog appears instead.
		assertNull(Host.nextStarted());
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void videoPlaysWithItsControlsAndTheLiveRadioPauses() {
		TabBarExample main = Host.start(0);
		// Playing the live radio on tab 0 makes it request audio focus, whose listener the test
		// keeps.
		main.findViewById(R.id.play).performClick();
		Host.idle();
		// The radio fragment's player is read from its private mp field.
		MediaPlayer radio = ReflectionHelpers.getField(
				Host.fragment(main, AudioStreamingMp3Player.class), "mp");
		assertTrue(radio.isPlaying());
		AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		AudioManager.OnAudioFocusChangeListener radioFocus = shadowOf(am)
				.getLastAudioFocusRequest().listener;

		VideoPlayerActivity video = openVideo("http://cdp.example/videos/clip1.mp4", "Videos")
				.get();
		// the device takes the audio focus from the radio for the video
		radioFocus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		assertFalse(radio.isPlaying());

		MediaPlayer player = video.player;
		assertEquals(DataSource.toDataSource("http://cdp.example/videos/clip1.mp4"),
				shadowOf(player).getDataSource());
		assertSame(video.controller.getParent(), video.findViewById(R.id.videoSurfaceContainer));

		// The pause button toggles: the first click starts the video and the second pauses it.
		video.controller.findViewById(R.id.pause).performClick();
		assertTrue(player.isPlaying());
		SeekBar bar = (SeekBar) video.controller.findViewById(R.id.mediacontroller_progress);
		// With the three-minute media Host provides, a user drag to 500 must seek to 90000 ms,
		// half way, within one second.
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 500, true);
		Host.idle();
		assertEquals(90000, player.getCurrentPosition(), 1000);
		video.controller.findViewById(R.id.pause).performClick();
		assertFalse(player.isPlaying());

		// Fullscreen switches between landscape and portrait.
		video.controller.findViewById(R.id.fullscreen).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
		video.controller.findViewById(R.id.fullscreen).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());

		// The left action bar button starts a screen with tabpos 2 and fromclass Videos.
		Host.actionBar(video, R.id.imgleft).performClick();
		Intent back = Host.nextStarted();
		assertEquals(2, back.getIntExtra("tabpos", -1));
		assertEquals("Videos", back.getStringExtra("fromclass"));
	}

	@Test
	public void theVideoDucksUnderOtherSoundsAndLetsGoOfItsPlayerWhenClosed() {
		ActivityController<VideoPlayerActivity> video = openVideo(
				"http://cdp.example/videos/clip1.mp4", "Videos");
		MediaPlayer player = video.get().player;
		video.get().controller.findViewById(R.id.pause).performClick();
		// The video has to be playing before the duck, because duckThenGain expects it to be
		// playing afterwards.
		AudioManager.OnAudioFocusChangeListener focus = Host.duckThenGain(player);

		// Closing the screen must release the player, leaving it in END, and must abandon that
		// same focus listener.
		video.pause().stop().destroy();
		AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertSame(focus, shadowOf(am).getLastAbandonedAudioFocusListener());
	}

	@Test
	public void aCelebTabVideoPlaysAndItsCloseGoesBack() {
		// Opened from CelebTab, the clip plays in the same way, but the close button finishes the
		// screen instead of starting another.
		VideoPlayerActivity video = openVideo("http://cdp.example/videos/clip2.mp4", "CelebTab")
				.get();
		assertEquals(DataSource.toDataSource("http://cdp.example/videos/clip2.mp4"),
				shadowOf(video.player).getDataSource());
		assertSame(video.controller.getParent(), video.findViewById(R.id.videoSurfaceContainer));
		Host.actionBar(video, R.id.imgleft).performClick();
		assertTrue(video.isFinishing());
	}

	@Test
	public void aVideoThatCantBePreparedSaysSo() {
		// EMULATE makes calls in a wrong state act as on a device instead of throwing; this source
		// is also made to fail with an IOException, so preparing it fails.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(
				ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		ShadowMediaPlayer.addException(DataSource.toDataSource(app,
				Uri.parse("http://cdp.example/videos/gone.mp4")), new IOException("unreachable"));
		VideoPlayerActivity video = openVideo("http://cdp.example/videos/gone.mp4", "Videos")
				.get();
		// The spinner is hidden and the unknown-error text is shown in an alert.
		assertEquals(View.INVISIBLE, video.findViewById(R.id.progressBar1).getVisibility());
		assertEquals(video.getString(R.string.VideoView_error_text_unknown), shadowOf(
				ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void theClipsGridLetsGoOfItsImageQueueWithTheGallery() throws Exception {
		ActivityController<GallerySampMainActivity> gallery = Robolectric.buildActivity(
				GallerySampMainActivity.class, Host.openMoreRow(6)).setup();
		((ViewPager) gallery.get().findViewById(R.id.pager)).setCurrentItem(2);
		Host.idle();
		JsonVideoImageGridActivity clips = Host.fragment(gallery.get(),
				JsonVideoImageGridActivity.class);
		// Destroying the gallery must stop the clips page's image queue; queueRunning waits up to
		// two seconds for its first worker thread to end.
		gallery.pause().stop().destroy();
		assertFalse(Host.queueRunning(clips));
	}
}
