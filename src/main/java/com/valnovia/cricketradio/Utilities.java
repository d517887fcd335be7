/*
 * Maps a playback position to a 0–100 progress value and back, both in the same time unit.
 */
package com.valnovia.cricketradio;

/**
 * Converts between a song's position and the player's progress bar (0 to 100).
 */
public class Utilities {

	public int getProgressPercentage(long currentDuration, long totalDuration) {
		// Example: 30000 of 120000 gives 25.
		return (int) (currentDuration * 100.0 / totalDuration);
	}

	public int progressToTimer(int progress, int totalDuration) {
		// The product is taken in long so large durations don't overflow; 50 of 120000 gives
		// 60000.
		return (int) ((long) progress * totalDuration / 100);
	}
}
