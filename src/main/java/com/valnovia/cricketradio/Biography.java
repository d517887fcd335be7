/*
 * Shows a local HTML page in a web view under a custom action bar titled "BIOGRAPHY". The bar
 * shows a left arrow and hides its right image. The arrow starts TabBarExample with a tab position
 * and a "fromclass" extra instead of finishing this screen. JavaScript is enabled before the asset
 * page loads.
 */
package com.valnovia.cricketradio;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class Biography extends Activity {

	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacypolicy);

		ActionBar abar = getActionBar();
		View viewActionBar = getLayoutInflater().inflate(
				R.layout.actionbar_layout, null);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		TextView textviewTitle = ((TextView) viewActionBar
				.findViewById(R.id.actionbar_textview));
		textviewTitle.setText("BIOGRAPHY");
		ImageView imagerigtside = (ImageView) viewActionBar
				.findViewById(R.id.imgright);
		ImageView imageleftside = (ImageView) viewActionBar
				.findViewById(R.id.imgleft);
		imageleftside.setImageResource(R.drawable.buttoncloseviewleftarrow);
		// INVISIBLE hides the right image but keeps its slot in the inflated bar layout.
		imagerigtside.setVisibility(View.INVISIBLE);
		abar.setCustomView(viewActionBar, params);
		abar.setDisplayShowCustomEnabled(true);
		abar.setDisplayShowTitleEnabled(false);
		abar.setDisplayHomeAsUpEnabled(false);
		abar.setIcon(R.color.opaque);
		abar.setHomeButtonEnabled(false);
		imageleftside.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens a new TabBarExample with tabpos 2 and fromclass "Biography", so this
				// activity stays on the back stack.
				Intent intent = new Intent(Biography.this,
						TabBarExample.class);
				intent.putExtra("tabpos", 2);
				intent.putExtra("fromclass", "Biography");
				startActivity(intent);
			}
		});
		WebView wv = (WebView) findViewById(R.id.webView1);
		wv.getSettings().setJavaScriptEnabled(true);

		// The page comes from the APK's assets folder, so it shows without a network connection.
		wv.loadUrl("file:///android_asset/html/privacypolicy_new.html");
	}

}
