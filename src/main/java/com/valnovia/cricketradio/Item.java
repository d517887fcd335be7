/*
 * A bean for one song, filled by SplashActivity.loadSongs and shown by the player screens.
 */
package com.valnovia.cricketradio;

/**
 * One song of a catalogue album. The image holds the song's file URL, as the album lists store
 * contentFile there; the duration is the catalogue's text, such as "00:03:45".
 */
public class Item {

	private String image;
	private String title;
	private String duration;
	private String albumart;
	/**
	 * Set by loadSongs; no getter reads it back.
	 */
	private int trackno;

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage() {
		return image;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setduration(String duration) {
		this.duration = duration;
	}

	public String getduration() {
		return duration;
	}

	public void setTrackno(int trackno) {
		this.trackno = trackno;
	}

	public void setalbumart(String albumart) {
		this.albumart = albumart;
	}

	public String getalbumart() {
		return albumart;
	}
}
