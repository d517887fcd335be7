/*
 * Holds one row's title, read through getTitle.
 */
package com.valnovia.cricketradio.util;

/**
 * One row of the notifications list: its title.
 */
public class AudioMediaItem {

	public String title;

	public String getTitle() {
		return title;
	}
}
