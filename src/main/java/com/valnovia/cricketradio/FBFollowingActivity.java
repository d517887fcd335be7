/*
 * Shows a follow screen with a like button for one social page, and posts one analytics event in
 * the background when the device is online. onCreate builds a custom action bar, puts a header
 * holding the like view above a list, and gives that list MyAdapter1, which draws a single follow
 * row from the one-entry fbList. MyAdapter renders feed posts from the shared
 * SplashActivity.fbList: a relative time, a cut-down title with bolded hashtags, a favourite star
 * stored in the flash_cards table, image sharing, and a tap that opens the details screen. Row
 * fields such as feeds_id, newfeeds_id, feeds_data, share and addfavrt are overwritten by every
 * getView call, so each click handler reads its own values again from its captured position. The
 * analytics path runs myAsyncTask, then postToURLContentScreens, then postToURLres on one shared
 * HTTP client.
 */
package com.valnovia.cricketradio;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.facebook.Settings;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LikeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Is its own click listener (see onClick) and owns the Volley queue that loads feed images for the
 * rows.
 */
@SuppressLint("NewApi")
public class FBFollowingActivity extends Activity implements OnClickListener {
	String results = null;
	String resultsold = null;
	MyAdapter adapter = null;
	/**
	 * Raw list with one blank entry; MyAdapter1 uses it as its backing data, so the list shows
	 * exactly one row under the header.
	 */
	List fbList = null;
	JSONObject json, jsonfb, jsontwitter, jsonobject;
	JSONArray json2, json2twr;
	int count;
	/**
	 * Shared by getView and the favourite handlers; whichever row last set them decides what a
	 * handler reads.
	 */
	String feeds_id, newfeeds_id, feeds_data;
	private TextView follow;
	private TextView dalermehndi;
	private ImageView plus;
	FileOutputStream ostream;

	ImageView share, addfavrt;
	private NetworkImageView feedsimage;
	ImageView socialmediaimage;
	private com.android.volley.toolbox.ImageLoader volleyimageLoader;
	private RequestQueue mRequestQueue;
	static final String LOG_TAG = "rnc";
	static final String ScreenName = "exampleartist";
	private static final String TAG = "FBLike";
	/**
	 * Reassigned on every MyAdapter.getView call; the row click listener is attached to the view
	 * assigned in that call.
	 */
	View rowView;
	Bitmap bitmap;
	String imag;
	/**
	 * Relative-time units for the feed rows; for example DAY_MILLIS is 24 × 60 × 60 × 1000 =
	 * 86,400,000.
	 */
	private static final int SECOND_MILLIS = 1000;
	private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
	private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
	private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

