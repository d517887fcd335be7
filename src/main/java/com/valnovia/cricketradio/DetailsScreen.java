/*
 * Shows one social media post passed in intent extras: its text with hashtags bolded, its image
 * fetched through Volley, a source icon, and a relative age such as "5 hours ago". The "from"
 * extra picks the branch for facebook, instagram or twitter. The branch sets the icon, the follow
 * screen that the icon and label open, and whether the timestamp is read as seconds or
 * milliseconds. When the device is online, a background task reads two stored ids and posts a
 * screen-view event to the analytics service. The right bar button saves the shown image as a PNG
 * and opens a share chooser. The Volley request queue is created in onCreate and stopped in
 * onDestroy.
 */
package com.valnovia.cricketradio;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailsScreen extends Activity implements View.OnClickListener {
	/**
	 * These spans set the age buckets. Each product used below fits in an int; the largest, 24 *
	 * HOUR_MILLIS, is 86,400,000.
	 */
	private static final int DAY_MILLIS = 86400000;
	private static final int HOUR_MILLIS = 3600000;
	private static final int MINUTE_MILLIS = 60000;
	private static final int SECOND_MILLIS = 1000;
	static String imag;
	String image;
	String image2;
	String date;
	String value;
	ImageView socialmediaicon;
	/**
	 * This is the source name from the intent. Only "facebook", "instagram" and "twitter" match a
	 * branch; any other value leaves the icon, label and date as the layout defines them.
	 */
	String from;;
	/**
	 * Only the twitter branch writes this field. The facebook and instagram branches declare their
	 * own local diff with the opposite sign.
	 */
	long diff;
	BufferedReader in;
	URL yahoo;
	URL img_value = null;;
	String inputLine;
	Bitmap mIcon1;
	String fromclass;
	long instagramtimediff;
	long res;
	Long res2;
	public static com.android.volley.toolbox.ImageLoader imageLoader2;
	public static DisplayImageOptions options;
	String listpos;
	static int h;
	static int w;
	/**
	 * The share handler saves this view's drawing cache, so the shared PNG is whatever the view
	 * shows at that moment, which can be a placeholder.
	 */
	private NetworkImageView feedsimage;

	private com.android.volley.toolbox.ImageLoader volleyimageLoader;

	  /**
	   * This activity owns the queue; onDestroy stops it so pending image requests end with the
	   * screen.
	   */
	  private RequestQueue mRequestQueue;
	@SuppressLint({ "NewApi", "CutPasteId" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar abar = getActionBar();
		View viewActionBar = getLayoutInflater().inflate(
				R.layout.actionbar_layout, null);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		// The analytics report starts before the layout is set and runs apart from the UI; it
		// starts only when AppStatus reports the device online.
		if (AppStatus.getInstance(DetailsScreen.this).isOnline()) {
		myAsyncTask myWebFetch = new myAsyncTask();
		myWebFetch.execute();
		}
		ImageView imagerigtside = (ImageView) viewActionBar
				.findViewById(R.id.imgright);
		ImageView imageleftside = (ImageView) viewActionBar
				.findViewById(R.id.imgleft);
		imageleftside.setImageResource(R.drawable.buttoncloseviewleftarrow);
		imagerigtside.setImageResource(R.drawable.ic_share);
		abar.setCustomView(viewActionBar, params);
		abar.setDisplayShowCustomEnabled(true);
		abar.setDisplayShowTitleEnabled(false);
		abar.setDisplayHomeAsUpEnabled(false);
		abar.setIcon(R.color.opaque);
		abar.setHomeButtonEnabled(false);
		setContentView(R.layout.detailsscreen);
		mRequestQueue = Volley.newRequestQueue(this);

		
		    // The queue has to exist before the image loader is built on it. Fetched bitmaps are
		    // kept in a memory cache sized by BitmapLruCache's default.
		    volleyimageLoader = new com.android.volley.toolbox.ImageLoader(mRequestQueue,
		            new BitmapLruCache(BitmapLruCache.getDefaultLruCacheSize()));

		// On API 10 and above this lifts thread-policy checks, so the PNG write done on the main
		// thread in the share handler isn't flagged.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// These are Universal Image Loader options with placeholder drawables for loading, empty
		// URI and failure, plus memory and disk caching. RGB_565 stores two bytes per pixel
		// instead of four. The options go into a public static field.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		Intent intent = getIntent();
		// getExtras() returns null when the intent carries no extras, so this screen must be
		// started with extras.
		Bundle extras = getIntent().getExtras();
		value = intent.getStringExtra("content");
		image = intent.getStringExtra("image");
		date = intent.getStringExtra("date");
		from = intent.getStringExtra("from");
		fromclass = extras.getString("fromclass");
		TextView valu = (TextView) findViewById(R.id.value);
		// Highlight hashtags in bold black
		Pattern p = Pattern.compile("(#[A-Za-z0-9_-]+)");
		// value must be non-null. Each hashtag made of letters, digits, underscores or hyphens is
		// wrapped in bold black markup. For example, "#worldcup tonight" becomes "<b><font
		// color='#000000'>#worldcup</font></b> tonight" before Html.fromHtml renders it.
		Matcher m = p.matcher(value);
		String s2 = m.replaceAll("<b><font color='#000000'>$0</font></b>");

		valu.setText(Html.fromHtml(s2));

		h = getResources().getDisplayMetrics().heightPixels;
		w = getResources().getDisplayMetrics().widthPixels;

		TextView datecreated = (TextView) findViewById(R.id.createddate);
		final TextView dalermindiid = (TextView) findViewById(R.id.dalermindiid);
		this.socialmediaicon = (ImageView) findViewById(R.id.icon);
		this.feedsimage = (NetworkImageView) findViewById(R.id.feedimage);
		feedsimage.setImageUrl(image, volleyimageLoader);
		// A null from throws NullPointerException here. In each branch, the icon and the label
		// both open the same follow screen and tag it with fromclass "DetailsScreen".
		if (from.equals("facebook")) {
			socialmediaicon.setImageResource(R.drawable.fbsmallicon);
			dalermindiid.setText("cricketradio");
			socialmediaicon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(DetailsScreen.this,
							FBFollowingActivity.class);
					i.putExtra("fromclass", "DetailsScreen");
					startActivity(i);
				}
			});
			dalermindiid.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(DetailsScreen.this,
							FBFollowingActivity.class);
					i.putExtra("fromclass", "DetailsScreen");
					startActivity(i);
				}
			});

			Calendar calendar = Calendar.getInstance();
			TimeZone tz = TimeZone.getDefault();
			calendar.add(Calendar.MILLISECOND,
					tz.getOffset(calendar.getTimeInMillis()));

			// Facebook dates are in seconds
			Date currTime = new Date(Long.valueOf(date) * 1000);

			// Both the post time and now are epoch milliseconds, so the device time zone doesn't
			// change the age shown.
			long now = System.currentTimeMillis();
			Date d1 = new Date(now);
			Date d2 = currTime;
			// diff is negative for a past post, so -diff is the elapsed time. A future timestamp
			// makes -diff negative and falls into "just now".
			long diff = d2.getTime() - d1.getTime();
			// For example, 30 minutes gives 1,800,000, which is under 3,000,000, so the text is
			// "30 minutes ago". 70 minutes falls between 50 and 90 minutes and gives "an hour
			// ago". 100 minutes gives 6,000,000 / 3,600,000 = 1, so the text is "1 hours ago".
			if (-diff < MINUTE_MILLIS) {
				datecreated.setText("just now");
			} else if (-diff < 2 * MINUTE_MILLIS) {
				datecreated.setText("a minute ago");
			} else if (-diff < 50 * MINUTE_MILLIS) {
				datecreated.setText(-diff / MINUTE_MILLIS + " minutes ago");
			} else if (-diff < 90 * MINUTE_MILLIS) {
				datecreated.setText("an hour ago");
			} else if (-diff < 24 * HOUR_MILLIS) {
				datecreated.setText(-diff / HOUR_MILLIS + " hours ago");
			} else {
				// Whole days, so 36 h shows "1 days ago", as for the other two sources.
				datecreated.setText(-diff / DAY_MILLIS + " days ago");
			}
		} else if (from.equals("instagram")) {
			socialmediaicon.setImageResource(R.drawable.instagramsmallicon);
			dalermindiid.setText("cricketradio");
			socialmediaicon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(DetailsScreen.this,
							InstagramFollowingActivity.class);
					i.putExtra("fromclass", "DetailsScreen");
					startActivity(i);
				}
			});
			dalermindiid.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(DetailsScreen.this,
							InstagramFollowingActivity.class);
					i.putExtra("fromclass", "DetailsScreen");
					startActivity(i);
				}
			});

			Calendar calendar = Calendar.getInstance();
			TimeZone tz = TimeZone.getDefault();
			calendar.add(Calendar.MILLISECOND,
					tz.getOffset(calendar.getTimeInMillis()));

			// Instagram dates are in seconds
			Date currTime = new Date(Long.valueOf(date) * 1000);

			long now = System.currentTimeMillis();
			Log.e("res instg", "" + res);

			Date d1 = new Date(now);

			Date d2 = currTime;
			long diff = d2.getTime() - d1.getTime();

			// These are the same buckets as the facebook branch, over the same sign convention.
			if (-diff < MINUTE_MILLIS) {
				datecreated.setText("just now");
			} else if (-diff < 2 * MINUTE_MILLIS) {
				datecreated.setText("a minute ago");
			} else if (-diff < 50 * MINUTE_MILLIS) {
				datecreated.setText(-diff / MINUTE_MILLIS + " minutes ago");
			} else if (-diff < 90 * MINUTE_MILLIS) {
				datecreated.setText("an hour ago");
			} else if (-diff < 24 * HOUR_MILLIS) {
				datecreated.setText(-diff / HOUR_MILLIS + " hours ago");
			} else {
				datecreated.setText(-diff / DAY_MILLIS + " days ago");
			}

		} else if (from.equals("twitter")) {
			socialmediaicon.setImageResource(R.drawable.twittersmallicon);
			dalermindiid.setText("cricketradio");
			socialmediaicon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(DetailsScreen.this,
							TwitterFollowingActivity.class);
					i.putExtra("fromclass", "DetailsScreen");
					startActivity(i);
				}
			});
			dalermindiid.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(DetailsScreen.this,
							TwitterFollowingActivity.class);
					i.putExtra("fromclass", "DetailsScreen");
					startActivity(i);
				}
			});

			Calendar calendar = Calendar.getInstance();
			TimeZone tz = TimeZone.getDefault();
			calendar.add(Calendar.MILLISECOND,
					tz.getOffset(calendar.getTimeInMillis()));
			// Twitter dates are in milliseconds
			Date currTime = new Date(Long.valueOf(date));

			long now = System.currentTimeMillis();
			Date d1 = new Date(now);
			Date d2 = currTime;
			// This branch flips the sign as it assigns, so the thresholds compare diff directly.
			// For example, a post three days old gives 259,200,000 / 86,400,000 = "3 days ago".
			diff = -(d2.getTime() - d1.getTime());
			if (diff < MINUTE_MILLIS) {
				datecreated.setText("just now");
			} else if (diff < 2 * MINUTE_MILLIS) {
				datecreated.setText("a minute ago");
			} else if (diff < 50 * MINUTE_MILLIS) {
				datecreated.setText(diff / MINUTE_MILLIS + " minutes ago");
			} else if (diff < 90 * MINUTE_MILLIS) {
				datecreated.setText("an hour ago");
			} else if (diff < 24 * HOUR_MILLIS) {
				datecreated.setText(diff / HOUR_MILLIS + " hours ago");
			} else {
				datecreated.setText(diff / DAY_MILLIS + " days ago");
			}
		}

		// The left arrow uses this activity's onClick, which goes back.
		imageleftside.setOnClickListener(this);
		imagerigtside.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("SdCardPath")
			@Override
			public void onClick(View v) {
				// Turning on the drawing cache gives a bitmap of the image at its on-screen size,
				// not the source file.
				feedsimage.setDrawingCacheEnabled(true);
				Bitmap bitmap = feedsimage.getDrawingCache();

				FileOutputStream ostream = null;
				File file = null;
				String fname = "filename";
				// The file is written to a "lite" folder under external storage as filename.png.
				// The name is fixed, so each share replaces the previous image.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					File dir = new File(Environment
							.getExternalStorageDirectory(), "lite");

					if (!dir.exists())
						dir.mkdirs();
					file = new File(dir.getAbsolutePath() + File.separator
							+ fname + ".png");
					if (file.exists()) {
						file.delete();
					} else {
						file = new File(dir.getAbsolutePath() + File.separator
								+ fname + ".png");
					}
				}

				// With no mounted storage, or a file that can't be opened, nothing is written, but
				// the share is still sent.
				if (file != null) {
					try {
						ostream = new FileOutputStream(file);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}

				if (ostream != null) {
					// PNG is lossless, so Bitmap.compress ignores the quality value of 100.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
					try {
						ostream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// The post text goes in EXTRA_TEXT and the image as a stream URI given by a fixed
				// file path. The chooser lets the user pick the receiving app.
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				Uri phototUri = Uri.parse("file:///sdcard/lite/filename.png");
				shareIntent.setType("image/*");
				shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, value);
				shareIntent.putExtra(Intent.EXTRA_STREAM, phototUri);
				shareIntent.putExtra(android.content.Intent.EXTRA_TITLE,
						"cricketradio");
				startActivity(Intent.createChooser(shareIntent, "Share Image"));

			}
		});
	}

	/**
	 * Only doInBackground does work; the pre and post hooks just call super.
	 */
	class myAsyncTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// This URL has empty ids. The request actually sent is built inside
			// postToURLContentScreens from stored ids.
			String url3 = "http://stats.example/analytics/regAppEvent?" + "mobiid=" + "" + "&uapid="
					+ "" + "&uaevent=" + "";

			DefaultHttpClient httpClient = new DefaultHttpClient();
			try {

				postToURLContentScreens(url3, httpClient);

			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Every listed exception is caught and printed, so the shutdown runs after success or
			// any of those failures, and a failed report never reaches the UI.
			httpClient.getConnectionManager().shutdown();

			return null;
		}

	}

	// Reads the stored ids and reports the screen view to the analytics service
	private String postToURLContentScreens(String url3,
			DefaultHttpClient httpClient) throws IOException,
			IllegalStateException, UnsupportedEncodingException,
			RuntimeException, JSONException {

		String moid = null;
		String userappid = null;

		// Each id comes from a private app file, with its lines joined without separators. If a
		// file can't be opened or read, that id stays null. An empty file yields an empty string,
		// and that empty string is still sent.
		try {
			BufferedReader input = new BufferedReader((new InputStreamReader(
					openFileInput("R.drawable.userappidfile"))));
			StringBuffer datax = new StringBuffer();
			{
				String line = null;
				while ((line = input.readLine()) != null) {
					datax.append(line);
				}
				input.close();
				userappid = datax.toString();
			}
		} catch (Exception e) {

		}
		try {
			BufferedReader input = new BufferedReader((new InputStreamReader(
					openFileInput("R.drawable.analyticidfile"))));
			StringBuffer datax1 = new StringBuffer();
			{
				String line = null;
				while ((line = input.readLine()) != null) {
					datax1.append(line);
				}
				input.close();
				moid = datax1.toString();
			}
		} catch (Exception e) {

		}

		String Screenname = "UpdatesDetailedView";
		String encodedScreenname = null;
		try {
			encodedScreenname = URLEncoder.encode(Screenname, "UTF-8");
		} catch (UnsupportedEncodingException e1) {

			e1.printStackTrace();
		}
		// The event is posted only when both ids were read. "UpdatesDetailedView" has no
		// characters that need escaping, so encoding leaves it unchanged.
		if (null != moid && null != userappid) {
			Log.e("moididddddddddddddddddddddd", moid);
			String url = "http://stats.example/analytics/regAppEvent?" + "mobiid=" + moid + "&uapid="
					+ userappid + "&uaevent=" + encodedScreenname;

			try {
				// Online status is checked again here, because the report runs later than the
				// check in onCreate.
				if (AppStatus.getInstance(DetailsScreen.this).isOnline()) {
					postToURLres(url, httpClient);

				}

			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();

			} catch (RuntimeException e) {

				e.printStackTrace();
			} catch (JSONException e) {

				e.printStackTrace();
			}

		}

		return moid.toString();
	}

	private String postToURLres(String url3, DefaultHttpClient httpClient)
			throws IOException, IllegalStateException,
			UnsupportedEncodingException, RuntimeException, JSONException {
		// The POST has no body; the ids and event name travel in the query string.
		HttpPost postRequest3 = new HttpPost(url3);
		postRequest3.setHeader("Accept", "application/json");
		postRequest3.setHeader("Content-Type",
				"application/x-www-form-urlencoded;charset=UTF-8");

		HttpResponse response3 = httpClient.execute(postRequest3);

		// Any status other than 200 becomes a RuntimeException carrying the code, which the caller
		// catches.
		if (response3.getStatusLine().getStatusCode() != 200) {
			throw new RuntimeException("Failed : HTTP error code : "
					+ response3.getStatusLine().getStatusCode());
		}

		// Response lines are echoed to standard output and joined without newlines.
		BufferedReader br = new BufferedReader(new InputStreamReader(response3
				.getEntity().getContent()));
		StringBuffer totalOutput = new StringBuffer();

		String output;
		System.out.println("Output from Server .... \n");
		while ((output = br.readLine()) != null) {
			System.out.println(output);
			totalOutput.append(output);
		}
		br.close();

		// A body that isn't JSON or has no service_res is ignored, and the raw body is returned
		// either way.
		try {
			JSONObject jsonStr = new JSONObject(totalOutput.toString());
			jsonStr.getString("service_res");
		} catch (Exception de) {

		}

		return totalOutput.toString();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue cancels outstanding Volley requests tied to this screen.
		mRequestQueue.stop();
	}

	@Override
	public void onClick(View v) {
		// Only the left arrow is registered with this listener, so every click here behaves like
		// the back key.
		super.onBackPressed();
	}

}
