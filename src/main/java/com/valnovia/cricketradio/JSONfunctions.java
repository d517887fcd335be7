/*
 * Fetches a URL with HttpURLConnection, reads the whole body as UTF-8 text and parses it as JSON.
 */
package com.valnovia.cricketradio;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Plain HTTP GETs of the app's JSON documents.
 */
public class JSONfunctions {

	/**
	 * The document at url as a JSONArray, or null when it can't be fetched or read.
	 */
	public static JSONArray getJSONfromURL(String url) {
		try {
			// Any failure, whether a fetch or a parse, is logged and becomes null, so callers must
			// check the result before use.
			return new JSONArray(getJSONfromURLa(url));
		} catch (Exception e) {
			Log.e("JSONfunctions", "Error reading " + url + ": " + e);
			return null;
		}
	}

	/**
	 * The body of the document at url, or null when it can't be fetched.
	 */
	public static String getJSONfromURLa(String url) throws JSONException {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url)
					.openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine strips line endings, so a newline is added back; JSON treats it as
				// whitespace.
				sb.append(line).append('\n');
			}
			reader.close();
			return sb.toString();
		} catch (IOException e) {
			Log.e("JSONfunctions", "Error fetching " + url + ": " + e);
			return null;
		}
	}
}
