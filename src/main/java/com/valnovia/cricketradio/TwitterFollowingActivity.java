/*
 * Reuses the Instagram page's screen, setting other network, page and logo values in an instance
 * initializer that runs before onCreate reads them.
 */
package com.valnovia.cricketradio;

/**
 * The artist's page on Twitter, shaped as the Instagram one.
 */
public class TwitterFollowingActivity extends InstagramFollowingActivity {

	{
		network = "TWITTER";
		page = "@exampleartist";
		logo = R.drawable.twit;
	}
}
