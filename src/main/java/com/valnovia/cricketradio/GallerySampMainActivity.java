/*
 * Shows the gallery's tab pages in a ViewPager driven by GalleryTabsPagerAdapter. It records the
 * device country, so that the pages can match it against the video catalogue kept in jsonArray.
 */
package com.valnovia.cricketradio;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.valnovia.cricketradio.adapter.GalleryTabsPagerAdapter;

import org.json.JSONArray;

/**
 * The gallery: Photos and Videos, and Clips where the video catalogue names the device's country.
 */
public class GallerySampMainActivity extends FragmentActivity {

	// the video catalogue, loaded by SplashActivity
	public static JSONArray jsonArray;
	/**
	 * Static, so the gallery's fragments can read it without a reference to this activity; it is
	 * set again on every onCreate.
	 */
	public static String countryName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sampactivity_main);
		// The country of the configuration's locale, named in the language of the default locale.
		countryName = getResources().getConfiguration().locale.getDisplayCountry();
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new GalleryTabsPagerAdapter(getSupportFragmentManager()));
	}
}
