/*
 * Supplies the settings pager with one page, a new SettingsActivity fragment at position 0.
 * getCount reports one page, so the pager requests no other index; any other index would return
 * null.
 */
package com.valnovia.cricketradio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valnovia.cricketradio.SettingsActivity;

public class SettingsTabsPagerAdapter extends FragmentPagerAdapter {


	public SettingsTabsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int index) {

		switch (index) {
		case 0:


			return new SettingsActivity();
		

		}

		return null;
	}

	@Override
	public int getCount() {

		return 1;
	}


}
