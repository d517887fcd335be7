/*
 * Holds a bundle key name and two mutable static values that any class can change.
 */
package com.valnovia.cricketradio;

public final class BundleTags {
	
public static final String LAST_PAGE_ID = "lastPageId";
	
	public static int position = 0;
	public static String pos;
	
	

}
