/*
 * Plain holder for one saved entry: text, source, creation time, string id, numeric row id, image
 * and URL, each with a getter and setter except PageInstanceId.
 */
package com.valnovia.cricketradio;

public class ListfavNames {

	// declare variable here
	public String Data = "";
	/**
	 * Socialmedia, Createdtime and Id stay null until set, whereas Data, Image and Url start
	 * empty.
	 */
	public String Socialmedia ;
	public String Createdtime ;
	public String Id ;
	public int rowid ;
	public int PageInstanceId;
	

	public void setData(String Data) {
		this.Data = Data;
	}
	/**
	 * setFrom and getFrom store and return the source in the Socialmedia field.
	 */
	public void setFrom(String Socialmedia) {
		this.Socialmedia = Socialmedia;
	}
	
	public void setCreatedtime(String Createdtime){
		
		this.Createdtime = Createdtime;
	}
	public void setrowid(int rowid){
		
		this.rowid = rowid;
	}
	public void setId(String Id ){
		
		this.Id = Id;
	}
	public String getId(){
		
		return Id;
	}

    public String Image = "";
    public void setImage(String Image) {
        this.Image = Image;
    }


	public String getData() {
		return Data;
	}
	public String getFrom() {
		return Socialmedia;
	}
	
	
	public String getCreatedtime() {
		return Createdtime;
	}
	public int getrowid() {
		return rowid;
	}
    public String getImage() {
        return Image;
    }

    private String Url = "";
    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        this.Url = url;
    }
}
