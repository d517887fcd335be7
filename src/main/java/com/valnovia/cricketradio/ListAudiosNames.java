/*
 * Plain holder for one list entry's title, page instance id, id string, image and URL, used
 * through its fields and accessors.
 */
package com.valnovia.cricketradio;

public class ListAudiosNames {

	// declare variable here
	public String Title = "";
	public int PageInstanceId;
	public String MongoId;
	/**
	 * Image and Url start as empty strings, while MongoId stays null until setMongoId is called.
	 */
	private String Image = "";
	

	public String getImage() {
		return Image;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setPageinstanceid(int pageinstanceid) {
		PageInstanceId = pageinstanceid;
	}

	
	public void setImage(String image) {
		this.Image = image;
	}
	
	public String getTitle() {
		return Title;
	}

	public int getPageInstanceId() {
		return PageInstanceId;
	}

	public void setMongoId(String id) {
		MongoId = id;
	}

	public String getMongoId() {
		return MongoId;
	}

	private String Url = "";
	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		this.Url = url;
	}

}
