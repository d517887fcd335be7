/*
 * Fetches url through JSONfunctions and parses the body as one JSON object, throwing JSONException
 * on malformed text.
 */
package com.valnovia.cricketradio;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

	/**
	 * The document at url as a JSONObject.
	 */
	public static JSONObject getJSONFromUrl(String url) throws JSONException {
		return new JSONObject(JSONfunctions.getJSONfromURLa(url));
	}
}
