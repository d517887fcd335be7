/*
 * Downloads tournament standings as JSON on a background thread and turns them into stage, group
 * and team tables inside this fragment's layout, while a second task posts a screen-view event to
 * an analytics service. StatsTask shows a progress dialog and fetches text into the static Jurl.
 * Back on the main thread it walks stages, then groups, then teams, adding views to lv and
 * appending each team's values to the parallel lists. CustomAdapter can redraw those lists through
 * fillCountryTable. onDestroyView closes the dialog if the screen goes away mid-download.
 */
package com.valnovia.cricketradio;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatsParseractivity extends Fragment {
	JSONArray Jarray, mJarray;
	/**
	 * Static, so every instance of this fragment shares them. StatsTask's worker thread writes
	 * URL3 and Jurl, and onPostExecute reads Jurl back, so a task from another instance writes the
	 * same field.
	 */
	public static String URL3 = "", categoryname = "", Jurl, mJurl, Cid, Rid,
			mRid, mCid;
	/**
	 * Picks the layout: PHONE_TYPE_NONE gets all eight columns, bold titles and 10px padding. Any
	 * other phone type drops TIED and N/R, uses 5px side padding and text size 10.
	 */
	TelephonyManager manager;
	JSONArray jsonArray;
	TableLayout country_table;
	public static String[] prgmNameList = { "Let Us C", "c++", "JAVA", "Jsp",
			"Microsoft .Net", "Android", "PHP", "Jquery", "JavaScript" };
	/**
	 * Column labels by position: 0 serial number, 1 team, 2 won, 3 lost, 4 tied, 5 no result, 6
	 * net run rate, 7 points. Indexes 4 and 5 are left out on devices whose phone type is not
	 * NONE.
	 */
	public static String[] Titles = { "#", "TEAM", "WON", "LOST", "TIED",
			"N/R", "NET RR", "PTS" };
	/**
	 * Set only inside fillCountryTable, where they feed a log line.
	 */
	int stagecount = 0;
	int groupnamesCount = 0;
	JSONArray jsongroups = null;
	String stageName = null;
	Context context;
	/**
	 * jsonObjMain holds the whole parsed response; innergroupofk is the current team object,
	 * reused from one team to the next.
	 */
	JSONObject jsonObjMain = null, innergroupofk = null;
	/**
	 * The current team's values, copied into the parallel lists once its row is built.
	 */
	String tied = null, nr = null, netrr = null, points = null, lost = null,
			wondata = null, teamname = null;
	JSONObject jsonObj = null;
	TextView txt_questionAdjective;
	TableLayout lv;
	/**
	 * Parallel lists: entry i in each belongs to the same team, in the order teams appear across
	 * all stages and groups. Nothing in this class clears them, so each StatsTask run on this
	 * instance appends its teams again.
	 */
	ArrayList<String> teamList = new ArrayList<String>();
	/**
	 * Team count per group, one entry per group in the same order as groupnamesList. For one run
	 * the entries add up to the number of teams appended.
	 */
	ArrayList<Integer> RepeatTeam = new ArrayList<Integer>();
	/**
	 * Receives the "won" value, the same as wonList.
	 */
	ArrayList<String> matchesList = new ArrayList<String>();
	ArrayList<String> wonList = new ArrayList<String>();
	ArrayList<String> lostList = new ArrayList<String>();
	ArrayList<String> tiedList = new ArrayList<String>();
	ArrayList<String> nrList = new ArrayList<String>();
	ArrayList<String> netrrList = new ArrayList<String>();
	ArrayList<String> pointsList = new ArrayList<String>();
	ArrayList<String> groupnamesList = new ArrayList<String>();
	ArrayList<String> stagenamesList = new ArrayList<String>();
	GridView listView;
	RelativeLayout rl,header;
	ProgressDialog progress;

	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout holds the R.id.country_table table that becomes lv below.
		View statsview = inflater.inflate(R.layout.myable, container, false);
		// execute is called on the main thread, so onPostExecute is posted to run after
		// onCreateView returns, by which time manager and lv below are set.
		new StatsTask().execute();

		// App Analytic : AppLaunch/Screen Event
		if (AppStatus.getInstance(getActivity()).isOnline()) {
			// Fire-and-forget: nothing reads the task's result, and it only runs when the device
			// is online.
			myAsyncTask myWebFetch = new myAsyncTask();
			myWebFetch.execute();
		}

		manager = (TelephonyManager) getActivity().getSystemService(
				Context.TELEPHONY_SERVICE);

		lv = (TableLayout) statsview.findViewById(R.id.country_table);
		context = getActivity();

		return statsview;

	}

	// Filling the WIN/LOST/TIED and etc... table based on team count and groups
	void fillCountryTable(View v) {

		// Found in the view passed in, which is the adapter's newly inflated layout, not lv.
		country_table = (TableLayout) v.findViewById(R.id.country_table);
		// One dp in pixels, truncated to int. At density 2.0 dip is 2, so each 20dp cell is 40px;
		// at 0.75 the cast gives 0 and every width becomes 0.
		int dip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				1, getResources().getDisplayMetrics());
		// Reads index current from all eight lists, so each must be at least as long as teamList.
		for (int current = 0; current < teamList.size(); current++) {
			TableRow row = new TableRow(getActivity());

			TextView t1 = new TextView(getActivity());
			TextView t2 = new TextView(getActivity());
			TextView t3 = new TextView(getActivity());
			TextView t4 = new TextView(getActivity());
			TextView t5 = new TextView(getActivity());
			TextView t6 = new TextView(getActivity());
			TextView t7 = new TextView(getActivity());
			TextView t8 = new TextView(getActivity());

			TextView titlet1 = new TextView(getActivity());
			TextView titlet2 = new TextView(getActivity());
			TextView titlet3 = new TextView(getActivity());
			TextView titlet4 = new TextView(getActivity());
			TextView titlet5 = new TextView(getActivity());
			TextView titlet6 = new TextView(getActivity());
			TextView titlet7 = new TextView(getActivity());
			TextView titlet8 = new TextView(getActivity());

			t1.setText(teamList.get(current));
			t2.setText(matchesList.get(current));
			t3.setText(wonList.get(current));
			t4.setText(lostList.get(current));
			t5.setText(tiedList.get(current));
			t6.setText(nrList.get(current));
			t7.setText(netrrList.get(current));
			t8.setText(pointsList.get(current));
			t1.setWidth(dip * 20);
			t2.setWidth(dip * 20);
			t3.setWidth(dip * 20);
			t4.setWidth(dip * 20);
			t5.setWidth(dip * 20);
			t6.setWidth(dip * 20);
			t7.setWidth(dip * 20);
			t8.setWidth(dip * 20);

			row.addView(t1);
			row.addView(t2);
			row.addView(t3);
			row.addView(t4);
			row.addView(t5);
			row.addView(t6);
			row.addView(t7);
			row.addView(t8);
			country_table.addView(row, new TableLayout.LayoutParams(
					TableLayout.LayoutParams.WRAP_CONTENT,
					TableLayout.LayoutParams.WRAP_CONTENT));

			stagecount = stagenamesList.size();
			groupnamesCount = groupnamesList.size();
			Log.e(groupnamesCount + "--->>>>>>" + stagecount,
					">>>>???%%%%##" + teamList.size());
			if ((teamList.get(current) == "0") || (teamList.get(current) == "4")
					|| (teamList.get(current) == "8")
					|| (teamList.get(current) == "12")) {
				TableRow row3 = new TableRow(getActivity());
				titlet1.setText(Titles[0]);
				titlet2.setText(Titles[1]);
				titlet3.setText(Titles[2]);
				titlet4.setText(Titles[3]);
				titlet5.setText(Titles[4]);
				titlet6.setText(Titles[5]);
				titlet7.setText(Titles[6]);
				titlet8.setText(Titles[7]);
				row3.setBackgroundColor(getResources().getColor(R.color.blue));
				row3.addView(titlet1);
				row3.addView(titlet2);
				row3.addView(titlet3);
				row3.addView(titlet4);
				row3.addView(titlet5);
				row3.addView(titlet6);
				country_table.addView(row3, new TableLayout.LayoutParams(
						TableLayout.LayoutParams.WRAP_CONTENT,
						TableLayout.LayoutParams.WRAP_CONTENT));
			}
		}
	}

	/**
	 * Loads and renders the standings. onPreExecute and onPostExecute run on the main thread,
	 * doInBackground on a worker thread.
	 */
	class StatsTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Indeterminate dialog that stays up until onPostExecute or onDestroyView dismisses
			// it. Both use the progress field, so only the most recently shown dialog is closed.
			progress = ProgressDialog.show(getActivity(), "", "Loading...",
					true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			URL3 = "http://stats.example/cr/TourStatistics.json";
			// Jurl is null when the download fails, not text from an earlier run.
			Jurl = null;
			try {
				// Returns the response text. Any exception is printed and leaves Jurl null, which
				// the parse step in onPostExecute turns into the error toast.
				Jurl = JSONfunctions.getJSONfromURLa(URL3);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A screen left during the download has no activity; onDestroyView closed the dialog.
			if (!isAdded()) {
				return;
			}
			// Dismissed before parsing so the dialog goes away even when the response can't be
			// read.
			progress.dismiss();
			try {
				// Standings that can't be had or read end here with a message. The lookups in the
				// loop below only print their JSONException, and the following step then uses
				// whatever the field already holds, which may be the previous stage's value.
				jsonObjMain = new JSONObject(Jurl);
			} catch (Exception e1) {
				e1.printStackTrace();
				Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_LONG).show();
				return;
			}
			try {
				// "stage" must be an array of objects, each with "stage_name" and a "groups"
				// array.
				jsonArray = jsonObjMain.getJSONArray("stage");
			} catch (JSONException e) {

				e.printStackTrace();
				Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_LONG).show();
				return;
			}

			// For each stage: a banner table, then for each group a banner table followed by a
			// table of column titles and team rows, all appended to lv in that order.
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					jsonObj = jsonArray.getJSONObject(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					jsongroups = jsonObj.getJSONArray("groups");

				} catch (JSONException e) {
					e.printStackTrace();
				}

				try {
					stageName = jsonObj.getString("stage_name");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The stage banner: centred, bold, white, upper-cased name in its own single-row
				// table.
				TableLayout stagetable = new TableLayout(getActivity());
				stagetable.setStretchAllColumns(true);
				TableRow stagetr = new TableRow(getActivity());
				TextView stagetext = new TextView(getActivity());
				stagetext.setText(stageName.toUpperCase());
				stagetext.setTextColor(getResources().getColor(R.color.white));
				stagetext.setTypeface(null, Typeface.BOLD);
				stagetable.setGravity(Gravity.CENTER);
				stagetr.setGravity(Gravity.CENTER);
				stagetext.setGravity(Gravity.CENTER);
				stagetext.setPadding(12, 10, 10, 10);

				stagetr.addView(stagetext);
				stagetable.addView(stagetr);

				lv.addView(stagetable);

				// The first stage gets 2px top padding; later stages get 15px to set them apart
				// from the group above.
				if (i == 0) {
					stagetable.setPadding(0, 2, 0, 2);
				} else {
					stagetable.setPadding(0, 15, 0, 2);
				}
				stagenamesList.add(stageName);
				Log.e("stagenamesList=====>>>>>>****%%", "" + stagenamesList);
				// Each group object needs a "teams" array and a "group_name" string.
				for (int j = 0; j < jsongroups.length(); j++) {

					JSONObject innergroup = null;
					try {
						innergroup = jsongroups.getJSONObject(j);

					} catch (JSONException e1) {
						e1.printStackTrace();
					}

					JSONArray innergroupTeam = null;
					try {
						innergroupTeam = innergroup.getJSONArray("teams");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String groupNames = null;
					try {
						// Reads the same group object as innergroup, through jsongroups again.
						groupNames = jsongroups.getJSONObject(j).getString(
								"group_name");
					} catch (JSONException e1) {

						e1.printStackTrace();
					}

					// headtable collects the title row and every team row. It is added to lv only
					// after the team loop, so the group banner added just below sits above it.
					TableLayout headtable = new TableLayout(getActivity());
					headtable.setStretchAllColumns(true);

					TableLayout grouptable = new TableLayout(getActivity());
					grouptable.setStretchAllColumns(true);

					// Ids restart at 0 for every stage, so the j-th group of each stage gets the
					// same id.
					headtable.setId(j);
					TableRow grouptr = new TableRow(getActivity());
					grouptr.setBackgroundColor(getResources().getColor(
							R.color.blue));
					TextView grouptext = new TextView(getActivity());
					grouptext.setText(groupNames.toUpperCase() + "");
					grouptext
							.setTextColor(getResources().getColor(R.color.white));
					grouptext.setTypeface(null, Typeface.BOLD);
					grouptext.setPadding(12, 10, 10, 10);
					grouptr.addView(grouptext);

					grouptable.addView(grouptr);

					lv.addView(grouptable);

					TextView titlet1 = new TextView(getActivity());
					TextView titlet2 = new TextView(getActivity());
					TextView titlet3 = new TextView(getActivity());
					TextView titlet4 = new TextView(getActivity());
					TextView titlet5 = new TextView(getActivity());
					TextView titlet6 = new TextView(getActivity());
					TextView titlet7 = new TextView(getActivity());
					TextView titlet8 = new TextView(getActivity());

					TableRow row3 = new TableRow(getActivity());
					titlet1.setText(Titles[0]);
					titlet2.setText(Titles[1]);
					titlet3.setText(Titles[2]);
					titlet4.setText(Titles[3]);
					titlet5.setText(Titles[4]);
					titlet6.setText(Titles[5]);
					titlet7.setText(Titles[6]);
					titlet8.setText(Titles[7]);
					// The same phone-type test as the team rows below, keeping title and data
					// columns in step.
					if (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
						titlet1.setPadding(5, 10, 5, 10);
						titlet2.setPadding(5, 10, 5, 10);
						titlet3.setPadding(5, 10, 5, 10);
						titlet4.setPadding(5, 10, 5, 10);
						titlet5.setPadding(5, 10, 5, 10);
						titlet6.setPadding(5, 10, 5, 10);
						titlet7.setPadding(5, 10, 5, 10);
						titlet8.setPadding(5, 10, 5, 10);
						titlet1.setTextSize(10);
						titlet2.setTextSize(10);
						titlet3.setTextSize(10);
						titlet4.setTextSize(10);
						titlet5.setTextSize(10);
						titlet6.setTextSize(10);
						titlet7.setTextSize(10);
						titlet8.setTextSize(10);
					} else {
						titlet1.setTypeface(null, Typeface.BOLD);
						titlet2.setTypeface(null, Typeface.BOLD);
						titlet3.setTypeface(null, Typeface.BOLD);
						titlet4.setTypeface(null, Typeface.BOLD);
						titlet5.setTypeface(null, Typeface.BOLD);
						titlet6.setTypeface(null, Typeface.BOLD);
						titlet7.setTypeface(null, Typeface.BOLD);
						titlet8.setTypeface(null, Typeface.BOLD);
						titlet1.setPadding(10, 10, 10, 10);
						titlet2.setPadding(10, 10, 10, 10);
						titlet3.setPadding(10, 10, 10, 10);
						titlet4.setPadding(10, 10, 10, 10);
						titlet5.setPadding(10, 10, 10, 10);
						titlet6.setPadding(10, 10, 10, 10);
						titlet7.setPadding(10, 10, 10, 10);
						titlet8.setPadding(10, 10, 10, 10);
					}
					row3.setBackgroundColor(getResources().getColor(R.color.white));
					row3.addView(titlet1);
					row3.addView(titlet2);
					row3.addView(titlet3);
					// Title and team rows must have matching column counts: six (#, TEAM, WON,
					// LOST, NET RR, PTS) when the phone type is not NONE, otherwise all eight.
					if (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
						row3.addView(titlet4);
					} else {
						row3.addView(titlet4);
						row3.addView(titlet5);
						row3.addView(titlet6);
					}
					row3.addView(titlet7);
					row3.addView(titlet8);

					headtable.addView(row3);
					for (int k = 0; k < innergroupTeam.length(); k++) {

						// Serial numbers start at 1 and restart with each group.
						int sno = k + 1;// serial no

						TableRow innerrow = new TableRow(getActivity());
						try {
							innergroupofk = innergroupTeam.getJSONObject(k);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						try {
							teamname = innergroupofk.getString("team_name");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						try {
							wondata = innergroupofk.getString("won");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						try {
							lost = innergroupofk.getString("lost");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						try {
							tied = innergroupofk.getString("tied");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						try {
							nr = innergroupofk.getString("n/r");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						try {
							netrr = innergroupofk.getString("net_rr");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}

						try {
							points = innergroupofk.getString("points");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}

						TableLayout teamimgtable = new TableLayout(
								getActivity());
						TableRow teamimgrow = new TableRow(getActivity());

						ImageView teamimgview = new ImageView(getActivity());

						// Drawable name from the team name, lowercased with spaces removed, e.g.
						// "New Zealand" becomes "newzealand". getIdentifier returns 0 when no
						// drawable has that name.
						String countryimagename = teamname.toLowerCase();
						countryimagename = countryimagename.replace(" ", "");

						int imgaresID = getResources()
								.getIdentifier(
										countryimagename,
										"drawable",
										getActivity().getPackageName());

						teamimgview.setImageResource(imgaresID);

						TextView innerdata1 = new TextView(getActivity());
						TextView innerdata2 = new TextView(getActivity());
						TextView innerdata3 = new TextView(getActivity());
						TextView innerdata4 = new TextView(getActivity());
						TextView innerdata5 = new TextView(getActivity());
						TextView innerdata6 = new TextView(getActivity());
						TextView innerdata7 = new TextView(getActivity());
						TextView innerdata8 = new TextView(getActivity());

						if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {

							innerdata1.setPadding(10, 10, 10, 10);
							innerdata2.setPadding(10, 10, 10, 10);
							innerdata3.setPadding(10, 10, 10, 10);
							innerdata4.setPadding(10, 10, 10, 10);
							innerdata5.setPadding(10, 10, 10, 10);
							innerdata6.setPadding(10, 10, 10, 10);
							innerdata7.setPadding(10, 10, 10, 10);
							innerdata8.setPadding(10, 10, 10, 10);

						} else {
							innerdata1.setPadding(5, 10, 5, 10);
							innerdata2.setPadding(5, 10, 5, 10);
							innerdata3.setPadding(5, 10, 5, 10);
							innerdata4.setPadding(5, 10, 5, 10);
							innerdata5.setPadding(5, 10, 5, 10);
							innerdata6.setPadding(5, 10, 5, 10);
							innerdata7.setPadding(5, 10, 5, 10);
							innerdata8.setPadding(5, 10, 5, 10);
							innerdata2.setTextSize(10);
						}

						innerdata2.setTextColor(getResources().getColor(R.color.black));

						innerdata1.setText(sno + "");
						// Values are read again from the JSON object. The first missing key skips
						// the remaining setText calls, so the later cells in that row stay blank.
						try {
							innerdata2.setText(innergroupofk.getString(
									"team_name").toUpperCase()
									+ "");
							innerdata3.setText(innergroupofk.getString("won")
									+ "");
							innerdata4.setText(innergroupofk.getString("lost")
									+ "");
							innerdata5.setText(innergroupofk.getString("tied")
									+ "");
							innerdata6.setText(innergroupofk.getString("n/r")
									+ "");
							innerdata7.setText(innergroupofk.getString("net_rr")
									+ "");
							innerdata8.setText(innergroupofk.getString("points")
									+ "");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}

						// Striping restarts in each group: k = 0 is grey, k = 1 white, k = 2 grey,
						// and so on.
						if (k % 2 == 0) {
							innerrow.setBackgroundColor(getResources().getColor(
									R.color.grey));
						} else {
							innerrow.setBackgroundColor(getResources().getColor(
									R.color.white));
						}
						// Flag and team name share one cell through a nested table, so together
						// they sit under the TEAM title.
						teamimgrow.addView(teamimgview);
						teamimgrow.addView(innerdata2);
						teamimgtable.addView(teamimgrow);

						innerrow.addView(innerdata1);
						innerrow.addView(teamimgtable);
						innerrow.addView(innerdata3);
						innerrow.addView(innerdata4);
						// Tied and N/R cells are added only when the phone type is NONE, matching
						// the title row.
						if(manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
							innerrow.addView(innerdata5);
							innerrow.addView(innerdata6);
						}

						innerrow.addView(innerdata7);
						innerrow.addView(innerdata8);

						headtable.addView(innerrow);
						// Appended after the row is built, using the field values, so a key
						// missing for this team leaves the previous team's value in place.
						teamList.add(teamname);
						matchesList.add(wondata);
						wonList.add(wondata);
						lostList.add(lost);
						tiedList.add(tied);
						nrList.add(nr);
						netrrList.add(netrr);
						pointsList.add(points);

					}
					// Recorded after the team loop, so it counts every team in this group.
					RepeatTeam.add(innergroupTeam.length());
					groupnamesList.add(groupNames);
					Log.e("groupnamesList=====>>>>>>>%%%%%", "" + groupnamesList);
					lv.addView(headtable);

				}
			}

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

	/**
	 * Single-item adapter: getCount is 1, and getView inflates a new copy of the layout on each
	 * call, ignoring convertView, then fills it from the parallel lists through fillCountryTable.
	 */
	public class CustomAdapter extends BaseAdapter {

		String[] result;
		StatsParseractivity context;
		LayoutInflater inflater = null;
		int[] imageId;

		/**
		 * The inflater comes from the fragment's activity, so the fragment must be attached when
		 * the adapter is constructed.
		 */
		public CustomAdapter(StatsParseractivity mainActivity,
				String[] prgmNameList) {
			result = prgmNameList;
			context = mainActivity;
			inflater = (LayoutInflater) context.getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public int getCount() {
			return 1;
		}

		public class Holder {
			TextView tv;
			TextView daytext;
			TextView timetextview;
			TextView countrynamea;
			TextView countrynameb;
			TextView matchstatus;
			ImageView countryimga;
			ImageView countryimgb;

			ImageView img;

		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View rowView;
			rowView = inflater.inflate(R.layout.myable, null);

			fillCountryTable(rowView);

			return rowView;
		}

	}

	/**
	 * Sends one screen-view event on a background thread; nothing is done on the main thread
	 * afterwards.
	 */
	class myAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// postToURLContentScreens replaces this parameter with a URL built from the stored ids
			// before posting, and posts nothing when either id is missing, so this value itself is
			// never sent.
			String url3 = "http://analytics.example/analytics/regAppEvent?mobiid="
					+ ""
					+ "&uapid="
					+ ""
					+ "&uaevent="
					+ "";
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
			// Runs after both success and caught failure, releasing the client's connections. The
			// client is not reused.
			httpClient.getConnectionManager().shutdown();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

	}

	/**
	 * Reads two ids from app-private files, joining their lines with no separator, so a file
	 * holding "ab" and "cd" on two lines gives "abcd". A read failure is swallowed and leaves that
	 * id null. It posts only when both ids are present and the device is online, then returns
	 * moid. When moid is null, the final toString throws NullPointerException, which myAsyncTask
	 * catches as a RuntimeException.
	 */
	private String postToURLContentScreens(String url3,
			DefaultHttpClient httpClient) throws IOException,
			IllegalStateException, UnsupportedEncodingException,
			RuntimeException, JSONException {

		BufferedReader input = null;

		String userappid = null;
		try {
			input = new BufferedReader(new InputStreamReader(getActivity()
					.openFileInput("R.drawable.userappidfile")));
			StringBuffer buffer = new StringBuffer();
			String line = "";
			while ((line = input.readLine()) != null) {

				buffer.append(line);

			}
			input.close();
			userappid = buffer.toString();

		} catch (Exception e) {
		}

		String moid = null;
		try {

			input = new BufferedReader(new InputStreamReader(getActivity()
					.openFileInput("R.drawable.analyticidfile")));
			StringBuffer buffer = new StringBuffer();
			String line = "";
			while ((line = input.readLine()) != null) {

				buffer.append(line);

			}
			input.close();
			moid = buffer.toString();

		} catch (Exception e) {
		}

		String Screenname = "StatisticsView";
		String encodedScreenname = null;
		try {
			// UTF-8 is always supported, and "StatisticsView" has only letters, so it encodes
			// unchanged.
			encodedScreenname = URLEncoder.encode(Screenname, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// The ids are inserted as read; only the screen name is URL-encoded.
		if (moid != null && userappid != null) {
			Log.e("moididddddddddddddddddddddd", moid);
			url3 = "http://analytics.example/analytics/regAppEvent?mobiid="
					+ moid
					+ "&uapid="
					+ userappid
					+ "&uaevent="
					+ encodedScreenname;
			try {
				if (AppStatus.getInstance(getActivity()).isOnline()) {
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

		return moid.toString();
	}

	/**
	 * Sends a POST with headers but no body. A status other than 200 throws a RuntimeException
	 * carrying the code. Otherwise it echoes each response line to standard output and returns the
	 * lines joined without separators.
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

		// The response stream is closed through br.close once reading reaches the end.
		BufferedReader br = new BufferedReader(new InputStreamReader(
				(response3.getEntity().getContent())));

		String output;
		StringBuffer totalOutput = new StringBuffer();
		System.out.println("Output from Server .... \n");
		while ((output = br.readLine()) != null) {
			System.out.println(output);
			totalOutput.append(output);
		}
		br.close();
		try {
			// Only checks that the body parses and has "service_res"; the value and any error are
			// discarded, and the raw text is returned either way.
			JSONObject jObj3 = new JSONObject(totalOutput.toString());
			jObj3.getString("service_res");

		} catch (Exception e) {
		}

		return (totalOutput.toString());
	}
}
