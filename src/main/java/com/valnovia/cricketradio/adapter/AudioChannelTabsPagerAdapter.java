/*
 * Supplies the audio channel pager with one page, a new AudioStreamingMp3Player fragment at
 * position 0. getCount reports one page, so the pager asks for no other index; any other index
 * returns null.
 */
package com.valnovia.cricketradio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valnovia.cricketradio.AudioStreamingMp3Player;

public class AudioChannelTabsPagerAdapter extends FragmentPagerAdapter {


	public AudioChannelTabsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int index) {

		switch (index) {
		case 0:


			return new AudioStreamingMp3Player();
		

		}

		return null;
	}

	@Override
	public int getCount() {

		return 1;
	}


}
