/*
 * Shows a network's page screen with a custom action bar: the network name in the centre and a
 * back arrow on the left that closes the activity. The page name and logo come from three fields
 * that subclasses replace.
 */
package com.valnovia.cricketradio;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The artist's page on Instagram, shaped as FBFollowingActivity's header; the back arrow closes
 * it.
 */
public class InstagramFollowingActivity extends Activity {

	/**
	 * These three fields are not final, so a subclass's instance initializer can change them
	 * before onCreate reads them.
	 */
	String network = "INSTAGRAM";
	String page = "exampleartist";
	int logo = R.drawable.instagram_logo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.following);
		ActionBar abar = getActionBar();
		// Inflated with no parent; its layout parameters are supplied when it is set as the custom
		// view below.
		View viewActionBar = getLayoutInflater().inflate(R.layout.actionbar_layout,
				null);
		((TextView) viewActionBar.findViewById(R.id.actionbar_textview))
				.setText(network);
		ImageView imageleftside = (ImageView) viewActionBar
				.findViewById(R.id.imgleft);
		imageleftside.setImageResource(R.drawable.buttoncloseviewleftarrow);
		// INVISIBLE rather than GONE, so the right image still takes its space and the title stays
		// centred.
		viewActionBar.findViewById(R.id.imgright).setVisibility(View.INVISIBLE);
		abar.setCustomView(viewActionBar, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		abar.setDisplayShowCustomEnabled(true);
		abar.setDisplayShowTitleEnabled(false);
		imageleftside.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing the activity returns to whichever screen started it.
				finish();
			}
		});
		((TextView) findViewById(R.id.dalermehndi)).setText(page);
		((ImageView) findViewById(R.id.plus)).setImageResource(logo);
	}
}