	private ListActivity activity;
	ListView mediaListView;
	ListView list;
	List<String> allNames = new ArrayList<String>();
	String name, picture, nametwr, picturetwr, result = null, resultfollow = null;
	String id;
	JSONObject actor, actortwr;
	int idcount;
	DisplayImageOptions options;
	/**
	 * Gives access to the flash_cards table that stores favourites keyed by MongoId.
	 */
	SqlLiteHelper sql;
	Cursor cur = null;
	/**
	 * Rebuilt on each getView from every MongoId in flash_cards, then checked to choose the star's
	 * initial colour.
	 */
	ArrayList fbpage_fav;
	UiLifecycleHelper uiHelper;
	LikeView likeView;
	String fromclass;
	StringBuilder sb;
	StringBuilder stringBuilder;

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatesactivity_main);
		// The queue must exist before the image loader that wraps it; onDestroy stops it.
		mRequestQueue = Volley.newRequestQueue(this);
		volleyimageLoader = new com.android.volley.toolbox.ImageLoader(
				mRequestQueue, new BitmapLruCache(
						BitmapLruCache.getDefaultLruCacheSize()));

		// The analytics post starts only when AppStatus reports a connection; offline, no event is
		// sent for this screen.
		if (AppStatus.getInstance(this).isOnline()) {
			myAsyncTask myWebFetch = new myAsyncTask();
			myWebFetch.execute();
		}

		Intent i = getIntent();
		Bundle extras = i.getExtras();
		if (extras != null) {
			// fromclass stays null when the activity starts without extras.
			fromclass = extras.getString("fromclass");
		}
		// The SDK is initialised before the layout that holds the LikeView is inflated further
		// down.
		Settings.sdkInitialize(this);
		// This lifts every StrictMode check on the main thread; the share click fetches its bitmap
		// in the background.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		final ActionBar abar = getActionBar();

		View viewActionBar = getLayoutInflater().inflate(
				R.layout.actionbar_layout, null);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		ImageView imagerigtside = (ImageView) viewActionBar
				.findViewById(R.id.imgright);
		ImageView imageleftside = (ImageView) viewActionBar
				.findViewById(R.id.imgleft);
		imageleftside.setImageResource(R.drawable.buttoncloseviewleftarrow);
		imagerigtside.setImageResource(R.drawable.ic_share);

		// The custom view, centred and stretched to the bar's height, takes the place of the
		// hidden title.
		abar.setCustomView(viewActionBar, params);
		abar.setDisplayShowCustomEnabled(true);
		abar.setDisplayShowTitleEnabled(false);
		abar.setDisplayHomeAsUpEnabled(false);
		abar.setIcon(R.color.opaque);

		Drawable colorDrawable = getResources().getDrawable(R.drawable.strip);
		abar.setBackgroundDrawable(colorDrawable);
		abar.setHomeButtonEnabled(false);

		// The left arrow closes the screen.
		imageleftside.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

		// Shares a plain-text invitation with the store link, built from this app's package name.
		imagerigtside.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"\n Hi,"
										+ "\nI really liked this cool App from Examplesoft. Check this out!!"
										+ "\n\nhttps://play.google.com/store/apps/details?id="
										+ getPackageName() + "&hl=en");
				shareIntent.putExtra(Intent.EXTRA_TITLE, "Cricket Radio");
				startActivity(Intent.createChooser(shareIntent, "Choose"));
			}
		});

		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// The helper has to exist before any MyAdapter row queries or changes favourites.
		sql = new SqlLiteHelper(FBFollowingActivity.this,
				SqlLiteHelper.databaseName);

		LayoutInflater vi = getLayoutInflater();
		View rootView = vi.inflate(R.layout.fbfollowing, null);
		dalermehndi = (TextView) rootView.findViewById(R.id.dalermehndi);

		// The header label is fixed text, not loaded from the feed.
		dalermehndi.setText("ExamplePage");

		plus = (ImageView) rootView.findViewById(R.id.plus);
		LikeView likeView = (LikeView) rootView.findViewById(R.id.like_view);
		// Offline, the like view gets no object id and the user sees an alert instead; the
		// foreground colour is set in both cases.
		if (CommonUtilities.isOnline(getApplicationContext())) {

			likeView.setObjectId("https://www.facebook.com/ExamplePage/");
		} else {
			CommonUtilities.Alert(FBFollowingActivity.this,
					getString(R.string.app_name),
					getString(R.string.toast_no_internet));
		}

		likeView.setForegroundColor(Color.YELLOW);

		// The lookup can return null when the layout has no such id, which is why the header and
		// adapter steps are guarded below.
		mediaListView = (ListView) findViewById(R.id.listViewupdates);

		fbList = new ArrayList<String>();

		fbList.add(" ");

		// This local adapter is separate from the adapter field, which stays null.
		MyAdapter1 adapter = new MyAdapter1(this);

		if (mediaListView != null) {

			// The header goes in before the adapter; older ListView versions reject it after.
			mediaListView.addHeaderView(rootView);
			mediaListView.setAdapter(adapter);

			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the image queue so no further image requests are dispatched once the activity is
		// gone.
		mRequestQueue.stop();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on so a like started from the LikeView can finish when control comes
		// back.
		LikeView.handleOnActivityResult(this, requestCode, resultCode, data);
		Log.i(TAG, "OnActivityResult...");
	}

	@Override
	public void onClick(View v) {
		// Used when the activity itself is the listener: it goes back and then finishes.
		super.onBackPressed();
		finish();
	}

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

			// Holds empty ids; postToURLContentScreens replaces it only when both stored ids can
			// be read.
			String url3 = "http://analytics.example/analytics/regAppEvent?mobiid="
					+ "" + "&uapid=" + "" + "&uaevent=";

			DefaultHttpClient httpClient = new DefaultHttpClient();

			try {
				// Every listed exception is only printed, so a failed post never reaches the UI.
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
			// Runs after the try/catch, so the client's connections are released whether or not
			// the post succeeded.
			httpClient.getConnectionManager().shutdown();

			return null;
		}

	}

	/**
	 * Reads the two stored ids from private files and, when both are present and the device is
	 * online, posts a screen-view event for "SocialView".
	 */
	private String postToURLContentScreens(String url,
			DefaultHttpClient httpClient) throws IOException,
			IllegalStateException, UnsupportedEncodingException,
			RuntimeException, JSONException {
		String moid = null, userappid = null;

		try {
			// Lines are joined with no separator, so a file with two lines yields a single string;
			// if the read fails, userappid stays null.
			BufferedReader input = new BufferedReader(new InputStreamReader(
					this.openFileInput("R.drawable.userappidfile")));
			StringBuffer buffer = new StringBuffer();
			String line;
			while ((line = input.readLine()) != null)
				buffer.append(line);
			input.close();
			userappid = buffer.toString();

		} catch (Exception exec) {
		}

		try {
			BufferedReader input = new BufferedReader(new InputStreamReader(
					this.openFileInput("R.drawable.analyticidfile")));
			StringBuffer buffer = new StringBuffer();
			String line;
			while ((line = input.readLine()) != null)
				buffer.append(line);
			input.close();
			moid = buffer.toString();

		} catch (Exception exec) {
			// A failed read leaves moid null, which blocks the post below.
			moid = null;
		}

		String Screenname = "SocialView";

		String encodedScreenname = null;

		try {
			// The fixed name "SocialView" has no characters to escape, so encoding leaves it
			// unchanged.
			encodedScreenname = URLEncoder.encode(Screenname, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// With either id missing, the empty branch means no request is made at all.
		if (moid == null || userappid == null) {

		} else {
			Log.e("moididddddddddddddddddddddd", moid);
			url = "http://analytics.example/analytics/regAppEvent?mobiid="
					+ moid
					+ "&uapid="
					+ userappid
					+ "&uaevent="
					+ encodedScreenname;

			try {

				if (AppStatus.getInstance(this).isOnline()) {
					// Reuses the caller's client; the caller shuts it down afterwards.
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

	/**
	 * Sends a POST with headers only and no body, then returns the raw response text.
	 */
	private String postToURLres(String url, DefaultHttpClient httpClient)
			throws IOException, IllegalStateException,
			UnsupportedEncodingException, RuntimeException, JSONException {

		HttpPost postRequest = new HttpPost(url);

		postRequest.setHeader("Accept", "application/json");

		postRequest.setHeader("Content-Type",
				"application/x-www-form-urlencoded;charset=UTF-8");
		/* Send request, a blocking call */
		HttpResponse response = httpClient.execute(postRequest);

		// Any status other than 200 becomes a RuntimeException carrying the code, which the caller
		// catches.
		if (response.getStatusLine().getStatusCode() != 200) {
			throw new RuntimeException("Failed : HTTP error code : "
					+ response.getStatusLine().getStatusCode());
		}

		BufferedReader br = new BufferedReader(new InputStreamReader(response
				.getEntity().getContent()));

		StringBuffer totalOutput = new StringBuffer();

		System.out.println("Output from Server .... \n");
		// Reads until readLine returns null; line breaks are dropped, so the body is joined into
		// one string.
		while (true) {
			String output = br.readLine();
			if (output != null) {
				System.out.println(output);
				totalOutput.append(output);
			} else {
				break;
			}
		}
		br.close();

		// Only checks that the body is JSON with a service_res key; any failure is ignored and the
		// raw body is still returned.
		try {
			JSONObject obj = new JSONObject(totalOutput.toString());
			obj.getString("service_res");

		} catch (Exception e) {

		}

		return totalOutput.toString();
	}

	/**
	 * Backed by fbList, so its count is that list's size; position is ignored and every row is the
	 * same follow layout.
	 */
	public class MyAdapter1 extends ArrayAdapter {
		public Twitter twits = null;
		private final Context context;

		public MyAdapter1(Context context) {
			super(context, R.layout.today_picks, fbList);
			this.context = context;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is returned as it is, because the row has no per-position content.
			if (convertView == null) {
				return LayoutInflater.from(getContext()).inflate(
						R.layout.onlyfollow, parent, false);
			}

			return convertView;

		}
	}

	/**
	 * Draws one feed post per row from SplashActivity.fbList; the list passed to the constructor
	 * is ignored.
	 */
	public class MyAdapter extends ArrayAdapter<Fbdatalist> {
		public Twitter twits = null;
		private final Context context;
		private final List<Fbdatalist> itemsArrayList;

		public MyAdapter(Context context, List<Fbdatalist> fbList) {
			super(context, R.layout.today_picks, SplashActivity.fbList);
			this.context = context;
			this.itemsArrayList = SplashActivity.fbList;
		}

		@SuppressLint({ "ViewHolder", "SimpleDateFormat" })
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Screens 500 or more wide (by SplashActivity.w) get the tablet row layout; a new row
			// is inflated on every call, with no recycling.
			if (SplashActivity.w >= 500) {
				rowView = inflater.inflate(R.layout.today_picks_tablet,
						parent, false);
			} else {
				rowView = inflater.inflate(R.layout.today_picks, parent, false);
			}
			TextView valueView = (TextView) rowView.findViewById(R.id.value);

			TextView time = (TextView) rowView.findViewById(R.id.time);
			share = (ImageView) rowView.findViewById(R.id.share);
			feedsimage = (NetworkImageView) rowView.findViewById(R.id.feedimage);
			// The row position becomes the view id of both the image and the star.
			feedsimage.setId(position);
			socialmediaimage = (ImageView) rowView
					.findViewById(R.id.socialmediaimage);
			addfavrt = (ImageView) rowView.findViewById(R.id.image_keep);
			addfavrt.setId(position);
			fbpage_fav = new ArrayList();

			TextView dalermindiid = (TextView) rowView
					.findViewById(R.id.dalermindiid);

			socialmediaimage.setImageResource(R.drawable.fbsmallicon);

			dalermindiid.setText(" " + ScreenName);

			// Ids are normalised by removing every underscore, for example "123_456" becomes
			// "123456", the same form the star handler stores in MongoId.
			feeds_id = SplashActivity.fbList.get(position).getId();

			// A null id leaves newfeeds_id holding the value from the previously drawn row.
			if (feeds_id != null) {
				if (feeds_id.contains("_")) {
					newfeeds_id = feeds_id.replace("_", "");
				} else {
					newfeeds_id = feeds_id;
				}
			}

			Calendar calendar = Calendar.getInstance();
			TimeZone tz = TimeZone.getDefault();

			// Returns the time offset (in milliseconds) from this TimeZone's
			// GMT time

			calendar.add(Calendar.MILLISECOND,
					tz.getOffset(calendar.getTimeInMillis()));

			// CreatedTime is treated as epoch seconds, so it is multiplied by 1000 to get
			// milliseconds.
			Date currenTimeZone = new Date(
					Long.valueOf(SplashActivity.fbList.get(position).CreatedTime) * 1000);

			long now = System.currentTimeMillis();

			Date d1 = new Date(now);
			Date d2 = currenTimeZone;

			// in milliseconds
			long oldfbtimeInterval = d2.getTime() - d1.getTime();

			// Elapsed time since the post; a post dated in the future gives a negative value and
			// shows "just now".
			long fbdiff = -oldfbtimeInterval;

			// Example: 3,000,000 ms is 50 minutes, which fails the under-50 test and shows "an
			// hour ago"; 7,200,000 ms shows "2 hours ago"; 200,000,000 ms shows "2 days ago".
			if (fbdiff < MINUTE_MILLIS) {
				time.setText("just now");
			} else if (fbdiff < 2 * MINUTE_MILLIS) {
				time.setText("a minute ago");
			} else if (fbdiff < 50 * MINUTE_MILLIS) {
				time.setText(fbdiff / MINUTE_MILLIS + " minutes ago");
			} else if (fbdiff < 90 * MINUTE_MILLIS) {
				time.setText("an hour ago");
			} else if (fbdiff < 24 * HOUR_MILLIS) {
				time.setText(fbdiff / HOUR_MILLIS + " hours ago");
			} else {
				time.setText(fbdiff / DAY_MILLIS + " days ago");
			}

			// The title limit depends on width: 240–479 allows 80 characters, 480–639 allows 120,
			// and 640 or more allows 180; below 240 no text is set.
			if ((SplashActivity.w >= 240) && (SplashActivity.w < 480)) {
				if (SplashActivity.fbList.get(position).getTitle().length() <= 80) {
					String toChange = SplashActivity.fbList.get(position).getTitle();
					// Wraps each hashtag, for example #cricket, in bold black markup before it is
					// rendered as HTML.
					toChange = toChange.replaceAll("(#[A-Za-z0-9_-]+)",
							"<b><font color='#000000'>$0</font></b>");
					valueView.setText(Html.fromHtml(toChange));
				} else {
					String toChange = SplashActivity.fbList.get(position).getTitle();
					toChange = toChange.replaceAll("(#[A-Za-z0-9_-]+)",
							"<b><font color='#000000'>$0</font></b>");
					// The length test uses the raw title but the cut is made on the marked-up
					// string, so hashtags before the cut leave less visible text than the limit.
					valueView
							.setText(Html.fromHtml(toChange.substring(0, 80)
									+ "...."));
				}
			}

			if ((SplashActivity.w >= 480) && (SplashActivity.w < 640)) {
				if (SplashActivity.fbList.get(position).getTitle().length() <= 120) {
					String toChange = SplashActivity.fbList.get(position).getTitle();
					toChange = toChange.replaceAll("(#[A-Za-z0-9_-]+)",
							"<b><font color='#000000'>$0</font></b>");
					valueView.setText(Html.fromHtml(toChange));
				} else {
					String toChange = SplashActivity.fbList.get(position).getTitle();
					toChange = toChange.replaceAll("(#[A-Za-z0-9_-]+)",
							"<b><font color='#000000'>$0</font></b>");
					valueView.setText(Html.fromHtml(toChange.substring(0, 120)
							+ "...."));
				}
			}

			if ((SplashActivity.w >= 640) || (SplashActivity.w > 2560)) {
				if (SplashActivity.fbList.get(position).getTitle().length() <= 180) {
					String toChange = SplashActivity.fbList.get(position).getTitle();
					toChange = toChange.replaceAll("(#[A-Za-z0-9_-]+)",
							"<b><font color='#000000'>$0</font></b>");
					valueView.setText(Html.fromHtml(toChange));
				} else {
					String toChange = SplashActivity.fbList.get(position).getTitle();
					toChange = toChange.replaceAll("(#[A-Za-z0-9_-]+)",
							"<b><font color='#000000'>$0</font></b>");
					valueView.setText(Html.fromHtml(toChange.substring(0, 180)
							+ "...."));
				}
			}

			imag = SplashActivity.fbList.get(position).getImage().toString();

			// NetworkImageView fetches the URL through the shared cached loader.
			feedsimage.setImageUrl(imag, volleyimageLoader);

			// Reads every stored MongoId so that a row already saved starts with a red star.
			cur = sql
					.getCats("SELECT  MongoId from flash_cards");

			if (cur != null && cur.moveToFirst()) {

				do {

					String mongoid = cur.getString(cur
							.getColumnIndex("MongoId"));
					
					Log.e("mongoid","" + mongoid);
					fbpage_fav.add(mongoid);

				} while (cur.moveToNext());
				cur.close();
			}

			// Compares against the id as normalised above; a non-matching row keeps the layout's
			// default star.
			if (fbpage_fav.contains(newfeeds_id)) {
				addfavrt.setBackgroundResource(R.drawable.ic_star_red);
			}

			addfavrt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(final View arg0) {

					// The tapped star itself: its position id is shared with the row's image.
					final ImageView iv = (ImageView) arg0;
					// Re-read from the captured position, because the shared fields may now belong
					// to a later row.
					feeds_data = SplashActivity.fbList.get(position).getTitle();
					feeds_id = SplashActivity.fbList.get(position).getId();
					// remove underscores from the id

					if (feeds_id.contains("_")) {
						newfeeds_id = feeds_id.replace("_", "");
					} else {
						newfeeds_id = feeds_id;
					}
					int favcheck = 0;

					// Counts the stored rows for this id; sqlEscapeString quotes the value as an
					// SQL string literal.
					Cursor favexists = sql
							.getCats("SELECT  count(*) as cnt from flash_cards where MongoId="
									+ DatabaseUtils.sqlEscapeString(newfeeds_id));

					if (favexists != null && favexists.moveToFirst()) {
						do {

							favcheck = favexists.getInt(favexists
									.getColumnIndex("cnt"));

						} while (favexists.moveToNext());
						favexists.close();
					}

					Log.e("fav check is", "" + favcheck);
					// A count of exactly 1 removes the favourite; any other count, including 0,
					// inserts a new row.
					if (favcheck == 1) {
						iv.setBackgroundResource(R.drawable.ic_star_border);
						feeds_id = SplashActivity.fbList.get(position).getId();
						newfeeds_id = feeds_id.replace("_", "");
						sql.deletescore("Delete from flash_cards where MongoId="
								+ DatabaseUtils.sqlEscapeString(newfeeds_id));
						Toast.makeText(FBFollowingActivity.this,
								"Favorite deleted Successfully",
								30).show();
					} else {
						iv.setBackgroundResource(R.drawable.ic_star_red);
						Log.e("SplashActivity.fbList.get(position).getImage()",
								SplashActivity.fbList.get(position).getImage());
						ContentValues initialValues = new ContentValues();
						initialValues.put("MongoId", newfeeds_id);
						initialValues.put("Data", feeds_data);
						initialValues.put("Imageurl", SplashActivity.fbList.get(position)
								.getImage());
						initialValues.put("Socialmedia", SplashActivity.fbList.get(position)
								.getFrom());
						initialValues.put("Createdtime", SplashActivity.fbList.get(position)
								.getCreatedTime());
						// Seconds since the epoch, stored as an int.
						int timestamp = (int) (new Date().getTime() / 1000);

						initialValues.put("TimeStamp", +timestamp);

						// The insert stores the image URL, source and creation time as well as the
						// text.
						SQLiteDatabase myWriteableDatabase = sql
								.openDatabase();

						myWriteableDatabase.insert(
								"flash_cards", null, initialValues);
						mFavoriteHandler = null;
						Toast.makeText(FBFollowingActivity.this,
								"Favorite added Successfully",
								30).show();
					}
				}

			});

			share.setOnClickListener(new OnClickListener() {

				@SuppressLint("SdCardPath")
				@Override
				public void onClick(final View v) {
					// The image is fetched in the background; it is null on failure. It is then
					// written and shared.
					new AsyncTask<Void, Void, Bitmap>() {
						@Override
						protected Bitmap doInBackground(Void... params) {
							return getBitmapFromURL(SplashActivity.fbList.get(position)
									.getImage());
						}

						@Override
						protected void onPostExecute(Bitmap bitmap) {

							 Log.e("Bitmap ",""+bitmap);
							File f = null;

							boolean sdCardExist = Environment.getExternalStorageState()
									.equals(android.os.Environment.MEDIA_MOUNTED);

							// Without mounted external storage f stays null, nothing is written,
							// and the share intent is still sent.
							if (sdCardExist) {

								File file = new File(
										Environment.getExternalStorageDirectory(),
										"lite");
								if (!file.exists()) {
									file.mkdirs();
								}

								f = new File(file.getAbsolutePath() + File.separator
										+ "filename" + ".png");
								// An old file is deleted before a new stream is opened on the same
								// path, so each share replaces it.
								if (f.exists()) {

									f.delete();
								} else {

									f = new File(file.getAbsolutePath() + File.separator
											+ "filename" + ".png");

								}
							}

							FileOutputStream ostream = null;
							if (f != null) {

								try {
									Log.e("f",""+f);
									ostream = new FileOutputStream(f);
							
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								}
							}
							if (ostream != null) {

								// With a null bitmap the stream is still opened and closed, which
								// leaves an empty file.
								if (bitmap != null) {

									bitmap.compress(Bitmap.CompressFormat.PNG, 100,
											ostream);

								}
								try {
									ostream.close();
								} catch (IOException e) {
									e.printStackTrace();
								}

							}

							// The stream URI is a fixed path, not built from f.
							Intent shareIntent = new Intent(Intent.ACTION_SEND);
							Uri phototUri = Uri
									.parse("file:///sdcard/lite/filename.png");
							shareIntent.setType("image/*");

							shareIntent.putExtra(Intent.EXTRA_TEXT, SplashActivity.fbList
									.get(position).getTitle());
							shareIntent.putExtra(Intent.EXTRA_STREAM, phototUri);
							shareIntent.putExtra(Intent.EXTRA_TITLE, SplashActivity.fbList
									.get(position).getTitle());
							startActivity(Intent.createChooser(shareIntent,
									"Share Image"));
						}
					}.execute();

				}

			});

			// Tapping a row opens the details screen with the post's fields, resets
			// BundleTags.position to 0, and finishes this activity.
			rowView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent i = new Intent(FBFollowingActivity.this,
							DetailsScreen.class);
					i.putExtra("content", SplashActivity.fbList.get(position).getTitle());
					i.putExtra("image", SplashActivity.fbList.get(position).getImage()
							.toString());
					i.putExtra("date", SplashActivity.fbList.get(position).getCreatedTime());
					i.putExtra("from", "facebook");
					i.putExtra("fromclass", "FeedsFBFollowingActivity");
					// The position is sent as a string.
					i.putExtra("listpos", position + "");
					i.putExtra("object_id", SplashActivity.fbList.get(position).object_id);
					BundleTags.position = 0;

					startActivity(i);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					finish();
				}

			});

			return rowView;
		}
	}

	/**
	 * Opens a blocking connection and decodes the body as a bitmap. A bad URL or an I/O error
	 * yields null, as does a body that is not an image. Call it off the main thread.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		Bitmap myBitmap = null;
		try {
			final URL url = new URL(src);
			final HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			final InputStream input = connection.getInputStream();
			myBitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return myBitmap;

	}

	private void setNegativeButton(int no, DialogInterface.OnClickListener onClickListener) {

	}

	/**
	 * Both handler classes set this to null after they run.
	 */
	FavoriteAddHandler mFavoriteHandler;

	/**
	 * On its message, inserts a favourite from the shared feeds_id and feeds_data as they stand
	 * when it runs; it writes only MongoId, Data and TimeStamp.
	 */
	private class FavoriteAddHandler extends Handler {
		@SuppressLint("ShowToast")
		@Override
		public void handleMessage(final Message msg) {

			// Strips underscores in the same way as the adapter, so the stored key matches the
			// star lookup.
			newfeeds_id = feeds_id.replace("_", "");
			Log.e("feeds_data", newfeeds_id + "<<<<<<<<<<<<<<<<<<>>>>>>>>>>>"
					+ feeds_data);
			ContentValues initialValues = new ContentValues();
			initialValues.put("MongoId", newfeeds_id);
			initialValues.put("Data", feeds_data);

			int timestamp = (int) (new Date().getTime() / 1000);

			initialValues.put("TimeStamp", +timestamp);

			SQLiteDatabase myWriteableDatabase = sql.openDatabase();

			myWriteableDatabase.insert("flash_cards", null,
					initialValues);
			mFavoriteHandler = null;
			Toast.makeText(FBFollowingActivity.this,
					"Favorite added Successfully", 30).show();

		}

		/**
		 * Cancels any pending message 0 before scheduling a new one, so calls within the delay
		 * leave just one pending insert.
		 */
		public void sleep(long delayMillis) {
			this.removeMessages(0);

			sendMessageDelayed(obtainMessage(0), delayMillis);

		}
	}

	/**
	 * On its message, deletes the favourite whose MongoId matches the shared feeds_id with
	 * underscores removed.
	 */
	private class FavoriteDeleteHandler extends Handler {
		@SuppressLint("ShowToast")
		@Override
		public void handleMessage(final Message msg) {

			newfeeds_id = feeds_id.replace("_", "");
			ContentValues initialValues = new ContentValues();
			initialValues.put("MongoId", newfeeds_id);

			sql.deletescore("Delete from flash_cards where MongoId="
					+ DatabaseUtils.sqlEscapeString(newfeeds_id) + " ");
			mFavoriteHandler = null;
			Toast.makeText(FBFollowingActivity.this,
					"Favorite deleted Successfully", 30).show();

		}

		/**
		 * Like the add handler, a new call replaces any pending delete rather than adding another.
		 */
		public void sleep(long delayMillis) {
			this.removeMessages(0);

			sendMessageDelayed(obtainMessage(0), delayMillis);

		}
	}
}
