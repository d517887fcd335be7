/*
 * Shows a cricket tour schedule as a scrolling list of match rows. onCreateView inflates the
 * layout and starts ScheduleTask, which downloads a JSON document and copies each entry of its
 * "schedule" array into parallel string lists; onPostExecute then attaches CustomAdapter, which
 * builds each row from those lists. The progress dialog opened in onPreExecute is closed either
 * when the task ends or in onDestroyView, whichever comes first. When AppStatus reports the device
 * online, myAsyncTask also reads two ids from private app files and posts a screen-view event to
 * an analytics endpoint.
 */
package com.valnovia.cricketradio;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleParseractivity extends Fragment {

	public static String mJurl;

	public static String mRid;

	public static String mCid;

	public static String URL3 = "";
	public static String Jurl;

	public static String Cid;

	public static String Rid;

	JSONArray mJarray;

	JSONArray Jarray;

	/**
	 * The lists from here to matchcheck are parallel: index i in each holds one field of schedule
	 * entry i. Every getString for an entry runs before any add, so an entry with a missing key is
	 * added to none of them and all lists keep the same length.
	 */
	ArrayList<String> grouplist = new ArrayList<String>();

	ArrayList<String> teamalist = new ArrayList<String>();

	ArrayList<String> teamblist = new ArrayList<String>();

	ArrayList<String> datelist = new ArrayList<String>();

	ArrayList<String> daylist = new ArrayList<String>();

	ArrayList<String> timelist = new ArrayList<String>();
	
	ArrayList<String> matchlist = new ArrayList<String>();
	
	ArrayList<String> matchloclist = new ArrayList<String>();
	
	ArrayList<String> matchtypelist = new ArrayList<String>();
	
	ArrayList<String> matchresultlist = new ArrayList<String>();
	
	/**
	 * Holds each entry's raw "match_over" string; getView compares it with "false" to choose
	 * between the date line and the result.
	 */
	ArrayList<String> matchcheck = new ArrayList<String>();

	GridView listView;

	public static String categoryname = "";

	ListView lv;

	Context context;

	ProgressDialog progress;

	public static String[] prgmNameList = {

			"Let Us C", "c++", "JAVA", "Jsp", "Microsoft .Net", "Android",
			"PHP", "Jquery", "JavaScript" };

	View schedulerootView;

	ArrayList prgmName;

	TelephonyManager manager;

	TextView txt_questionAdjective;

	Animation animation = null;
	int width, height;

	@Override
	public View onCreateView(LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {

		manager = (TelephonyManager) getActivity().getSystemService(
				Context.TELEPHONY_SERVICE);

		schedulerootView = inflater.inflate(R.layout.schedule, container, false);

		// execute() runs onPreExecute on this thread before returning, so progress is already set
		// when this method returns and onDestroyView can close it.
		new ScheduleTask().execute();
		animation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.push_left_in);

		// Report this screen to the analytics service when online
		if (AppStatus.getInstance(getActivity()).isOnline()) {
			myAsyncTask myWebFetch = new myAsyncTask();
			myWebFetch.execute();
		}

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		width = displayMetrics.widthPixels;
		height = displayMetrics.heightPixels;

		return schedulerootView;
	}

	/**
	 * Fills the lists on a worker thread and reads them in the UI thread only after the download
	 * ends, so the adapter never sees a list that is still growing.
	 */
	class ScheduleTask extends AsyncTask<Void, Void, Void> {

		// set when the schedule could not be read whole
		boolean failed;

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// A screen left during the download has no activity; onDestroyView closed the dialog.
			if (!isAdded()) {
				return;
			}
			progress.dismiss();

			// getActivity() is non-null here because isAdded() was just checked.
			context = getActivity();

			lv = (ListView) schedulerootView.findViewById(R.id.listView);
			// prgmNameList is only stored by the adapter; the rows and their count come from the
			// schedule lists filled in doInBackground.
			lv.setAdapter(new CustomAdapter(ScheduleParseractivity.this,
					prgmNameList));
			if (failed) {
				Toast.makeText(context, R.string.network_error, Toast.LENGTH_LONG).show();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = ProgressDialog.show(getActivity(), "", "Loading...",
					true);
		}

		@Override
		protected Void doInBackground(Void... params) {

			// URL3 is a public static field, so every run of this task overwrites it.
			URL3 = "http://schedule.example/cr/TourSchedule.json";

			try {

				try {

					Jurl = JSONfunctions.getJSONfromURLa(URL3);

					// Jurl keeps the raw body; a body that is not a JSON object, or one with no
					// "schedule" array, throws a JSONException and leaves every list empty.
					JSONObject jsonObjMain = new JSONObject(Jurl);

					Jarray = jsonObjMain.getJSONArray("schedule");

					// A JSONException on any entry ends the loop. Entries added before it stay,
					// and the list shows only those, with a message.
					for (int i = 0; i < Jarray.length(); i++) {

						JSONObject JObj = Jarray.getJSONObject(i);

						String group_nmae = JObj.getString("group_name");
						String team_1 = JObj.getString("team_1");
						String team_2 = JObj.getString("team_2");
						String date = JObj.getString("date");
						// The "day" value is not kept; reading it still makes an entry with no
						// "day" key throw and end the loop.
						JObj.getString("day");
						String time = JObj.getString("time"); 
						String match_no = JObj.getString("match_no");
						String match_loc = JObj.getString("match_loc");
						String match_type = JObj.getString("match_type");
						String match_result = JObj.getString("match_result");
						String match_over= JObj.getString("match_over");
						
						// Dates must be day/month/year with four-digit years, such as
						// "05/03/2015".
						DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
					    Date startDate = null;
						try {
							startDate = df.parse(date);
						} catch (ParseException e) {
							e.printStackTrace();
						} 
					    
						// Date.getMonth() is zero-based and indexes the default locale's month
						// names; getYear() counts from 1900, hence the added 1900.
						String monthString = new DateFormatSymbols().getMonths()[startDate.getMonth()];
						int currentyear = startDate.getYear()+1900;
											 

						grouplist.add(group_nmae);
						teamalist.add(team_1);
						teamblist.add(team_2);
						// For "05/03/2015" and time "14:30" this gives "Mar5, 2015, 14:30", with
						// no space between month and day.
						datelist.add(monthString.substring(0, 3)+""+startDate.getDate()+", "+currentyear+", "+time);
						matchlist.add(match_no);
						matchloclist.add(match_loc);
						matchtypelist.add(match_type);
						matchresultlist.add(match_result);
						matchcheck.add(match_over);
					}

				} catch (JSONException e) {
					failed = true;
				}

			} catch (Exception e) {

				e.printStackTrace();
				failed = true;
			}
			return null;
		}
	}

	/**
	 * getCount uses matchlist's size, not the length of the array passed in; getItem and getItemId
	 * both return the position itself.
	 */
	public class CustomAdapter extends BaseAdapter {

		String[] result;
		ScheduleParseractivity context;
		int[] imageId;

		LayoutInflater inflater = null;

		public CustomAdapter(ScheduleParseractivity schedulerootView,
				String[] prgmNameList) {

			result = prgmNameList;
			context = schedulerootView;
			inflater = (LayoutInflater) context.getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {

			return matchlist.size();

		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		public class Holder {
			TextView tv;
			TextView daytext;
			TextView vs;
			TextView timetextview;
			TextView countrynamea;
			TextView countrynameb;
			TextView matchstatus;

			ImageView img;
			ImageView countryimga;
			ImageView countryimgb;

		}

		@SuppressLint("DefaultLocale")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Each call inflates a new row and ignores convertView, so every row looks up its
			// views afresh and the Holder is never stored on the view.
			Holder holder = new Holder();
			View rowView = null;

			// Devices with no phone radio get the tab layout.
			if (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
				rowView = inflater.inflate(R.layout.program_newlistcopy, null);
			} else {
				rowView = inflater.inflate(R.layout.program_newtablistcopy,
						null);
			}

			holder.daytext = (TextView) rowView.findViewById(R.id.daytext);
			holder.vs = (TextView) rowView.findViewById(R.id.vs);
			holder.timetextview = (TextView) rowView
					.findViewById(R.id.timetextview);
			holder.countrynamea = (TextView) rowView
					.findViewById(R.id.countrynamea);
			holder.countrynameb = (TextView) rowView
					.findViewById(R.id.countrynameb);
			holder.matchstatus = (TextView) rowView
					.findViewById(R.id.matchstatus);

			holder.img = (ImageView) rowView.findViewById(R.id.imageView1);
			holder.countryimga = (ImageView) rowView
					.findViewById(R.id.countryimga);
			holder.countryimgb = (ImageView) rowView
					.findViewById(R.id.countryimgb);

			// Only the exact string "false" shows the formatted date; any other value, such as
			// "true", shows the match result instead.
			if(matchcheck.get(position).equals("false")){
				holder.daytext.setText(datelist.get(position));
			}else{
				holder.daytext.setText("" + matchresultlist.get(position));
			}

			holder.timetextview.setText(grouplist.get(position) + "  "+matchlist.get(position));

			holder.countrynamea.setText("" + teamalist.get(position));
			holder.countrynameb.setText("" + teamblist.get(position));

			holder.countrynamea.setTypeface(SplashActivity.externalFont);
			holder.countrynameb.setTypeface(SplashActivity.externalFont);
			holder.matchstatus.setTypeface(SplashActivity.externalFont);
			holder.daytext.setTypeface(SplashActivity.externalFont);
			holder.vs.setTypeface(SplashActivity.externalFont);
			
			// Only match_type "scheduled" shows the venue; every other type shows the result text.
			if(matchtypelist.get(position).equals("scheduled")){
				holder.matchstatus.setText("" + matchloclist.get(position));
			}else{
				holder.matchstatus.setText("" + matchresultlist.get(position));
			}
		
			
			// The drawable name is the team name lowercased with spaces removed plus "_circle",
			// for example "Sri Lanka" becomes "srilanka_circle".
			String countryimagenamea = teamalist
					.get(position).toLowerCase().replace(" ", "");
			countryimagenamea =  countryimagenamea+"_circle";
			
			int imgaresID ;
			
			// Any name containing "tbd", matched after lowercasing so "TBD" counts too, uses the
			// "sample" drawable; getIdentifier returns 0 when no drawable has the built name.
			if (countryimagenamea.contains("tbd")) {
				 imgaresID = getResources().getIdentifier("sample",
						"drawable", getActivity().getPackageName());
				holder.countryimga.setImageResource(imgaresID);
			} else {
			 imgaresID = getResources().getIdentifier(
					""+countryimagenamea, "drawable", getActivity()
							.getPackageName());
			holder.countryimga.setImageResource(imgaresID);
			}
		
			
			String countryimagenameb = teamblist
					.get(position).toLowerCase().replace(" ", "");
			countryimagenameb =  countryimagenameb+"_circle";
			
			if (countryimagenameb.contains("tbd")) {
				 imgaresID = getResources().getIdentifier("sample",
						"drawable", getActivity().getPackageName());
				holder.countryimgb.setImageResource(imgaresID);
			} else {
			int	imgbresID = getResources().getIdentifier(
						""+countryimagenameb, "drawable", getActivity()
								.getPackageName());
			holder.countryimgb.setImageResource(imgbresID);
			}

			return rowView;
		}

	}

	/**
	 * Reads the user app id and the analytics id from two private files, swallowing any read error
	 * so that id stays null. The event is sent only when both ids were read and the device is
	 * online; the url3 argument is replaced before use. Returns the analytics id.
	 */
	private String postToURLContentScreens(String url3,
			DefaultHttpClient httpClient) throws IOException,
			IllegalStateException, UnsupportedEncodingException,
			RuntimeException, JSONException {

		String moid = null;
		String userappid = null;


		try {

			// readLine drops line breaks, so a file of several lines yields their text joined with
			// no separator.
			FileInputStream FI = getActivity().openFileInput("R.drawable.userappidfile");

			BufferedReader buffreaderr = new BufferedReader(new InputStreamReader(
					FI));

			String tmp;
			StringBuffer sbbb = new StringBuffer();

			while ((tmp = buffreaderr.readLine()) != null)
				sbbb.append(tmp);
			buffreaderr.close();

			userappid = sbbb.toString();

		} catch (Exception ee) {

		}

		try {

			FileInputStream FI = getActivity().openFileInput("R.drawable.analyticidfile");

			BufferedReader buffreaderr = new BufferedReader(new InputStreamReader(
					FI));

			String tmp;
			StringBuffer sbbb = new StringBuffer();

			while ((tmp = buffreaderr.readLine()) != null)
				sbbb.append(tmp);
			buffreaderr.close();

			moid = sbbb.toString();

		} catch (Exception ee) {

		}

		String Screenname = "ScheduledView";
        String encodedScreenname = null;
try {
	// "ScheduledView" contains only letters, so encoding leaves it unchanged.
	encodedScreenname = URLEncoder.encode(Screenname, "UTF-8");
} catch (UnsupportedEncodingException e1) {
	e1.printStackTrace();
}

		// The two ids and the encoded screen name go into the query string unencoded.
		if (moid != null && userappid != null) {

			Log.e("moididddddddddddddddddddddd", moid);

			url3 = "http://analytics.example/analytics/regAppEvent?"
					+ "mobiid=" + moid + "&uapid=" + userappid + "&uaevent="
					+ encodedScreenname;

			try {
				if (AppStatus.getInstance(getActivity()).isOnline()) {
					postToURLres(url3, httpClient);
				}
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

		}

		return moid.toString();

	}

	
	/**
	 * Sends a POST with no body, as the data travels in the query string. Any status other than
	 * 200 throws a RuntimeException; otherwise the response lines are printed and returned joined
	 * with no separators.
	 */
	private String postToURLres(String url3, DefaultHttpClient httpClient)
			throws IOException, IllegalStateException,
			UnsupportedEncodingException, RuntimeException, JSONException {

		HttpPost postRequest3 = new HttpPost(url3);
		postRequest3.setHeader("Accept", "application/json");
		postRequest3.setHeader("Content-Type",
				"application/x-www-form-urlencoded;charset=UTF-8");
		HttpResponse response3 = httpClient.execute(postRequest3);

		if (response3.getStatusLine().getStatusCode() != 200) {
			throw new RuntimeException("Failed : HTTP error code : "
					+ response3.getStatusLine().getStatusCode());
		}

		BufferedReader br = new BufferedReader(new InputStreamReader(response3
				.getEntity().getContent()));

		String output;
		StringBuffer totalOutput = new StringBuffer();
		System.out.println("Output from Server .... \n");
		while ((output = br.readLine()) != null) {
			System.out.println(output);
			totalOutput.append(output);
		}
		br.close();

		// Parsing "service_res" has no effect on the result: its value is discarded and any
		// exception, including a body that is not JSON, is swallowed.
		try {
			JSONObject newObj = new JSONObject(totalOutput.toString());
			newObj.getString("service_res");
		} catch (Exception e) {

		}

		return totalOutput.toString();
	}

	/**
	 * Runs the analytics post off the UI thread and then releases the HTTP client's connections.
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

			String url3 = "";

			DefaultHttpClient httpClient = new DefaultHttpClient();

			// This URL has empty parameters; postToURLContentScreens builds its own from the
			// stored ids.
			url3 = "http://analytics.example/analytics/regAppEvent?"
					+ "mobiid=" + "&uapid=" + "&uaevent=" + "";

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
			// Runs after every caught exception as well, so the client's connections are released
			// whether or not the post succeeded.
			httpClient.getConnectionManager().shutdown();

			return null;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// the download may still be running; its dialog goes with the screen
		if (progress != null) {
			progress.dismiss();
		}
	}
}
