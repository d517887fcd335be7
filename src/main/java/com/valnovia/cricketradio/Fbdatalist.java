/*
 * A plain holder for one feed post, filled by SplashActivity.loadFeeds and read by the gallery's
 * photo grid.
 */
package com.valnovia.cricketradio;

/**
 * One post of the social feed: its id, text, image URL, source (facebook, instagram or twitter),
 * created time as the feed gives it, and the id of the object it belongs to.
 */
public class Fbdatalist {

	private String id;
	private String title;
	private String image;
	private String from;
	/**
	 * Public, like object_id; FeedsPhotosGridActivity reads object_id straight from the field,
	 * since it has no getter.
	 */
	public String CreatedTime;
	public String object_id;

	public Fbdatalist(String id, String title, String image, String from,
			String createdTime, String objectId) {
		this.id = id;
		this.title = title;
		this.image = image;
		this.from = from;
		this.CreatedTime = createdTime;
		this.object_id = objectId;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getFrom() {
		return from;
	}

	public String getCreatedTime() {
		return CreatedTime;
	}
}
