/*
 * Covers the social screens: the Facebook page and the feed reached from More rows 7 and 8,
 * DetailsScreen for facebook, instagram and twitter posts, and the favourites tab 5 backed by
 * SqlLiteHelper's thoth.db. It also covers sharing a post with its image and the helper's own
 * database handling. Starring a feed post saves or deletes a flash_cards row, and tab 5 reads
 * those rows back, which is why several tests star posts in the feed before opening tab 5. Image
 * fetching for a share runs off the tap: Host.holdTasks holds that work and Host.runTasks releases
 * it, showing no share starts until it runs. The expected "N days ago" values use the same
 * arithmetic against the current clock.
 */
package com.valnovia.cricketradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.widget.LikeView;
import com.valnovia.cricketradio.tabpanel.TabView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {

	Application app;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		app = RuntimeEnvironment.getApplication();
	}

	// opens a row of the More page and returns the activity it starts
	private <T extends Activity> T fromMorePage(int row, Class<T> type) {
		// Host.openMoreRow gives the intent that More row starts, and that intent is built into
		// the expected activity type.
		return Robolectric.buildActivity(type, Host.openMoreRow(row)).setup().get();
	}

	/**
	 * Opens DetailsScreen as the favourites list would, with content, image, source, fromclass
	 * "Fav" and the date as the decimal string of created. The unit of created depends on the
	 * source, as the details test shows.
	 */
	private DetailsScreen details(String from, long created, String content) {
		return Robolectric.buildActivity(DetailsScreen.class, new Intent(app, DetailsScreen.class)
				.putExtra("content", content).putExtra("image", "http://cdp.example/img/feed1.png")
				.putExtra("date", "" + created).putExtra("from", from)
				.putExtra("fromclass", "Fav")).setup().get();
	}

	/**
	 * Looks for a bold StyleSpan overlapping the word's position. The view's text must be Spanned,
	 * or the cast fails.
	 */
	private static boolean bold(TextView view, String word) {
		Spanned text = (Spanned) view.getText();
		int start = text.toString().indexOf(word);
		for (StyleSpan span : text.getSpans(start, start + word.length(), StyleSpan.class)) {
			if (span.getStyle() == Typeface.BOLD) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void facebookPageShowsTheHeaderLikeFollowRowAndShare() {
		// Row 7 opens the Facebook page, whose list holds the header and one more row.
		FBFollowingActivity page = fromMorePage(7, FBFollowingActivity.class);
		ListView list = (ListView) page.findViewById(R.id.listViewupdates);
		View header = list.getAdapter().getView(0, null, list);
		assertEquals("ExamplePage", Host.text(header, R.id.dalermehndi));
		assertEquals(2, list.getAdapter().getCount());
		LikeView like = (LikeView) header.findViewById(R.id.like_view);
		like.performClick();
		assertEquals("Liked", like.getText().toString());

		Host.actionBar(page, R.id.imgright).performClick();
		Intent share = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("I really liked this cool App"));
		// Back finishes this page instead of starting the tab activity.
		Host.actionBar(page, R.id.imgleft).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void facebookPageOfflineShowsTheAlert() {
		Host.start(0);
		Host.goOffline();
		Robolectric.buildActivity(FBFollowingActivity.class).setup();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void feedRowsShowPostsAndTheStarSavesThenRemovesAFavourite() throws Exception {
		FBFollowingActivityVenky feed = fromMorePage(8, FBFollowingActivityVenky.class);
		ListView list = (ListView) feed.findViewById(R.id.listViewupdates);
		// Four rows, the first being the header, so the first post is child 1.
		assertEquals(4, list.getAdapter().getCount());
		View row = list.getChildAt(1);
		TextView value = (TextView) row.findViewById(R.id.value);
		assertEquals("Ready for the final tonight! #CricketRadio #Final", value.getText().toString());
		assertTrue(bold(value, "#CricketRadio"));
		// Age in whole days is current seconds minus created_time, divided by 86400 and rounded
		// down, so 2.9 days shows "2 days ago".
		long days = (System.currentTimeMillis() / 1000 - 1426420800L) / 86400;
		assertEquals(days + " days ago", Host.text(row, R.id.time));

		// the feed numbers each row's star (and image) by the row's position
		ImageView star = (ImageView) row.findViewById(0);
		// Tapping an unsaved star turns it red, shows a toast and inserts a flash_cards row with
		// MongoId '10012001'. The second tap deletes that row, leaving no Data rows, so getCats
		// returns null.
		star.performClick();
		assertEquals(R.drawable.ic_star_red, shadowOf(star.getBackground()).getCreatedFromResId());
		assertEquals("Favorite added Successfully", ShadowToast.getTextOfLatestToast());
		SqlLiteHelper db = new SqlLiteHelper(app, "thoth.db");
		assertNotNull(db.getCats("SELECT Data FROM flash_cards WHERE MongoId='10012001'"));
		star.performClick();
		assertEquals("Favorite deleted Successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(null, db.getCats("SELECT Data FROM flash_cards"));

		// the share fetches its image in the background, not in the tap
		List<Runnable> tasks = Host.holdTasks();
		// Nothing is started while the task is held. Once it runs, the share carries the fixed
		// lite/filename.png path under /sdcard.
		row.findViewById(R.id.share).performClick();
		assertNull(Host.nextStarted());
		Host.runTasks(tasks);
		Intent share = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("file:///sdcard/lite/filename.png",
				share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

		// a row's star answers for that row, wherever another row of that number is
		View other = list.getAdapter().getView(2, null, list);
		ImageView otherStar = (ImageView) other.findViewById(1);
		// Star ids count posts from 0, so adapter position 2 carries star 1. This view is built
		// fresh by getView, and its tap must still turn its own star red.
		otherStar.performClick();
		assertEquals(R.drawable.ic_star_red,
				shadowOf(otherStar.getBackground()).getCreatedFromResId());

		// A row click opens DetailsScreen with the source name and the raw created_time string.
		row.performClick();
		Intent post = Host.nextStarted();
		assertEquals(DetailsScreen.class.getName(), post.getComponent().getClassName());
		assertEquals("facebook", post.getStringExtra("from"));
		assertEquals("1426420800", post.getStringExtra("date"));
	}

	@Test
	public void detailsShowThePostWithEachSourcesTimeRuleAndOpenItsPage() {
		long now = System.currentTimeMillis();
		// Facebook dates are in seconds, so three hours before now shows "3 hours ago".
		DetailsScreen facebook = details("facebook", now / 1000 - 3 * 3600, "Final #tonight");
		assertEquals("3 hours ago", Host.text(facebook.getWindow().getDecorView(), R.id.createddate));
		assertTrue(bold((TextView) facebook.findViewById(R.id.value), "#tonight"));
		facebook.findViewById(R.id.icon).performClick();
		assertEquals(FBFollowingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

		// Instagram dates are also in seconds: two days and one minute shows "2 days ago".
		DetailsScreen instagram = details("instagram", now / 1000 - 2 * 86400 - 60, "Backstage");
		assertEquals("2 days ago", Host.text(instagram.getWindow().getDecorView(), R.id.createddate));
		// The dalermindiid view opens the Instagram page, which shows its account name and
		// finishes on back.
		instagram.findViewById(R.id.dalermindiid).performClick();
		Intent insta = Host.nextStarted();
		assertEquals(InstagramFollowingActivity.class.getName(), insta.getComponent().getClassName());
		InstagramFollowingActivity page = Robolectric.buildActivity(
				InstagramFollowingActivity.class, insta).setup().get();
		assertEquals("exampleartist", Host.text(page.getWindow().getDecorView(), R.id.dalermehndi));
		Host.actionBar(page, R.id.imgleft).performClick();
		assertTrue(page.isFinishing());

		// Twitter dates are in milliseconds. 25 hours rounds down to "1 days ago", and 30 minutes
		// and 1 second gives "30 minutes ago".
		assertEquals("1 days ago", Host.text(details("twitter", now - 25 * 3600000, "Thanks")
				.getWindow().getDecorView(), R.id.createddate));
		DetailsScreen twitter = details("twitter", now - 30 * 60000 - 1000, "Thanks");
		assertEquals("30 minutes ago", Host.text(twitter.getWindow().getDecorView(), R.id.createddate));
		twitter.findViewById(R.id.icon).performClick();
		Intent tweets = Host.nextStarted();
		assertEquals(TwitterFollowingActivity.class.getName(), tweets.getComponent().getClassName());
		assertEquals("TWITTER", ((TextView) Host.actionBar(Robolectric.buildActivity(
				TwitterFollowingActivity.class, tweets).setup().get(), R.id.actionbar_textview))
				.getText().toString());

		Host.actionBar(twitter, R.id.imgleft).performClick();
		assertTrue(twitter.isFinishing());
	}

	@Test
	public void favouritesListSavedPostsNewestFirstAndTheStarDeletesOne() {
		FBFollowingActivityVenky feed = fromMorePage(8, FBFollowingActivityVenky.class);
		ListView list = (ListView) feed.findViewById(R.id.listViewupdates);
		// Stars posts 0 and 1, so tab 5 lists two favourites.
		list.getChildAt(1).findViewById(0).performClick();
		list.getChildAt(2).findViewById(1).performClick();

		TabBarExample main = Host.start(5);
		// The favourites tab fills its list only after a delay; 600 ms is enough for that load to
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		ListView favourites = (ListView) main.findViewById(R.id.listViewfav);
		assertEquals(2, favourites.getAdapter().getCount());
		// The post starred last comes first, here the instagram post, even though its created_time
		// is earlier.
		View newest = favourites.getAdapter().getView(0, null, favourites);
		assertEquals("Backstage with the band before the show #tour",
				Host.text(newest, R.id.value));
		long days = (System.currentTimeMillis() / 1000 - 1426334400L) / 86400;
		assertEquals(days + " days ago", Host.text(newest, R.id.time));
		List<Runnable> tasks = Host.holdTasks();
		newest.findViewById(R.id.share).performClick();
		assertNull(Host.nextStarted());
		Host.runTasks(tasks);
		assertEquals("Backstage with the band before the show #tour", Host.nextStarted()
				.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class)
				.getStringExtra(Intent.EXTRA_TEXT));
		newest.performClick();
		Intent post = Host.nextStarted();
		assertEquals("Fav", post.getStringExtra("fromclass"));
		assertEquals("instagram", post.getStringExtra("from"));

		// Each tap deletes whichever row is first at that moment, so two taps empty the list and
		// the empty view appears with its message.
		favourites.getChildAt(0).findViewById(R.id.image_keep).performClick();
		favourites.getChildAt(0).findViewById(R.id.image_keep).performClick();
		assertEquals("Favorite Deleted Successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(0, favourites.getAdapter().getCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.emptyElement).getVisibility());
		assertEquals("NO FAVORITES YET!", Host.text(main.getWindow().getDecorView(),
				R.id.emptyElement));
	}

	@Test
	public void longPostsAreCutForTheScreenWidthInTheFeedAndTheFavourites() throws Exception {
		// The text is longer than 80 characters. With SplashActivity.w at 320, both the feed and
		// the favourites show its first 80 characters followed by four dots.
		String text = "Tonight's final is sold out and the whole team thanks every one of you for "
				+ "the support all season";
		// Serves a single facebook post, so child 1 of the feed is that post.
		Host.serve("mobimcdp/celebApps/feeds/getContent/appID=3", "[{\"id\":\"7_1\",\"text\":\""
				+ text + "\",\"image\":\"http://cdp.example/img/feed1.png\","
				+ "\"source\":\"facebook\",\"created_time\":\"1426420800\","
				+ "\"object_id\":\"1\"}]");
		FBFollowingActivityVenky feed = fromMorePage(8, FBFollowingActivityVenky.class);
		assertEquals(320, SplashActivity.w);
		View row = ((ListView) feed.findViewById(R.id.listViewupdates)).getChildAt(1);
		assertEquals(text.substring(0, 80) + "....", Host.text(row, R.id.value));
		row.findViewById(0).performClick();

		TabBarExample main = Host.start(5);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		ListView favourites = (ListView) main.findViewById(R.id.listViewfav);
		assertEquals(text.substring(0, 80) + "....", Host.text(favourites.getAdapter()
				.getView(0, null, favourites), R.id.value));
	}

	@Test
	public void leavingTheFavouritesAtOnceSkipsTheirReload() {
		TabBarExample main = Host.start(5);
		// Tab 3 is chosen before the delayed favourites load, and after 600 ms the tab bar must
		// still be on tab 3, not back on 5.
		Host.tab(main, 3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(3, ((TabView) ((ViewGroup) main.findViewById(R.id.toolbar)).getChildAt(0))
				.getCurrentTab());
	}

	@Test
	public void detailsShareSendsThePostWhenItsImageCantBeWritten() throws Exception {
		// With storage unmounted, share still sends the post text without an image file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		DetailsScreen unmounted = details("facebook", 1426420800L, "Final #tonight");
		Host.actionBar(unmounted, R.id.imgright).performClick();
		assertEquals("Final #tonight", Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT,
				Intent.class).getStringExtra(Intent.EXTRA_TEXT));

		// a folder where the image file goes can't be opened for writing
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File taken = new File(Environment.getExternalStorageDirectory(), "lite/filename.png");
		// A directory placed at the image file's path cannot be opened for writing, yet share must
		// still start an intent.
		assertTrue(new File(taken, "kept").mkdirs());
		DetailsScreen blocked = details("facebook", 1426420800L, "Final #tonight");
		Host.actionBar(blocked, R.id.imgright).performClick();
		assertNotNull(Host.nextStarted());
	}

	@Test
	public void detailsLetTheirImageQueueGoWhenClosed() throws Exception {
		ActivityController<DetailsScreen> details = Robolectric.buildActivity(DetailsScreen.class,
				new Intent(app, DetailsScreen.class).putExtra("content", "Final")
						.putExtra("image", "http://cdp.example/img/feed1.png")
						.putExtra("date", "1426420800").putExtra("from", "facebook")
						.putExtra("fromclass", "Fav")).setup();
		details.destroy();
		// Destroying DetailsScreen must leave its image queue stopped.
		assertFalse(Host.queueRunning(details.get()));
	}

	@Test
	public void theDatabaseHelperDeletesByValueAndOpensItsOwnFile() throws Exception {
		FBFollowingActivityVenky feed = fromMorePage(8, FBFollowingActivityVenky.class);
		((ListView) feed.findViewById(R.id.listViewupdates)).getChildAt(1).findViewById(0)
				.performClick();
		SqlLiteHelper db = new SqlLiteHelper(app, "thoth.db");
		assertEquals(1, db.getAllNotes().getCount());
		// deleterowid matches rows on the post's text, not on a row id, and returns the number
		// removed.
		assertEquals(1, db.deleterowid("flash_cards",
				"Ready for the final tonight! #CricketRadio #Final"));
		assertEquals(0, db.getAllNotes().getCount());

		// a helper closed leaves another helper's database open
		SqlLiteHelper other = new SqlLiteHelper(app, "thoth.db");
		// Two helpers on the same file each keep their own SQLiteDatabase in myDataBase, so
		// closing one leaves the other's open.
		db.openDataBase();
		other.openDataBase();
		db.close();
		assertTrue(((SQLiteDatabase) ReflectionHelpers.getField(other, "myDataBase")).isOpen());

		// an existing database of another name is the one opened
		SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("other.db"), null).close();
		SqlLiteHelper named = new SqlLiteHelper(app, "other.db");
		assertTrue(named.openDatabase().getPath().endsWith("other.db"));
		// and one that can't be copied says why
		SqlLiteHelper missing = new SqlLiteHelper(app, "missing.db");
		// For missing.db the helper throws an Error whose cause is the IOException from the failed
		// copy.
		Error error = assertThrows(Error.class, () -> missing.openDatabase());
		assertTrue(error.getCause() instanceof IOException);
		new SqlLiteHelper(app, "thoth.db");
	}

	@Test
	public void pullToRefreshShowsThenHidesTheSpinner() {
		TabBarExample main = Host.start(5);
		FavPhotosActivity favourites = Host.fragment(main, FavPhotosActivity.class);
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe_view);
		// onRefresh is called directly. The spinner is still shown at 900 ms and hidden by 1700
		// ms.
		favourites.onRefresh();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertTrue(swipe.isRefreshing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		assertFalse(swipe.isRefreshing());
	}
}
