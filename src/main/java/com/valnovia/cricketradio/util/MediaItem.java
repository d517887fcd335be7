/*
 * Holds one media entry's page instance id, title, image and URL as a plain bean; the strings
 * start empty rather than null, and the setters store any value unchecked.
 */
package com.valnovia.cricketradio.util;

public class MediaItem {
	
	/**
	 * PageInstanceId and Title are public, so callers can bypass the setters; Url and Image are
	 * reachable only through them.
	 */
	public int PageInstanceId;
	public String Title = "";
	private String Url = "";
	private String Image = "";
	
	public void setTitle(String title) {
		Title = title;
	}
	
	public void setPageinstanceid(int pageinstanceid) {
		PageInstanceId = pageinstanceid;
	}
	
	public void setImage(String image) {
		Image = image;
	}
	
	public void setUrl(String url) {
		Url = url;
	}

	public String getTitle() {
		return Title;
	}
	public int getPageInstanceId() {
		return PageInstanceId;
	}
	public String getImage() {
		return Image;
	}
	public String getUrl() {
		return Url;
	}
}
