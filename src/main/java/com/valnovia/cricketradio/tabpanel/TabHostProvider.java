/*
 * Abstract base that keeps an Activity and builds a TabView per tag.
 */
package com.valnovia.cricketradio.tabpanel;

import android.app.Activity;

public abstract class TabHostProvider {
	public Activity context;

	public TabHostProvider(Activity context) {
		this.context = context;
	}

	public abstract TabView getTabHost(String tag);
}
