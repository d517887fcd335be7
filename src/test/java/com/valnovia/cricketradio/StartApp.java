/*
 * Runs the app under Robolectric and prints what its main screen shows: the app name, how many
 * songs the splash loaded, the tab labels, the selected tab and the visible texts under the pager.
 * The tab strip is taken as the first child of the toolbar, and texts() walks the view tree depth
 * first, so labels come out in child order.
 */
package com.valnovia.cricketradio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnovia.cricketradio.tabpanel.TabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start example (not a test): starts the app in Robolectric as its launcher does and prints
 * what the main screen shows. Run through the README's start command, with the content
 * stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.setUp();
		TabBarExample main = Host.start(0);
		Host.idle();
		TabView tabs = (TabView) ((ViewGroup) main.findViewById(R.id.toolbar)).getChildAt(0);
		List<String> labels = texts(tabs);
		System.out.println("\n=== " + main.getString(R.string.app_name) + ": main screen ===");
		System.out.println("Songs loaded: " + SplashActivity.listOfSongs.size());
		System.out.println("Tabs: " + labels);
		// getCurrentTab is used as an index into labels, so the printed name is right only while
		// each tab gives exactly one shown, non-empty text.
		System.out.println("Selected tab: " + labels.get(tabs.getCurrentTab()));
		System.out.println("It shows: " + texts(main.findViewById(R.id.pager)) + "\n");
	}

	// the texts of the shown TextViews under view
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// isShown also needs every ancestor to be visible, so texts on hidden pages are dropped,
		// as are empty TextViews.
		if (view instanceof TextView && view.isShown()
				&& ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
