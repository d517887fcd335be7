/*
 * Checks the More tab and the screens it opens: each row's target activity, the Biography and
 * Notification screens with their back buttons, the Signup form's validation and post, and the
 * screen events sent with two ids kept in files. Screens are built with Robolectric or
 * Host.start(tab). What they launch is read back through Host.nextStarted, and what they send
 * through Host.serverLog. Log checks count from the log size taken before the action, so entries
 * from earlier screens in the same test are ignored.
 */
package com.valnovia.cricketradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnovia.cricketradio.audioplayer.AlbumMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MorePagesTest {

	Application app;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Back is the action bar's left image. The intents it starts carry tabpos, and sometimes
	 * fromclass, naming where the tab screen should return.
	 */
	private static void back(Activity activity) {
		Host.actionBar(activity, R.id.imgleft).performClick();
	}

	@Test
	public void eachMorePageRowOpensItsScreen() {
		TabBarExample main = Host.start(2);
		Host.idle();
		ListView more = (ListView) main.findViewById(R.id.moreactivity_list);
		// Expected targets in row order. Rows 2 to 5 all open AlbumMainActivity and differ only in
		// their position extra.
		Class<?>[] screens = { Biography.class, NotificationActivity.class,
				AlbumMainActivity.class, AlbumMainActivity.class, AlbumMainActivity.class,
				AlbumMainActivity.class, GallerySampMainActivity.class,
				FBFollowingActivity.class, FBFollowingActivityVenky.class };
		assertEquals(screens.length, more.getAdapter().getCount());
		for (int row = 0; row < screens.length; row++) {
			more.performItemClick(null, row, row);
			Intent opened = Host.nextStarted();
			assertEquals(screens[row].getName(), opened.getComponent().getClassName());
			if (screens[row] == AlbumMainActivity.class) {
				// Album rows pass the row number minus 2, so row 2 gives position 0 and row 5
				// gives 3.
				assertEquals(row - 2, opened.getIntExtra("position", -1));
			}
		}
	}

	@Test
	public void biographyShowsTheBundledPageAndGoesBackToTheMorePage() throws Exception {
		Biography biography = Robolectric.buildActivity(Biography.class).setup().get();
		WebView page = (WebView) biography.findViewById(R.id.webView1);
		assertEquals("file:///android_asset/html/privacypolicy_new.html",
				shadowOf(page).getLastLoadedUrl());
		// Opening the asset confirms the loaded page is really bundled, since open throws if the
		// file is absent.
		app.getAssets().open("html/privacypolicy_new.html").close();
		back(biography);
		Intent main = Host.nextStarted();
		// Back from Biography returns to tab 2, the More tab.
		assertEquals(2, main.getIntExtra("tabpos", -1));
		assertEquals("Biography", main.getStringExtra("fromclass"));
	}

	@Test
	public void notificationsListTheTourWhoseRowOpensSignup() {
		NotificationActivity notifications = Robolectric.buildActivity(
				NotificationActivity.class).setup().get();
		ListView list = (ListView) notifications.findViewById(R.id.listViewMusic);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("MARLO WORLD TOUR - August 2015", ((TextView) list.getAdapter()
				.getView(1, null, list).findViewById(R.id.textViewSongName)).getText().toString());
		list.performItemClick(null, 1, 1);
		assertEquals(Signup.class.getName(), Host.nextStarted().getComponent().getClassName());
		back(notifications);
		// Back from the notifications returns to tab 0, not to the More tab.
		assertEquals(0, Host.nextStarted().getIntExtra("tabpos", -1));
	}

	/**
	 * Fills name, email and phone (editText1, editText2 and editText4), submits, and idles so any
	 * post completes before the caller reads the toast or the log.
	 */
	private static void fill(Signup signup, String name, String email, String phone) {
		((EditText) signup.findViewById(R.id.editText1)).setText(name);
		((EditText) signup.findViewById(R.id.editText2)).setText(email);
		((EditText) signup.findViewById(R.id.editText4)).setText(phone);
		signup.findViewById(R.id.signup).performClick();
		Host.idle();
	}

	@Test
	public void signupRefusesAnEmptyFieldAndPostsAFullForm() throws Exception {
		Signup signup = Robolectric.buildActivity(Signup.class).setup().get();
		int before = Host.serverLog().size();
		fill(signup, "Asha Rao", "", "5550100");
		assertEquals("Please fill in all the fields", ShadowToast.getTextOfLatestToast());
		// An empty email gives the toast and leaves the log size unchanged, so nothing was posted.
		assertEquals(before, Host.serverLog().size());

		fill(signup, "Asha Rao", "asha@example.com", "5550100");
		assertEquals("Thank you for signing up!", ShadowToast.getTextOfLatestToast());
		List<String> log = Host.serverLog();
		// The posted entry is logged as "signup" followed by name=, email= and phone= in that
		// order.
		assertEquals("signup name=Asha Rao email=asha@example.com phone=5550100",
				log.get(log.size() - 1));
	}

	@Test
	public void screensReportThemselvesWithBothIds() throws Exception {
		int before = Host.serverLog().size();
		TabBarExample main = Host.start(0);
		// Both ids are read from files in the files directory. appId must equal the app_id string,
		// while installId is only used to build the expected event line.
		String appId = new String(Files.readAllBytes(new File(main.getFilesDir(),
				"R.drawable.userappidfile").toPath()), "UTF-8");
		String installId = new String(Files.readAllBytes(new File(main.getFilesDir(),
				"R.drawable.analyticidfile").toPath()), "UTF-8");
		assertEquals(main.getString(R.string.app_id), appId);
		// Tabs 3, 4 and 5 plus the Facebook page each report a screen, and with tab 0 they give
		// the five names checked below.
		for (int tab : new int[] { 3, 4, 5 }) {
			Host.start(tab);
		}
		Robolectric.buildActivity(FBFollowingActivity.class).setup();
		// Every screen event must carry the install id, then the app id, then the screen name, in
		// exactly this form.
		String ids = "event mobiid=" + installId + " uapid=" + appId + " uaevent=";
		List<String> log = Host.serverLog().subList(before, Host.serverLog().size());
		for (String screen : new String[] { "LiveScreen", "ScheduledView", "StatisticsView",
				"FavoritesView", "SocialView" }) {
			assertTrue(screen + " in " + log, log.contains(ids + screen));
		}
	}

	@Test
	public void withoutTheIdFilesNothingIsPostedAndScreensStillWork() throws Exception {
		TabBarExample main = Host.start(0);
		// With both id files deleted, the screens opened afterwards still build but add nothing to
		// the server log.
		new File(main.getFilesDir(), "R.drawable.userappidfile").delete();
		new File(main.getFilesDir(), "R.drawable.analyticidfile").delete();
		int before = Host.serverLog().size();
		Robolectric.buildActivity(TabBarExample.class,
				new Intent(app, TabBarExample.class).putExtra("tabpos", 3)).setup();
		Host.idle();
		Robolectric.buildActivity(FBFollowingActivity.class).setup();
		assertEquals(before, Host.serverLog().size());
	}
}
