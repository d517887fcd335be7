/*
 * Chooses the gallery pager's pages from two static fields of GallerySampMainActivity. Position 0
 * is always the photo grid and position 1 the video grid. A third page,
 * JsonVideoImageGridActivity, is added only when countryName is set and appears in the text of
 * jsonArray. getItem and getCount each work out this same test, so the two must keep the same
 * condition for the pager to get a fragment at every counted position. Positions the chosen case
 * does not list return null.
 */
package com.valnovia.cricketradio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.valnovia.cricketradio.FeedsPhotosGridActivity;
import com.valnovia.cricketradio.FeedsVideoImageGridActivity;
import com.valnovia.cricketradio.GallerySampMainActivity;
import com.valnovia.cricketradio.JsonVideoImageGridActivity;

public class GalleryTabsPagerAdapter extends FragmentPagerAdapter {


	public GalleryTabsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int index) {
		
		if(GallerySampMainActivity.countryName!=null)
		{
			Log.e("jsonArray.toString()", ""+GallerySampMainActivity.jsonArray.toString());
			// This is a plain substring test on the serialised array. For example, a countryName
			// of "Ind" matches any key or value text that contains those letters.
			if(GallerySampMainActivity.jsonArray.toString().contains(GallerySampMainActivity.countryName))
			{
				Log.e("aqwertss", "dsdsdsdsddsd");
				switch (index) {
				case 0:


					return new FeedsPhotosGridActivity();
				case 1:


					return new FeedsVideoImageGridActivity();
				case 2:


					return new JsonVideoImageGridActivity();


				}
			}
			else
			{
				Log.e("sddssdsdds", "adasddasdasdaadad");
				switch (index) {
				case 0:


					return new FeedsPhotosGridActivity();
				case 1:


					return new FeedsVideoImageGridActivity();

				

				}
			}
			
		}
		else
		{
			Log.e("fsffsfffsddsfsffsfsfsffsfd", "wwerrwewrrrwwrewrewrewewr");
			switch (index) {
			case 0:


				return new FeedsPhotosGridActivity();
			case 1:


				return new FeedsVideoImageGridActivity();

			

			}


		}
		return null;
	}

	@Override
	public int getCount() 
	{
		// The count starts at two pages and becomes three only under the same test that getItem
		// uses for its third page.
		int count = 2;
		
		if(GallerySampMainActivity.countryName!=null)
		{
			Log.e("jsonArray.toString()", ""+GallerySampMainActivity.jsonArray.toString());
			if(GallerySampMainActivity.jsonArray.toString().contains(GallerySampMainActivity.countryName))
			{
				count = 3;
				
			}
		}

		return count;
	}


}
