/*
 * Holds an access token and its token type as package-visible fields.
 */
package com.valnovia.cricketradio;

public class Authenticated {
	 String access_token;
	    String token_type;
}
