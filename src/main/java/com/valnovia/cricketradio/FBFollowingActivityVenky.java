/*
 * Shows a scrolling feed of Facebook posts held in SplashActivity.fbList, under a header that
 * carries a Like button, and reports a screen view to an analytics endpoint. onCreate builds the
 * Volley image loader, the custom action bar, the header and the adapter, and starts the analytics
 * task when the device is online. MyAdapter.getView builds each row with a relative age,
 * hashtag-bolded text and a network image. It also wires three per-row actions: a star that
 * toggles a row in the flash_cards table, a share button that saves and sends the image, and a tap
 * that opens DetailsScreen. Many activity fields, such as feeds_id, newfeeds_id, rowView and
 * share, are overwritten by every row bind and every click, so they hold whatever was written
 * last.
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
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The View.OnClickListener this activity implements is registered only on the left action-bar
 * arrow, so that arrow acts as Back.
 */
@SuppressLint("NewApi")
public class FBFollowingActivityVenky extends Activity implements View.OnClickListener {

	private static final String TAG = "FBLike";
	private TextView follow;
	private ImageView plus;
	String imag;
	static final String ScreenName = "examplestar";
	static final String LOG_TAG = "rnc";
	private NetworkImageView feedsimage;
	private ListActivity activity;
	Bitmap bitmap;
	MyAdapter adapter = null;
	LikeView likeView;
	/**
	 * Millisecond units that getView uses to bucket a post's age; DAY_MILLIS is 86,400,000, which
	 * still fits in an int.
	 */
	private static final int SECOND_MILLIS = 1000;
	private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
	private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
	private static final int DAY_MILLIS = 24 * HOUR_MILLIS;
	JSONObject jsontwitter = null;
	ListView list;
	JSONArray json2;
	JSONArray json2twr;
	JSONObject jsonobject;
	JSONObject jsonfb;
	String name;
	String id;
	String picture;
	JSONObject json;
	JSONObject actor;
	String nametwr;
	String picturetwr;
	JSONObject actortwr;
	StringBuilder sb;
	View rowView;
	FavoriteAddHandler mFavoriteHandler;
	private com.android.volley.toolbox.ImageLoader volleyimageLoader;
	private RequestQueue mRequestQueue;
	int idcount;
	String feeds_id;
	String resultsold = null;
	List<String> allNames = new ArrayList<String>();
	int count;
	StringBuilder stringBuilder;
	String results;
	String result = null;
	String resultfollow = null;
	String fromclass;
	String feeds_data;
	SqlLiteHelper sql;
	Cursor cur = null;
	// Facebook
	UiLifecycleHelper uiHelper;
	/**
	 * Raw list rebuilt on every row bind from the MongoId column of flash_cards, then checked to
	 * decide whether the row's star starts red.
	 */
	ArrayList fbpage_fav;
	/**
	 * Feed id with underscores removed, used as the MongoId key in flash_cards; shared by all
	 * rows, so it holds the id of the row handled last.
	 */
	String newfeeds_id;
	DisplayImageOptions options;
	//images
	ImageView socialmediaimage,share,addfavrt;
	FileOutputStream ostream;
	private TextView dalermehndi;
	ListView mediaListView;

