/*
 * Replaces the shadow's start so that calling start on a player with no source does nothing, while
 * every other call keeps the shadow's behaviour.
 */
package com.valnovia.cricketradio;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The device's media player, as Robolectric shadows it, but a player that has never been given a
 * source ignores start(), as a device's does instead of failing.
 */
@Implements(MediaPlayer.class)
public class DeviceMediaPlayer extends ShadowMediaPlayer {

	@Override
	@Implementation
	protected void start() {
		// The only case skipped is a player still idle with no data source.
		if (getState() != State.IDLE || getDataSource() != null) {
			super.start();
		}
	}
}
