package com.valnovia.cricketradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.widget.LikeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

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
		return Robolectric.buildActivity(type, Host.openMoreRow(row)).setup().get();
	}

	private DetailsScreen details(String from, long created, String content) {
		return Robolectric.buildActivity(DetailsScreen.class, new Intent(app, DetailsScreen.class)
				.putExtra("content", content).putExtra("image", "http://cdp.example/img/feed1.png")
				.putExtra("date", "" + created).putExtra("from", from)
				.putExtra("fromclass", "Fav")).setup().get();
	}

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
		assertEquals(4, list.getAdapter().getCount());
		View row = list.getChildAt(1);
		TextView value = (TextView) row.findViewById(R.id.value);
		assertEquals("Ready for the final tonight! #CricketRadio #Final", value.getText().toString());
		assertTrue(bold(value, "#CricketRadio"));
		long days = (System.currentTimeMillis() / 1000 - 1426420800L) / 86400;
		assertEquals(days + " days ago", Host.text(row, R.id.time));

		// the feed numbers each row's star (and image) by the row's position
		ImageView star = (ImageView) row.findViewById(0);
		star.performClick();
		assertEquals(R.drawable.ic_star_red, shadowOf(star.getBackground()).getCreatedFromResId());
		assertEquals("Favorite added Successfully", ShadowToast.getTextOfLatestToast());
		SqlLiteHelper db = new SqlLiteHelper(app, "thoth.db");
		assertNotNull(db.getCats("SELECT Data FROM flash_cards WHERE MongoId='10012001'"));
		star.performClick();
		assertEquals("Favorite deleted Successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(null, db.getCats("SELECT Data FROM flash_cards"));

		row.findViewById(R.id.share).performClick();
		Intent share = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("file:///sdcard/lite/filename.png",
				share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

		row.performClick();
		Intent post = Host.nextStarted();
		assertEquals(DetailsScreen.class.getName(), post.getComponent().getClassName());
		assertEquals("facebook", post.getStringExtra("from"));
		assertEquals("1426420800", post.getStringExtra("date"));
	}

	@Test
	public void detailsShowThePostWithEachSourcesTimeRuleAndOpenItsPage() {
		long now = System.currentTimeMillis();
		DetailsScreen facebook = details("facebook", now / 1000 - 3 * 3600, "Final #tonight");
		assertEquals("3 hours ago", Host.text(facebook.getWindow().getDecorView(), R.id.createddate));
		assertTrue(bold((TextView) facebook.findViewById(R.id.value), "#tonight"));
		facebook.findViewById(R.id.icon).performClick();
		assertEquals(FBFollowingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

		DetailsScreen instagram = details("instagram", now / 1000 - 2 * 86400 - 60, "Backstage");
		assertEquals("3 days ago", Host.text(instagram.getWindow().getDecorView(), R.id.createddate));
		instagram.findViewById(R.id.dalermindiid).performClick();
		Intent insta = Host.nextStarted();
		assertEquals(InstagramFollowingActivity.class.getName(), insta.getComponent().getClassName());
		InstagramFollowingActivity page = Robolectric.buildActivity(
				InstagramFollowingActivity.class, insta).setup().get();
		assertEquals("exampleartist", Host.text(page.getWindow().getDecorView(), R.id.dalermehndi));
		Host.actionBar(page, R.id.imgleft).performClick();
		assertTrue(page.isFinishing());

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
		list.getChildAt(1).findViewById(0).performClick();
		list.getChildAt(2).findViewById(1).performClick();

		TabBarExample main = Host.start(5);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		ListView favourites = (ListView) main.findViewById(R.id.listViewfav);
		assertEquals(2, favourites.getAdapter().getCount());
		View newest = favourites.getAdapter().getView(0, null, favourites);
		assertEquals("Backstage with the band before the show #tour",
				Host.text(newest, R.id.value));
		newest.performClick();
		Intent post = Host.nextStarted();
		assertEquals("Fav", post.getStringExtra("fromclass"));
		assertEquals("instagram", post.getStringExtra("from"));

		favourites.getChildAt(0).findViewById(R.id.image_keep).performClick();
		favourites.getChildAt(0).findViewById(R.id.image_keep).performClick();
		assertEquals("Favorite Deleted Successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(0, favourites.getAdapter().getCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.emptyElement).getVisibility());
		assertEquals("NO FAVORITES YET!", Host.text(main.getWindow().getDecorView(),
				R.id.emptyElement));
	}

	@Test
	public void pullToRefreshShowsThenHidesTheSpinner() {
		TabBarExample main = Host.start(5);
		FavPhotosActivity favourites = Host.fragment(main, FavPhotosActivity.class);
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe_view);
		favourites.onRefresh();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertTrue(swipe.isRefreshing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		assertFalse(swipe.isRefreshing());
	}
}
