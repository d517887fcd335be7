/*
 * Owns one MediaPlayer and plays the song PlayerConstants points at. Each start installs the two
 * handlers that Controls and the list adapters post to, and then plays the current song. The
 * change handler replays whatever SONG_NUMBER names at that moment, and the play/pause handler
 * starts or pauses the player. After every change the ongoing notification is rebuilt to match,
 * and its buttons send broadcasts to NotificationBroadcast. onCompletion moves the index on by
 * itself and keeps playing.
 */
package com.valnovia.cricketradio.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.valnovia.cricketradio.Item;
import com.valnovia.cricketradio.R;
import com.valnovia.cricketradio.audioplayer.AudioPlayerActivity;
import com.valnovia.cricketradio.controls.Controls;
import com.valnovia.cricketradio.receiver.NotificationBroadcast;
import com.valnovia.cricketradio.util.PlayerConstants;

/**
 * Plays PlayerConstants.SONGS_LIST[SONG_NUMBER] from its file URL, goes on to the next song at a
 * song's end, and shows the playing song in a notification with its controls.
 */
public class SongService extends Service implements MediaPlayer.OnCompletionListener {

	/**
	 * Static, created in onCreate and set back to null in onDestroy, so it is null whenever no
	 * service instance exists.
	 */
	public static MediaPlayer mp;
	private static final int NOTIFICATION_ID = 1111;
	private static final String CHANNEL_ID = "songs";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mp = new MediaPlayer();
		mp.setOnCompletionListener(this);
	}

	@SuppressLint("HandlerLeak")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Both handlers are created here, on the main thread the service starts on, so their
		// messages are handled there; a later start replaces them.
		PlayerConstants.SONG_CHANGE_HANDLER = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				playSong();
			}
		};
		PlayerConstants.PLAY_PAUSE_HANDLER = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if ("play".equals(msg.obj)) {
					mp.start();
				} else {
					mp.pause();
				}
				newNotification();
			}
		};
		playSong();
		// START_STICKY asks the system to recreate the service after it has been killed.
		return START_STICKY;
	}

	private void playSong() {
		try {
			// reset returns the player to idle, the only state in which setDataSource is allowed,
			// whatever it was doing before.
			mp.reset();
			mp.setDataSource(PlayerConstants.SONGS_LIST.get(
					PlayerConstants.SONG_NUMBER).getImage());
			mp.prepare();
			mp.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		newNotification();
	}

	/**
	 * Repeat plays the same song again, shuffle a random one, otherwise the next one.
	 */
	@Override
	public void onCompletion(MediaPlayer player) {
		int size = PlayerConstants.SONGS_LIST.size();
		// Shuffle wins over repeat; with repeat alone, SONG_NUMBER stays as it is, so the same
		// song plays again.
		if (AudioPlayerActivity.isShuffle) {
			PlayerConstants.SONG_NUMBER = AudioPlayerActivity.rand.nextInt(size);
		} else if (!AudioPlayerActivity.isRepeat) {
			PlayerConstants.SONG_NUMBER = (PlayerConstants.SONG_NUMBER + 1) % size;
		}
		playSong();
		Controls.changeUI();
	}

	private void newNotification() {
		Item song = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
		RemoteViews view = new RemoteViews(getPackageName(),
				R.layout.custom_notification);
		view.setTextViewText(R.id.textSongName, song.getTitle());
		view.setTextViewText(R.id.textAlbumName, "Sample Artist");
		// Exactly one of pause and play is visible, chosen by the player's state at this moment.
		boolean playing = mp.isPlaying();
		view.setViewVisibility(R.id.btnPause, playing ? View.VISIBLE : View.GONE);
		view.setViewVisibility(R.id.btnPlay, playing ? View.GONE : View.VISIBLE);
		view.setOnClickPendingIntent(R.id.btnPlay, broadcast("play"));
		view.setOnClickPendingIntent(R.id.btnPause, broadcast("pause"));
		view.setOnClickPendingIntent(R.id.btnNext, broadcast("next"));
		view.setOnClickPendingIntent(R.id.btnPrevious, broadcast("previous"));
		view.setOnClickPendingIntent(R.id.btnDelete, broadcast("delete"));

		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Channels exist only from Android O; creating an existing channel again leaves it as it
		// is.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
		}
		// Ongoing, so the notification cannot be swiped away while it is shown.
		Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_music).setContent(view)
				.setOngoing(true).build();
		manager.notify(NOTIFICATION_ID, notification);
	}

	// the receiver is named, since an implicit broadcast doesn't reach a manifest receiver
	private PendingIntent broadcast(String action) {
		// All five intents share request code 0 but differ in action, so each one gets its own
		// PendingIntent.
		Intent intent = new Intent("com.celeb.exampleartist." + action).setClass(this,
				NotificationBroadcast.class);
		return PendingIntent.getBroadcast(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public void onDestroy() {
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
				.cancel(NOTIFICATION_ID);
		// Release comes after the cancel; mp is then set to null so no later caller reuses a
		// released player.
		mp.release();
		mp = null;
		super.onDestroy();
	}
}
