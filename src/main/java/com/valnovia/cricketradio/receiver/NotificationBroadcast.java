/*
 * Turns media-button key presses and this app's own action broadcasts into calls on Controls, so
 * headset buttons and notification actions share one play, pause, next and previous path.
 * Play/pause toggling reads the shared PlayerConstants.SONG_PAUSED flag, while the delete action
 * stops SongService and then opens AudioPlayerActivity.
 */
package com.valnovia.cricketradio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.valnovia.cricketradio.audioplayer.AudioPlayerActivity;
import com.valnovia.cricketradio.controls.Controls;
import com.valnovia.cricketradio.service.SongService;
import com.valnovia.cricketradio.util.PlayerConstants;

public class NotificationBroadcast extends BroadcastReceiver {

	/**
	 * Receives notification broadcast from notification panel and media buttons
	 * and calls the appropriate media actions.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
			KeyEvent event = (KeyEvent) intent
					.getExtras().get(Intent.EXTRA_KEY_EVENT);
			// One press sends a down and an up event, so acting on both would toggle twice.
			if (event.getAction() != KeyEvent.ACTION_DOWN)
				return;
			
			// Key codes not listed below are ignored.
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_HEADSETHOOK:
			case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
				// SONG_PAUSED false means audio is playing, so the button pauses it; true resumes.
				if(!PlayerConstants.SONG_PAUSED){
					Controls.pauseControl(context);
				}
				else{
					Controls.playControl(context);
				}
				break;

			case KeyEvent.KEYCODE_MEDIA_NEXT:
				Log.d("TAG", "TAG: KEYCODE_MEDIA_NEXT");
				Controls.nextControl(context);
				break;

			case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
				Log.d("TAG", "TAG: KEYCODE_MEDIA_PREVIOUS");
				Controls.previousControl(context);
				break;
			}
		} else if (intent.getAction().equals("com.celeb.exampleartist.play")) {
			Controls.playControl(context);

		} else if (intent.getAction().equals("com.celeb.exampleartist.pause")) {
			Controls.pauseControl(context);

		} else if (intent.getAction().equals("com.celeb.exampleartist.next")) {
			Controls.nextControl(context);

		} else if (intent.getAction().equals("com.celeb.exampleartist.delete")) {
			Intent intent_stop = new Intent(context, SongService.class);
			context.stopService(intent_stop);
			Intent iNtent = new Intent(context, AudioPlayerActivity.class);
			// A receiver's context is not an activity, so the new activity needs its own task.
			iNtent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(iNtent);

		} else if (intent.getAction().equals("com.celeb.exampleartist.previous")) {
			Controls.previousControl(context);
		}

	}

	/**
	 * Gives the fully qualified class name.
	 */
	public String ComponentName() {
		return this.getClass().getName();
	}
}
