/*
 * Shows a two-column grid of clip posters and names for the first album held in SplashActivity's
 * static content lists. Tapping a cell while online opens VideoPlayerActivity with that clip's
 * file entry. onCreateView copies the five parallel lists for album index 0 into fields and builds
 * a Volley queue and image loader. The adapter then reads those fields by grid position, both when
 * drawing a cell and when it is tapped. The inner AsyncTask fetches and parses album JSON in the
 * background, then rebinds the grid from the same SplashActivity lists, and onDestroyView stops
 * the queue that onCreateView created.
 */
package com.valnovia.cricketradio;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonVideoImageGridActivity extends Fragment {
    static SharedPreferences songsappSharedPrefs, picsappSharedPrefs,
            videoappSharedPrefs, albumappSharedPrefs;
    // the json parsing data
    JSONObject jsonobject;
    JSONArray jsonarray;
    // Declare type variable
    public static int type = 0;
    // for images and Videos from json array are stored here
    public ArrayList<Item> videoimgarray = new ArrayList<Item>();

    ProgressDialog mProgressDialog;
    PhotoGridViewAdaptera adapter;
    GridView gridview;
    TableLayout ll;
    // dummy array list here
    ArrayList<String> contentTrackNoary = new ArrayList<String>();
    ArrayList<String> contentNameary = new ArrayList<String>();
    ArrayList<String> contentDescary = new ArrayList<String>();
    ArrayList<String> contentPosterary = new ArrayList<String>();
    ArrayList<String> contentFileary = new ArrayList<String>();
    private List<Item> videoarraylist = null;
    protected AbsListView listView;
    //for images
    private com.android.volley.toolbox.ImageLoader volleyimageLoader;
    //For volley
    //request queues
    private RequestQueue mRequestQueue;

    @SuppressLint("NewApi")
    @TargetApi(9)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Get the view from ac_image_clip.xml
        View videosrootView = inflater.inflate(R.layout.ac_image_clip, container,
                false);
        // On API levels above 9 this replaces the thread policy with one that permits every
        // operation, so StrictMode flags no disk or network access on this thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        //Volley image
        mRequestQueue = Volley.newRequestQueue(getActivity());
        // Each onCreateView builds a new queue and loader pair; onDestroyView stops that queue
        // when the view goes away.
        volleyimageLoader = new com.android.volley.toolbox.ImageLoader(mRequestQueue, new BitmapLruCache(BitmapLruCache.getDefaultLruCacheSize()));
        // Locate the GridView layout from the ac_image_clip.xml
        gridview = (GridView) videosrootView.findViewById(R.id.gridview);
        ll = (TableLayout) videosrootView.findViewById(R.id.rlyt);
        // Index 0 picks the first album, so these reads assume SplashActivity already holds at
        // least one. The adapter's count comes from the track-number list, so the other four lists
        // must be at least as long.
        contentFileary = SplashActivity.contentFile.get(0);
        contentTrackNoary = SplashActivity.contentTrackNo.get(0);
        contentNameary = SplashActivity.contentName.get(0);
        contentDescary = SplashActivity.contentDesc.get(0);
        contentPosterary = SplashActivity.contentPoster.get(0);

        TextView tv = new TextView(getActivity());
        Log.e("array size is", contentTrackNoary.size() + "hhjjh");

        // The adapter uses this list only for its size, as the cell count; for example, 6 track
        // numbers give 3 rows of 2 columns.
        adapter = new PhotoGridViewAdaptera(getActivity(), contentTrackNoary);

        gridview.setNumColumns(2);
        gridview.setAdapter(adapter);
        tv.setText(SplashActivity.albumname.get(0));

        CommonUtilities.isOnline(getActivity());

        return videosrootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the queue ends its cache and network dispatchers along with the view.
        mRequestQueue.stop();
    }

    /**
     * Grid adapter whose cells come from the enclosing fragment's parallel content lists;
     * phonearraylist only decides how many cells there are.
     */
    public class PhotoGridViewAdaptera extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        private ArrayList<String> phonearraylist = null;
        private ArrayList<Item> arraylist;


        public PhotoGridViewAdaptera(Context context,
                                     ArrayList<String> phonearraylist) {
            this.context = context;
            Log.e("hi", "sreddd");
            this.phonearraylist = phonearraylist;
            inflater = LayoutInflater.from(context);

        }

        public class ViewHolder {
            NetworkImageView phone;
            TextView videoname;
            ImageView playsymbl;

        }

        @Override
        public int getCount() {
            return phonearraylist.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            // A recycled view already carries its ViewHolder in its tag, so the child lookups run
            // once per inflated cell.
            if (view == null) {
                holder = new ViewHolder();
                if (inflater != null) {
                    view = inflater.inflate(R.layout.layout_clip, null);

                    holder.phone = (NetworkImageView) view
                            .findViewById(R.id.item_image);
                    holder.videoname = (TextView) view
                            .findViewById(R.id.item_text);

                    holder.playsymbl = (ImageView) view
                            .findViewById(R.id.imageplay);

                    view.setTag(holder);

                }
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Capture position and set to the TextViews
            holder.phone.setImageUrl(contentPosterary.get(position), volleyimageLoader);
            // The poster URL above and this name use the same position, so cell 3 shows the fourth
            // poster and the fourth name. NetworkImageView drops the earlier request when a
            // recycled cell gets a new URL.
            holder.videoname.setText(contentNameary.get(position) + "");
            // Capture grid item click

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Connectivity is checked at tap time. When offline, an alert with the app
                    // name and the no-internet text is shown instead of starting playback.
                    if (CommonUtilities.isOnline(context)) {
                        Intent videoplayact = new Intent(
                                context,
                                VideoPlayerActivity.class);
                        // The player gets this position's file entry and the fixed source tag
                        // "Clips"; a new listener is set on every bind, so the captured position
                        // matches the recycled cell.
                        videoplayact.putExtra("videourl", contentFileary.get(position));
                        videoplayact.putExtra("videoFrom", "Clips");

                        context.startActivity(videoplayact);
                    } else {
                        CommonUtilities.Alert(getActivity(),
                                getString(R.string.app_name),
                                getString(R.string.toast_no_internet));
                    }

                }
            });
            return view;

        }

    }

    // ListOfVideos Task here
    private class listofVideosTaska extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected String doInBackground(String... params) {
            // Because type is static and set from getPhoneType below, a device with a radio
            // fetches once per process. PHONE_TYPE_NONE is 0, so a device without one fetches
            // again on every run.
            if (type == 0) {
                videoarraylist = new ArrayList<Item>();
                TelephonyManager tManager = (TelephonyManager) getActivity()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                type = tManager.getPhoneType();
                if (type == TelephonyManager.PHONE_TYPE_NONE) {
                    jsonarray = JSONfunctions
                            .getJSONfromURL("http://cdp.example/mobimcdp/celebApps/albums/getContent?appID=3&contType=1&dimID=2");
                } else {
                    jsonarray = JSONfunctions
                            .getJSONfromURL("http://cdp.example/mobimcdp/celebApps/albums/getContent?appID=3&contType=1&dimID=2");
                }
                try {
                    Log.e("length is", jsonarray.length() + "dsfdsfsddsffsfs");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        jsonobject = jsonarray.getJSONObject(i);
                        JSONArray list = jsonobject.getJSONArray("albumContent");
                        String albumName = jsonobject.getString("albumName");
                        String albumYear = jsonobject.getString("albumYear");
                        // Each album gets fresh lists, filled in step so that index j in each
                        // refers to the same clip.
                        ArrayList<String> contentTrackNolary = new ArrayList<String>();
                        ArrayList<String> contentNamelary = new ArrayList<String>();
                        ArrayList<String> contentDesclary = new ArrayList<String>();
                        ArrayList<String> contentPosterlary = new ArrayList<String>();
                        ArrayList<String> contentFilelary = new ArrayList<String>();

                        Log.e("hi jordan", "kiran" + albumName);
                        Log.e("hi jordan", "kiran" + albumYear);

                        // getString throws JSONException when a clip lacks any of the five keys,
                        // which jumps to the catch and stops parsing all remaining albums.
                        for (int j = 0; j < list.length(); j++) {
                            JSONObject where = list.getJSONObject(j);
                            contentTrackNolary.add(where.getString("contentTrackNo"));
                            contentNamelary.add(where.getString("contentName"));
                            contentDesclary.add(where.getString("contentDesc"));
                            contentPosterlary.add(where.getString("contentPoster"));
                            contentFilelary.add(where.getString("contentFile"));
                        }

                    }
                } catch (JSONException e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }


            }
            return null;
        }

        protected void onPostExecute(String result) {
            Log.e("length is", "hi soppi");
            // Runs on the main thread after the background work, so touching gridview here is
            // allowed; it rebinds from SplashActivity's first album exactly as onCreateView does.
            contentFileary = SplashActivity.contentFile.get(0);
            contentTrackNoary = SplashActivity.contentTrackNo.get(0);
            contentNameary = SplashActivity.contentName.get(0);
            contentDescary = SplashActivity.contentDesc.get(0);
            contentPosterary = SplashActivity.contentPoster.get(0);
            Log.e("array size is", contentTrackNoary.size() + "hhjjh");
            adapter = new PhotoGridViewAdaptera(getActivity(), contentTrackNoary);

            gridview.setNumColumns(2);
            gridview.setAdapter(adapter);

        }
    }

}
