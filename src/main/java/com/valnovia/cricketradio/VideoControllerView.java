/*
 * Overlays playback controls at the bottom of an anchor ViewGroup and drives a player through
 * MediaPlayerControl. Each show adds the view to the anchor if needed, refreshes the bar, times
 * and icons, and restarts the hide timer. setMediaPlayer and setAnchorView must both be called
 * first; until then show does nothing.
 */
package com.valnovia.cricketradio;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valnovia.cricketradio.util.UtilFunctions;

/**
 * The video player's controls over its anchor: play/pause, a seek bar with the elapsed and total
 * times, and the full-screen button.
 */
public class VideoControllerView extends FrameLayout {

	/**
	 * What a player must provide for these controls; only part of it is called in this class.
	 */
	public interface MediaPlayerControl {
		void start();

		void pause();

		int getDuration();

		int getCurrentPosition();

		void seekTo(int pos);

		boolean isPlaying();

		int getBufferPercentage();

		boolean canPause();

		boolean canSeekBackward();

		boolean canSeekForward();

		boolean isFullScreen();

		void toggleFullScreen();
	}

	private MediaPlayerControl player;
	private ViewGroup anchor;
	private final ImageButton pauseButton, fullscreenButton;
	private final SeekBar progress;
	private final TextView endTime, currentTime;
	/**
	 * Hiding removes the view from its anchor; the next show adds it back.
	 */
	private final Runnable hider = new Runnable() {
		@Override
		public void run() {
			if (anchor != null) {
				anchor.removeView(VideoControllerView.this);
			}
		}
	};

	public VideoControllerView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.media_controller, this);
		pauseButton = (ImageButton) findViewById(R.id.pause);
		fullscreenButton = (ImageButton) findViewById(R.id.fullscreen);
		progress = (SeekBar) findViewById(R.id.mediacontroller_progress);
		endTime = (TextView) findViewById(R.id.time);
		currentTime = (TextView) findViewById(R.id.time_current);
		pauseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The buttons call the player directly, so setMediaPlayer must come before any
				// tap.
				if (player.isPlaying()) {
					player.pause();
				} else {
					player.start();
				}
				show();
			}
		});
		fullscreenButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				player.toggleFullScreen();
				show();
			}
		});
		// A range of 1000 gives finer seeking than 100 steps.
		progress.setMax(1000);
		progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
				// Only user drags seek; show's own setProgress calls also reach this listener but
				// are ignored. Example: duration 240000 ms and value 250 seek to 60000 ms.
				if (fromUser) {
					player.seekTo((int) ((long) player.getDuration() * value / 1000));
					show();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
	}

	public void setMediaPlayer(MediaPlayerControl player) {
		this.player = player;
	}

	public void setAnchorView(ViewGroup view) {
		anchor = view;
	}

	public void show() {
		show(3000);
	}

	/**
	 * Shows the controls over the anchor with the player's state; they hide after timeout
	 * milliseconds, or stay while timeout is 0.
	 */
	public void show(int timeout) {
		// Both setters must have run; until then show does nothing.
		if (anchor == null || player == null) {
			return;
		}
		// The view is added only when it has no parent, because a view that already has one can't
		// be added again.
		if (getParent() == null) {
			anchor.addView(this, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		}
		int duration = player.getDuration();
		int position = player.getCurrentPosition();
		// A zero or unknown duration leaves the bar where it is rather than dividing by zero;
		// 30000 of 120000 gives 250.
		if (duration > 0) {
			progress.setProgress((int) (1000L * position / duration));
		}
		endTime.setText(UtilFunctions.getDuration(duration));
		currentTime.setText(UtilFunctions.getDuration(position));
		pauseButton.setImageResource(player.isPlaying() ? R.drawable.ic_media_pause
				: R.drawable.ic_media_play);
		fullscreenButton.setImageResource(player.isFullScreen() ? R.drawable.ic_media_fullscreen_shrink
				: R.drawable.ic_media_fullscreen_stretch);
		// Any pending hide is cancelled, so every show restarts the countdown; with a timeout of 0
		// the controls stay until a later show sets one.
		removeCallbacks(hider);
		if (timeout != 0) {
			postDelayed(hider, timeout);
		}
	}
}