	@SuppressWarnings("static-access")
	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatesactivity_main);
		// The queue must exist before the image loader below, and onDestroy stops it.
		mRequestQueue = Volley.newRequestQueue(this);
		// In-memory BitmapLruCache in front of the queue; getView hands this loader to each row's
		// NetworkImageView.
		volleyimageLoader = new com.android.volley.toolbox.ImageLoader(
				mRequestQueue, new BitmapLruCache(
						BitmapLruCache.getDefaultLruCacheSize()));
		// Report the screen view when internet is connected
		if (AppStatus.getInstance(this).isOnline()) {
			// Runs only when online at creation; the task checks connectivity again before it
			// actually posts.
			myAsyncTask myWebFetch = new myAsyncTask();
			myWebFetch.execute();
		}

		Intent i = getIntent();
		Bundle extras = i.getExtras();
		if (extras != null) {
			fromclass = extras.getString("fromclass");
		}

		// The Facebook SDK is initialised before the header containing the LikeView is inflated
		// further down.
		Settings.sdkInitialize(this);
		// Network and disk work are allowed on the main thread from here on; the share handler
		// fetches its bitmap in the background.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		/** Custom Option menu code */
		final ActionBar abar = getActionBar();
		// Custom action-bar view: the left arrow goes back through this activity's onClick, and
		// the right icon shares a plain-text app link.
		View viewActionBar = getLayoutInflater().inflate(
				R.layout.actionbar_layout, null);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT,
				Gravity.CENTER);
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

		Drawable d = this.getResources().getDrawable(R.drawable.strip);

		abar.setBackgroundDrawable(d);
		abar.setHomeButtonEnabled(false);

		// --------------left side image

		imageleftside.setOnClickListener(this);

	
		// Builds a text/plain ACTION_SEND whose link ends in this app's package name, and lets the
		// user pick a target through the chooser.
		imagerigtside.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"\n Hi,\nI really liked this cool App from Acme Labs. Check this out!!\n\nhttps://play.google.com/store/apps/details?id="
										+ getPackageName() + "&hl=en");
				shareIntent.putExtra(Intent.EXTRA_TITLE, "Cricket Radio");
				startActivity(Intent.createChooser(shareIntent,
						"Choose"));

			}
		});

		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// databaseName is static, so reading it through the still-null sql field works; this is
		// what the static-access suppression on onCreate covers.
		sql = new SqlLiteHelper(FBFollowingActivityVenky.this, sql.databaseName);

		/** Adapter code */
		LayoutInflater vi = getLayoutInflater();
		// The header is inflated apart from the content view and is attached to the list as its
		// header row below.
		View rootView = vi.inflate(R.layout.fbfollowing, null);
		dalermehndi = (TextView) rootView.findViewById(R.id.dalermehndi);
		dalermehndi.setText("DemoStationPage");
		
		plus = (ImageView) rootView.findViewById(R.id.plus);
		LikeView likeView = (LikeView) rootView.findViewById(R.id.like_view);
		// Offline, the LikeView gets no object id and an alert is shown instead, but the button is
		// still coloured and added to the header.
		if (CommonUtilities.isOnline(getApplicationContext())) {
			likeView.setObjectId("https://www.facebook.com/DemoStationPage/");

		} else {

			CommonUtilities.Alert(FBFollowingActivityVenky.this,
					getString(R.string.app_name),
					getString(R.string.toast_no_internet));

		}
		likeView.setForegroundColor(Color.YELLOW);
		mediaListView = (ListView) findViewById(R.id.listViewupdates);
		// The adapter reads SplashActivity.fbList directly; with an empty list only the header row
		// shows.
		MyAdapter adapter = new MyAdapter(FBFollowingActivityVenky.this,	SplashActivity.fbList);

		if (adapter != null && mediaListView != null) {
			// The header goes in before the adapter; older ListView versions reject it after.
			mediaListView.addHeaderView(rootView);
			mediaListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue keeps pending image requests from being dispatched after the activity
		// is gone.
		mRequestQueue.stop();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to LikeView so it can update its like state after the Facebook flow
		// it launched returns.
		LikeView.handleOnActivityResult(this, requestCode, resultCode, data);
		Log.i(TAG, "OnActivityResult...");
	}

	/**
	 * Both the ArrayAdapter's backing list and itemsArrayList are SplashActivity.fbList, so the
	 * row count and every item come from that shared static list.
	 */
	public class MyAdapter extends ArrayAdapter<Fbdatalist> {
		private final Context context;
		private final List<Fbdatalist> itemsArrayList;
		public Twitter twits = null;

		public MyAdapter(Context context, List<Fbdatalist> fbList) {
			super(context, R.layout.today_picks, SplashActivity.fbList);
			this.context = context;
			this.itemsArrayList = SplashActivity.fbList;
		}

		@SuppressLint({ "ViewHolder", "SimpleDateFormat" })
		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			// A new row is inflated on every call, with the tablet layout when SplashActivity.w is
			// 500 or more; the listeners below capture position rather than the row fields, which
			// later binds overwrite.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (SplashActivity.w >= 500) {
				rowView = inflater.inflate(R.layout.today_picks_tablet,parent, false);
			} else {
				rowView = inflater.inflate(R.layout.today_picks, parent, false);
			}
			TextView valueView = (TextView) rowView.findViewById(R.id.value);
			TextView time = (TextView) rowView.findViewById(R.id.time);
			share = (ImageView) rowView.findViewById(R.id.share);
			feedsimage = (NetworkImageView) rowView
					.findViewById(R.id.feedimage);
			// Both the image and the star take the row position as their view id.
			feedsimage.setId(position);
			socialmediaimage = (ImageView) rowView.findViewById(R.id.socialmediaimage);
			addfavrt = (ImageView) rowView.findViewById(R.id.image_keep);
			addfavrt.setId(position);
			fbpage_fav = new ArrayList();
			TextView dalermindiid = (TextView) rowView.findViewById(R.id.dalermindiid);
			// **********************FB Image set******************************************************
			socialmediaimage.setImageResource(R.drawable.fbsmallicon);
			dalermindiid.setText(" examplestar");

			// Underscores are stripped, so "12_34" becomes "1234". When the id is null,
			// newfeeds_id keeps the previous row's value.
			feeds_id = SplashActivity.fbList.get(position).getId();
			if(feeds_id!=null){
				if (feeds_id.contains("_")) {
					newfeeds_id = feeds_id.replace("_", "");
				} else {
					newfeeds_id = feeds_id;
				}
			}

			Calendar calendar = Calendar.getInstance();
			TimeZone tz = TimeZone.getDefault();
			calendar.add(Calendar.MILLISECOND,
					tz.getOffset(calendar.getTimeInMillis()));
			// Created time is taken as seconds since the epoch and scaled to milliseconds; for
			// example, 1,000 becomes 1,000,000.
			Date currenTimeZone = new Date((new Long(
					SplashActivity.fbList.get(position).getCreatedTime())) * 1000);
			long now = System.currentTimeMillis();
			Date d1 = new Date(now);
			Date d2 = currenTimeZone;

			// The age is now minus created time. A future timestamp gives a negative age, which
			// lands in "just now".
			long oldfbtimeInterval = d2.getTime() - d1.getTime();
			oldfbtimeInterval = -oldfbtimeInterval;
			// Buckets, traced: 30,000 ms gives "just now"; 600,000 gives "10 minutes ago";
			// 3,000,000 (50 min) gives "an hour ago"; 7,200,000 gives "2 hours ago"; 90,000,000
			// gives "1 days ago".
			if (oldfbtimeInterval < MINUTE_MILLIS) {
				time.setText("just now");
			} else if (oldfbtimeInterval < 2 * MINUTE_MILLIS) {
				time.setText("a minute ago");
			} else if (oldfbtimeInterval < 50 * MINUTE_MILLIS) {
				time.setText((oldfbtimeInterval / MINUTE_MILLIS) + " minutes ago");
			} else if (oldfbtimeInterval < 90 * MINUTE_MILLIS) {
				time.setText("an hour ago");
			} else if (oldfbtimeInterval < 24 * HOUR_MILLIS) {
				time.setText((oldfbtimeInterval / HOUR_MILLIS) + " hours ago");
			} else {
				time.setText((oldfbtimeInterval / DAY_MILLIS) + " days ago");
			}
			// One block runs for each width band: 80 chars under 480, 120 under 640, else 180.
			if (SplashActivity.w >= 240 && SplashActivity.w < 480) {
				// Each hashtag, meaning # followed by letters, digits, _ or -, is wrapped in bold
				// black font tags before Html.fromHtml, so "#ab cd" becomes "<b><font
				// color='#000000'>#ab</font></b> cd". The length test uses the raw title, while
				// the cut is taken from the marked-up string, so tag characters count toward the
				// 80.
				if (SplashActivity.fbList.get(position).getTitle().length() <= 80) {
					String toChange = SplashActivity.fbList
							.get(position)
							.getTitle()
							.replaceAll("(#[A-Za-z0-9_-]+)",
									"<b><font color='#000000'>$0</font></b>");
					valueView.setText(Html.fromHtml(toChange));
				} else {
					String toChange = SplashActivity.fbList
							.get(position)
							.getTitle()
							.replaceAll("(#[A-Za-z0-9_-]+)",
									"<b><font color='#000000'>$0</font></b>");
					valueView.setText(Html.fromHtml(toChange.substring(0, 80)
							+ "...."));
				}
			}
			if (SplashActivity.w >= 480 && SplashActivity.w < 640) {
				if (SplashActivity.fbList.get(position).getTitle().length() <= 120) {
					String toChange = SplashActivity.fbList
							.get(position)
							.getTitle()
							.replaceAll("(#[A-Za-z0-9_-]+)",
									"<b><font color='#000000'>$0</font></b>");
					valueView.setText(Html.fromHtml(toChange));
				} else {
					String toChange = SplashActivity.fbList
							.get(position)
							.getTitle()
							.replaceAll("(#[A-Za-z0-9_-]+)",
									"<b><font color='#000000'>$0</font></b>");
					valueView.setText(Html.fromHtml(toChange.substring(0, 120)
							+ "...."));
				}
			}
			// The w > 2560 test adds nothing beyond w >= 640, so this block runs for every width
			// of 640 or more.
			if (SplashActivity.w >= 640 || SplashActivity.w > 2560) {
				if (SplashActivity.fbList.get(position).getTitle().length() <= 180) {
					String toChange = SplashActivity.fbList
							.get(position)
							.getTitle()
							.replaceAll("(#[A-Za-z0-9_-]+)",
									"<b><font color='#000000'>$0</font></b>");
					valueView.setText(Html.fromHtml(toChange));
				} else {
					String toChange = SplashActivity.fbList
							.get(position)
							.getTitle()
							.replaceAll("(#[A-Za-z0-9_-]+)",
									"<b><font color='#000000'>$0</font></b>");
					valueView.setText(Html.fromHtml(toChange.substring(0, 180)
							+ "...."));
				}
			}

			// NetworkImageView fetches the URL through the shared loader, so images seen before
			// come from the LRU cache.
			imag = SplashActivity.fbList.get(position).getImage().toString();
			feedsimage.setImageUrl(imag, volleyimageLoader);
			
			
			/*************************** Add  and delete to favorites************************************************************************************/
			cur = sql.getCats("SELECT  MongoId from flash_cards");
			if (cur != null && cur.moveToFirst()) {
				do {

					String mongoid = cur.getString(cur
							.getColumnIndex("MongoId"));
					Log.e("mongoid", "" + mongoid);
					fbpage_fav.add(mongoid);

				} while (cur.moveToNext());
				cur.close();
			}

			// Rows are freshly inflated, so an unsaved row simply keeps the layout's default star
			// and needs no reset.
			if (fbpage_fav.contains(newfeeds_id))
				addfavrt.setBackgroundResource(R.drawable.ic_star_red);
			// Toggles the favourite by counting rows with this id. A count of exactly 1 deletes
			// the row; any other count, including 0 or duplicates, inserts a new row.
			addfavrt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// the tapped star itself: its position id is shared with the row's image
					ImageView iv = (ImageView) arg0;
					feeds_data = SplashActivity.fbList.get(position).getTitle();
					feeds_id = SplashActivity.fbList.get(position).getId();
					if (feeds_id.contains("_")) {
						newfeeds_id = feeds_id.replace("_", "");
					} else {
						newfeeds_id = feeds_id;
					}
					// favcheck stays 0 when the cursor is null or empty, which leads to the insert
					// branch.
					int favcheck = 0;
					// Single quotes are doubled for the SQL literal, so the id a'b is sent as
					// 'a''b'.
					Cursor favexists = sql
							.getCats("SELECT  count(*) as cnt from flash_cards where MongoId='"
									+ newfeeds_id.replace("'", "''") + "'");
					if (favexists != null && favexists.moveToFirst()) {
						do {

							favcheck = favexists.getInt(favexists
									.getColumnIndex("cnt"));

						} while (favexists.moveToNext());
						favexists.close();
					}
					Log.e("fav check is", "" + favcheck);
					if (favcheck == 1) {
						iv.setBackgroundResource(R.drawable.ic_star_border);

						feeds_id = SplashActivity.fbList.get(position).getId();
						newfeeds_id = feeds_id.replace("_", "");
						sql.deletescore("Delete from flash_cards where MongoId='"
								+ newfeeds_id.replace("'", "''") + "'");
						Toast.makeText(FBFollowingActivityVenky.this,
								"Favorite deleted Successfully",
								30).show();
					} else {
						iv.setBackgroundResource(R.drawable.ic_star_red);

						SplashActivity.fbList.get(position).getImage();
						Log.e("SplashActivity.fbList.get(position).getImage()", SplashActivity.fbList.get(position).getImage());
						// Saves text, image URL, source, created time and a TimeStamp in whole
						// seconds since the epoch, cast to int.
						ContentValues initialValues = new ContentValues();
						initialValues.put("MongoId", newfeeds_id);
						initialValues.put("Data", feeds_data);
						initialValues.put("Imageurl", SplashActivity.fbList.get(position).getImage());
						initialValues.put("Socialmedia", SplashActivity.fbList.get(position).getFrom());
						initialValues.put("Createdtime", SplashActivity.fbList.get(position).getCreatedTime());
						int capturingTime = (int) ((new Date().getTime()) / 1000);
						initialValues
								.put("TimeStamp", Integer.valueOf(capturingTime));

						sql.openDatabase().insert("flash_cards", null, initialValues);
						mFavoriteHandler = null;
						Toast.makeText(FBFollowingActivityVenky.this, "Favorite added Successfully", 30).show();

					}
				}
			});
			
			/************************** Image Share Code ******************************************/
			
			
			share.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("SdCardPath")
				public void onClick(View v) {
					// The download runs in the background, then the image is written and shared.
					new AsyncTask<Void, Void, Bitmap>() {
						@Override
						protected Bitmap doInBackground(Void... params) {
							return getBitmapFromURL(SplashActivity.fbList.get(
									position).getImage());
						}

						@Override
						protected void onPostExecute(Bitmap bitmap) {
							Log.e("Bitmap ", "" + bitmap);
							FileOutputStream ostream = null;
							File file = null;
							File f = null;

							if (Environment.getExternalStorageState().equals(
									Environment.MEDIA_MOUNTED)) {

								file = new File(Environment
										.getExternalStorageDirectory(), "lite");
								if (!file.exists()) {
									file.mkdirs();
								}

								f = new File(file.getAbsolutePath() + File.separator
										+ "filename" + ".png");

								// An existing copy is deleted so that this share's image replaces
								// it.
								if (f.exists()) {
									f.delete();
								} else {
									f = new File(file.getAbsolutePath() + File.separator
											+ "filename" + ".png");
								}
							}
					

							if (f != null) {
								try {
									Log.e("f", "" + f);
									ostream = new FileOutputStream(f);
								} catch (FileNotFoundException e2) {
									e2.printStackTrace();
								}

							}
							if (ostream != null) {
								if (bitmap != null) {
									// PNG is lossless, so the quality argument of 100 has no
									// effect.
									bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
								}

								try {
									ostream.close();
								} catch (IOException e2) {
									e2.printStackTrace();
								}

							}
							Intent shareIntent = new Intent(Intent.ACTION_SEND);
							// The shared Uri is a fixed path string rather than one built from f.
							Uri phototUri = Uri.parse("file:///sdcard/lite"
									+ "/filename.png");
							shareIntent.setType("image/*");
							shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
									SplashActivity.fbList.get(position).getTitle());
							shareIntent.putExtra(Intent.EXTRA_STREAM, phototUri);
							shareIntent.putExtra(Intent.EXTRA_TITLE, SplashActivity.fbList.get(position).getTitle());
							startActivity(Intent.createChooser(shareIntent,
									"Share Image"));
						}
					}.execute();
				}
			});

			// A row tap sends the post's fields to DetailsScreen, resets BundleTags.position to 0
			// and finishes this activity, so Back from the details screen does not return to this
			// list.
			rowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					Intent i = new Intent(FBFollowingActivityVenky.this,
							DetailsScreen.class);
					/* Sending data to another Activity */
					i.putExtra("content", SplashActivity.fbList.get(position).getTitle());
					i.putExtra("image", SplashActivity.fbList.get(position).getImage()
							.toString());
					i.putExtra("date",
							SplashActivity.fbList.get(position).getCreatedTime());					
					i.putExtra("from", "facebook");
					i.putExtra("fromclass", "FeedsFBFollowingActivity");
					i.putExtra("listpos", position+"");
					i.putExtra("object_id",SplashActivity.fbList.get(position).object_id);
					BundleTags.position = 0;
					startActivity(i);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					finish();

				}
			});

			return rowView;
		}
	}

	@Override
	public void onClick(View v) {
		super.onBackPressed();

	}

	/**
	 * Blocks until the image is fetched, so call it off the main thread. Returns null when the
	 * connection fails or when the stream does not decode to a bitmap.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		// MalformedURLException is a subclass of IOException, so a malformed src also ends up in
		// the catch and returns null.
		Bitmap myBitmap = null;
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			myBitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();
			return myBitmap;
		} catch (IOException e) {
			e.printStackTrace();

			return myBitmap;
		}
	}

	private void setNegativeButton(int no, DialogInterface.OnClickListener onClickListener) {
	}

	@SuppressLint("SimpleDateFormat")
	private class FavoriteAddHandler extends Handler {
		@SuppressLint("ShowToast")
		public void handleMessage(Message msg) {
			newfeeds_id = feeds_id.replace("_", "");
			Log.e("feeds_data", newfeeds_id + "<<<<<<<<<<<<<<<<<<>>>>>>>>>>>"
					+ feeds_data);
			ContentValues initialValues = new ContentValues();
			initialValues.put("MongoId", newfeeds_id);
			initialValues.put("Data", feeds_data);
			int capturingTime = (int) ((new Date().getTime()) / 1000);
			initialValues
					.put("TimeStamp", Integer.valueOf(capturingTime));

			sql.openDatabase().insert("flash_cards", null, initialValues);
			mFavoriteHandler = null;
			Toast.makeText(FBFollowingActivityVenky.this, "Favorite added Successfully", 30).show();
		}

		public void sleep(long delayMillis) {
			// Removing message 0 first means repeated calls leave only one pending message,
			// delivered delayMillis after the last call.
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	}

	@SuppressLint("ShowToast")
	private class FavoriteDeleteHandler extends Handler {
		public void handleMessage(Message msg) {
			newfeeds_id = feeds_id.replace("_", "");
			ContentValues initialValues = new ContentValues();
			initialValues.put("MongoId", newfeeds_id);
			sql.openDatabase().delete("flash_cards", "MongoId=?",
					new String[] { newfeeds_id });

			mFavoriteHandler = null;
			Toast.makeText(FBFollowingActivityVenky.this,
					"Favorite deleted Successfully", 30)
					.show();
		}

		public void sleep(long delayMillis) {
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	}

	/** Reports the screen view to the analytics service in the background */

	class myAsyncTask extends AsyncTask<Void, Void, Void> {
		protected void onPostExecute(Void result) {
			
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected Void doInBackground(Void... params) {			

			String url3 = "http://events.example/analytics/regAppEvent?mobiid=&uapid=&uaevent=";
			DefaultHttpClient httpClient = new DefaultHttpClient();

			try {
				postToURLContentScreens(url3, httpClient);
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (RuntimeException e1) {
				e1.printStackTrace();
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// Reached whether or not posting failed, because every exception type the call
			// declares is caught above.
			httpClient.getConnectionManager().shutdown();
			return null;
		}

	}

	/** Reads the stored ids and posts the screen event */

	private String postToURLContentScreens(String url, DefaultHttpClient httpClient)
			throws IOException, IllegalStateException,
			UnsupportedEncodingException, RuntimeException, JSONException {
		/**
		 * Below Code Reading UAPID File
		 * */
		String result = "";
		String mobiid = null;
		String mobidid_file = null;
		String uapid_file = null;
		try {
			// openFileInput takes this string as a plain file name. Lines are joined with no
			// separator, so a file containing "ab" and "c" on two lines yields "abc".
			InputStream is = openFileInput("R.drawable.userappidfile");
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(is));
			StringBuffer buf = new StringBuffer();
			String line = null;
			while ((line = bufferedReader.readLine()) != null)
				buf.append(line);
			bufferedReader.close();

			result = buf.toString();
			uapid_file = result;

		} catch (Exception e) {
		}

		/**
		 * Below Code Reading Mobiid File
		 * */
		try {
			InputStream is = openFileInput("R.drawable.analyticidfile");
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(is));
			StringBuffer buf = new StringBuffer();
			String line = null;
			while ((line = bufferedReader.readLine()) != null)
				buf.append(line);
			bufferedReader.close();

			mobiid = buf.toString();
			mobidid_file = mobiid;
		} catch (Exception e) {
		}
		String Screenname = "SocialView";
		String encodeurlvalues = null;
		try {
			// Only the screen name is URL-encoded; both ids go into the query string exactly as
			// read.
			encodeurlvalues = URLEncoder.encode(Screenname, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		if (mobidid_file != null && uapid_file != null) {
			Log.e("moididddddddddddddddddddddd", mobidid_file);
			String url3 = "http://events.example/analytics/regAppEvent?mobiid="
					+ mobiid + "&uapid=" + uapid_file + "&uaevent="
					+ encodeurlvalues;
			try {
				if (AppStatus.getInstance(FBFollowingActivityVenky.this).isOnline()) {
					postToURLres(url3, httpClient);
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

		return mobiid.toString();

	}

	/**
	 * Sends a bodyless POST with all data in the query string. Any status other than 200 throws a
	 * RuntimeException, which the caller catches. Otherwise it returns the whole response body.
	 */
	private String postToURLres(String url3, DefaultHttpClient httpClient)
			throws IOException, IllegalStateException,
			UnsupportedEncodingException, RuntimeException, JSONException {
		HttpPost postRequest3 = new HttpPost(url3);
		postRequest3.setHeader("Accept", "application/json");
		postRequest3.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

		HttpResponse response3 = httpClient.execute(postRequest3);
		// verify response is HTTP OK
		final int statusCode3 = response3.getStatusLine().getStatusCode();
		if (statusCode3 != HttpStatus.SC_OK) {
			throw new RuntimeException("Failed : HTTP error code : "
					+ response3.getStatusLine().getStatusCode());
		}

		BufferedReader br = new BufferedReader(new InputStreamReader(response3
				.getEntity().getContent()));

		StringBuffer total = new StringBuffer();
		String output;
		System.out.println("Output from Server .... \n");
		while ((output = br.readLine()) != null) {
			System.out.println(output);
			total.append(output);
		}
		br.close();
		try {
			// The body is returned whether or not it parses as JSON containing "service_res"; a
			// parse failure is ignored.
			JSONObject jsonObject = new JSONObject(total.toString());
			jsonObject.getString("service_res");
			return total.toString();
		} catch (Exception e) {
		}

		return total.toString();

	}
}
