/*
 * Shows the saved favorites from the local flash_cards table as a list fragment. Each row shows
 * the post text with bold hashtags, a network image, a source icon and a relative age.
 * onCreateView builds the views and the Volley image loader, and starts a one-off analytics post
 * when online. onResume then waits 500 ms, clears the shared list and calls retrievData, which
 * fills the list from SQLite and binds a new FavCustomAdapter. The adapter holds that same
 * ArrayList, so the star button's delete can clear and refill it in place and just notify. Rows
 * also open a details screen, and can share their image through a file written to external
 * storage.
 */
package com.valnovia.cricketradio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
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
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so the SwipeRefreshLayout calls onRefresh on a pull; the list's
 * scroll listener decides whether pulling is allowed at all.
 */
public class FavPhotosActivity extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Scratch reference reused by both cursor loops; each iteration points it at a new
     * ListfavNames before adding it, so the list never holds the same object twice.
     */
    ListfavNames page;
    SqlLiteHelper sql;
    long  res;
    int rowid;
    /**
     * Overwritten each time a twitter row is bound, with that row's age in milliseconds; only the
     * last bound row's value remains.
     */
    long diff;
    /**
     * Same as diff, but for instagram rows.
     */
    long instagramtimediff;
    String feeds_id;
    String newfeeds_id;
    String image_text;
    String intro_text;
    ListView favListView;
    TextView emptydata;

    /**
     * Created anew in each onCreateView and stopped in onDestroyView, so its lifetime matches the
     * fragment's view.
     */
    private RequestQueue mRequestQueue;
    /**
     * Shared by every row's NetworkImageView, so images already fetched are served from the LRU
     * cache when rows are recycled or rebound.
     */
    private com.android.volley.toolbox.ImageLoader volleyimageLoader;
    FavCustomAdapter customAdapter = null;

    DisplayImageOptions options;

    private SwipeRefreshLayout swipeView;
    boolean refreshToggle = true;
    // runs the reload after resume
    Handler h = new Handler();

    private static final String TABLE_NAME = "flash_cards";

    /**
     * Millisecond units for the age labels; DAY_MILLIS works out to 86,400,000, which still fits
     * in an int.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * The one list that both the fragment and each FavCustomAdapter hold; clearing or refilling it
     * changes what the adapter shows once the adapter is notified.
     */
    public ArrayList<ListfavNames> CustomListViewValuesArr = new ArrayList<>();

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.favourt, container, false);
        // The analytics post is attempted only when AppStatus reports a connection; offline, the
        // screen still builds and loads normally.
        if (AppStatus.getInstance(getActivity()).isOnline()) {
            myAsyncTask myWebFetch = new myAsyncTask();
            myWebFetch.execute();
        }
        sql = new SqlLiteHelper(getActivity(), SqlLiteHelper.databaseName);
        favListView = (ListView) rootView.findViewById(R.id.listViewfav);

        mRequestQueue = Volley.newRequestQueue(getActivity());
        volleyimageLoader = new com.android.volley.toolbox.ImageLoader(mRequestQueue, new BitmapLruCache(
                BitmapLruCache.getDefaultLruCacheSize()));

        swipeView = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_view);
        swipeView.setOnRefreshListener(this);
        swipeView.setColorSchemeColors(Color.GRAY,Color.GREEN,Color.BLUE,Color.RED,Color.CYAN);
        // A short trigger distance of 20 means only a small pull is needed to start the refresh.
        swipeView.setDistanceToTriggerSync(20);
        swipeView.setSize(SwipeRefreshLayout.DEFAULT);
        emptydata = (TextView) rootView.findViewById(R.id.emptyElement);
        emptydata.setTextColor(Color.WHITE);
        emptydata.setText("NO FAVORITES YET!");

        // Cleared here, but nothing fills it until the delayed reload posted in onResume runs
        // retrievData.
        CustomListViewValuesArr.clear();
        Log.e("fav on create", "fav on create");
        
        return rootView;
    }

    /**
     * Appends one ListfavNames per table row, newest rowid first, without clearing the list first.
     * Callers must clear it beforehand, as onResume does, or rows would repeat. It then binds a
     * new adapter and the scroll listener. A null or empty cursor adds nothing, and the empty view
     * then shows NO FAVORITES YET!.
     */
    public void retrievData() {
        // Cursor columns 0 to 5 map in order to Data, rowid, Imageurl, MongoId, Socialmedia and
        // Createdtime in the loop below.
        Cursor cur = sql.getCats("SELECT  DISTINCT pi.Data,pi.rowid,pi.Imageurl,pi.MongoId,pi.Socialmedia,pi.Createdtime from "+TABLE_NAME+"  pi ORDER BY pi.rowid DESC");
        if ((cur != null) && (cur.moveToFirst())) {
            do {
                page = new ListfavNames();
                page.Data = cur.getString(0);
                page.rowid = cur.getInt(1);
                page.Image = cur.getString(2);
                page.Id = cur.getString(3);
                page.Socialmedia = cur.getString(4);
                page.Createdtime = cur.getString(5);
                CustomListViewValuesArr.add(page);
            } while (cur.moveToNext());
            cur.close();
        }
        // SplashActivity.w at 500 or more picks the tablet row layout; getView makes the same
        // choice when it inflates new rows.
        if (SplashActivity.w >= 500) {
            customAdapter = new FavCustomAdapter(getActivity(), R.layout.today_picks_tablet, CustomListViewValuesArr);
        } else {
            customAdapter = new FavCustomAdapter(getActivity(), R.layout.today_picks, CustomListViewValuesArr);
        }
        favListView.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();
        favListView.invalidateViews();
        favListView.refreshDrawableState();

        // Pull-to-refresh is only enabled while the list is scrolled to its very top.
        favListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean enable = false;
                // With no child views, as with an empty list, enable stays false and pulling is
                // disabled.
                if (favListView != null && favListView.getChildCount() > 0) {
                    boolean firstItemVisible = favListView.getFirstVisiblePosition() == 0;
                    // Having position 0 visible is not enough; its top edge must also sit at 0, so
                    // a partly scrolled first row still blocks the pull.
                    boolean topOfFirstItemVisible = favListView.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                swipeView.setEnabled(enable);
            }
        });
        favListView.requestLayout();
        // The empty view is attached here, so it appears whenever the adapter has no rows.
        favListView.setEmptyView(emptydata);
    }

    /**
     * Rebinds a new adapter over the current list without querying the database, so it shows only
     * what CustomListViewValuesArr already holds.
     */
    public void refresh() {
        if (SplashActivity.w >= 500) {
            customAdapter = new FavCustomAdapter(getActivity(), R.layout.today_picks_tablet, CustomListViewValuesArr);
        } else {
            customAdapter = new FavCustomAdapter(getActivity(), R.layout.today_picks, CustomListViewValuesArr);
        }
        favListView.setAdapter(customAdapter);
    }

    @SuppressWarnings("deprecation")
    public class FavCustomAdapter extends ArrayAdapter<ListfavNames> {

        public com.android.volley.toolbox.ImageLoader imageLoader;

        Context context;
        /**
         * holder and detail are adapter fields reset on every getView call; the click listeners
         * therefore read listOfSongs.get(position) at click time rather than these fields.
         */
        ViewHolder holder;
        LayoutInflater inflator;
        ArrayList<ListfavNames> listOfSongs;
        ListfavNames detail;
        ListfavNames newdetail;

        public FavCustomAdapter(Context context, int textViewResourceId, ArrayList<ListfavNames> objects) {
            super(context, textViewResourceId, objects);
            listOfSongs = objects;
            this.context = context;
            inflator = LayoutInflater.from(context);
        }

        /**
         * Caches a row's child views on the row's tag, so recycled rows skip findViewById.
         */
        private class ViewHolder {

            TextView labelView;
            TextView valueView;
            private NetworkImageView feedsimage;
            ImageView socialmediaimage;
            TextView time;
            ImageView addfavrt;
            TextView dalermindiid;
            ImageView share;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View myView = convertView;
            // A null convertView means there is no row to recycle, so one is inflated and its
            // holder built; otherwise the holder comes back from the tag.
            if (convertView == null) {
                if (SplashActivity.w >= 500) {
                    myView = inflator.inflate(R.layout.today_picks_tablet, parent, false);
                } else {
                    myView = inflator.inflate(R.layout.today_picks, parent, false);
                }
                holder = new ViewHolder();

                holder.labelView = (TextView) myView.findViewById(R.id.label);
                holder.valueView = (TextView) myView.findViewById(R.id.value);
                holder.feedsimage = (NetworkImageView) myView.findViewById(R.id.feedimage);
                holder.socialmediaimage = (ImageView) myView.findViewById(R.id.socialmediaimage);
                holder.time = (TextView) myView.findViewById(R.id.time);
                holder.share = (ImageView) myView.findViewById(R.id.share);
                holder.addfavrt = (ImageView) myView.findViewById(R.id.image_keep);
                holder.dalermindiid = (TextView) myView.findViewById(R.id.dalermindiid);
                myView.setTag(holder);
            } else {
                holder = (ViewHolder) myView.getTag();
            }
            detail = listOfSongs.get(position);

            // One width block runs: the cut-off is 80 characters under 480, 120 under 640, else
            // 180.
            if (SplashActivity.w >= 240 && (SplashActivity.w < 480)) {
                if (detail.getData().length() <= 80) {
                    // Hashtags made of letters, digits, underscore or hyphen are wrapped in bold
                    // black font tags; for example #cricket is wrapped whole, and Html.fromHtml
                    // then renders it bold.
                    String toChange = detail.getData().replaceAll("(#[A-Za-z0-9_-]+)",
                            "<b><font color='#000000'>$0</font></b>");
                    holder.valueView.setText(Html.fromHtml(toChange));
                } else {
                    String toChange = detail.getData().replaceAll("(#[A-Za-z0-9_-]+)",
                            "<b><font color='#000000'>$0</font></b>");
                    // The length test uses the raw text, and longer text keeps the first 80
                    // characters of the marked-up string followed by four dots; at w 360, a
                    // 100-character post takes this branch.
                    holder.valueView.setText(Html.fromHtml(toChange.substring(0, 80) + "...."));
                }
            }
            if (SplashActivity.w >= 480 && (SplashActivity.w < 640)) {
                if (detail.getData().length() <= 120) {
                    String toChange = detail.getData().replaceAll("(#[A-Za-z0-9_-]+)",
                            "<b><font color='#000000'>$0</font></b>");
                    holder.valueView.setText(Html.fromHtml(toChange));
                } else {
                    String toChange = detail.getData().replaceAll("(#[A-Za-z0-9_-]+)",
                            "<b><font color='#000000'>$0</font></b>");
                    holder.valueView.setText(Html.fromHtml(toChange.substring(0, 120) + "...."));
                }
            }

            if (SplashActivity.w >= 640 || SplashActivity.w > 2560) {
                if (detail.getData().length() <= 180) {
                    String toChange = detail.getData().replaceAll("(#[A-Za-z0-9_-]+)",
                            "<b><font color='#000000'>$0</font></b>");
                    holder.valueView.setText(Html.fromHtml(toChange));
                } else {
                    String toChange = detail.getData().replaceAll("(#[A-Za-z0-9_-]+)",
                            "<b><font color='#000000'>$0</font></b>");
                    holder.valueView.setText(Html.fromHtml(toChange.substring(0, 180) + "...."));
                }
            }
            // Every row gets the red star, since every row here comes from the favorites table.
            holder.addfavrt.setBackgroundResource(R.drawable.ic_star_red);

            holder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("SdCardPath")
                public void onClick(View v) {
                    // The image is fetched in the background, then written and shared if the list
                    // is still shown.
                    new AsyncTask<Void, Void, Bitmap>() {
                        @Override
                        protected Bitmap doInBackground(Void... params) {
                            // Runs off the main thread because getBitmapFromURL blocks on the
                            // network; position is the one captured when this row was bound.
                            return getBitmapFromURL(listOfSongs.get(position).getImage());
                        }

                        @Override
                        protected void onPostExecute(Bitmap bitmap) {
                            // isAdded is false if the fragment left its activity during the
                            // download; the task then returns before writing the file or starting
                            // the chooser.
                            if (!isAdded()) {
                                return;
                            }
                            FileOutputStream outStream = null;
                            File dir = null;
                            File file = null;

                            // A target file is made only when external storage is mounted. It sits
                            // in directory lite under the storage root, which is created if
                            // absent. Any earlier filename.png is deleted so the new image
                            // replaces it.
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                dir = new File(Environment.getExternalStorageDirectory(), "lite");
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                                file = new File(dir.getAbsolutePath() + File.separator + "filename" + ".png");
                                if (file.exists()) {
                                    file.delete();
                                } else {
                                    file = new File(dir.getAbsolutePath() + File.separator + "filename" + ".png");
                                }
                            }

                            // Without mounted storage, file stays null and nothing is written, yet
                            // the share intent below is still sent with the same Uri.
                            if (file != null) {
                                try {
                                    Log.e("f", file + "");
                                    outStream = new FileOutputStream(file);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (outStream != null) {
                                // A null bitmap, from a failed download or non-image data, leaves
                                // the stream opened and closed with nothing written.
                                if (bitmap != null) {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);

                                }
                                try {
                                    outStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The post text goes into both EXTRA_TEXT and EXTRA_TITLE, and the
                            // chooser lets the user pick the receiving app.
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            Uri phototUri = Uri.parse("file:///sdcard/lite/filename.png");
                            shareIntent.setType("image/*");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, listOfSongs.get(position).getData());
                            shareIntent.putExtra(Intent.EXTRA_STREAM, phototUri);
                            shareIntent.putExtra(Intent.EXTRA_TITLE, listOfSongs.get(position).getData());
                            startActivity(Intent.createChooser(shareIntent, "Share Image"));
                        }
                    }.execute();
                }
            });

            // NetworkImageView loads through the shared Volley loader; calling setImageUrl on a
            // recycled row replaces the request for that row's earlier URL.
            if (detail.getFrom().equals("facebook")) {
                holder.feedsimage.setImageUrl(listOfSongs.get(position).getImage().toString(), volleyimageLoader);
            } else {
                holder.feedsimage.setImageUrl(listOfSongs.get(position).getImage(), volleyimageLoader);
            }
            Log.e("detail.getFrom()", detail.getFrom() + "");
            // The source label comes from getFrom. A value other than facebook, instagram or
            // twitter skips all three blocks, leaving the icon, name and time the recycled row
            // last showed.
            if (detail.getFrom().equals("facebook")) {
                holder.socialmediaimage.setImageResource(R.drawable.fbsmallicon);
                holder.dalermindiid.setText("artistname");

                Calendar calendar = Calendar.getInstance();
                TimeZone tz = TimeZone.getDefault();
                calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
                // Createdtime is read here as Unix seconds and scaled by 1000 to milliseconds; a
                // non-numeric value makes Long.valueOf throw NumberFormatException.
                String currentTimeZone = Long.valueOf(detail.getCreatedtime()) * 1000L + "";
                Date d = new Date(Long.valueOf(currentTimeZone));
                long now = System.currentTimeMillis();
                Date d1 = new Date(now);
                Date d2 = new Date(d.getTime());
                long fbdiff = d2.getTime() - d1.getTime();
                // Negating gives now minus created, a positive age for past posts; a future time
                // goes negative and shows just now. Example: an age of 9,000,000 ms is 150
                // minutes, which is past the 90-minute band, and 9,000,000 / 3,600,000 gives 2
                // hours ago.
                long oldfbtimeInterval = -fbdiff;
                fbdiff = oldfbtimeInterval;
                if (fbdiff < MINUTE_MILLIS) {
                    holder.time.setText("just now");
                } else if (fbdiff < 2 * MINUTE_MILLIS) {
                    holder.time.setText("a minute ago");
                } else if (fbdiff < 50 * MINUTE_MILLIS) {
                    holder.time.setText(fbdiff / MINUTE_MILLIS + " minutes ago");
                } else if (fbdiff < 90 * MINUTE_MILLIS) {
                    holder.time.setText("an hour ago");
                } else if (fbdiff < 24 * HOUR_MILLIS) {
                    holder.time.setText(fbdiff / HOUR_MILLIS + " hours ago");
                } else {
                    // Whole days truncated, so 30 hours gives "1 days ago", for every source.
                    holder.time.setText(fbdiff / DAY_MILLIS + " days ago");
                }

            }
            if (detail.getFrom().equals("instagram")) {
                holder.socialmediaimage.setImageResource(R.drawable.instagramsmallicon);
                holder.dalermindiid.setText("artistname");

                Calendar calendar = Calendar.getInstance();
                TimeZone tz = TimeZone.getDefault();
                calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
                // Same scaling as the facebook branch: seconds times 1000.
                String currentTimeZone = Long.valueOf(detail.getCreatedtime()) * 1000L + "";
                Date d = new Date(Long.valueOf(currentTimeZone));
                long now = System.currentTimeMillis();
                Log.e("res instg", res + "");
                Date d1 = new Date(now);
                Date d2 = new Date(d.getTime());
                long oldinstagramtimediff = d2.getTime() - d1.getTime();
                instagramtimediff = -oldinstagramtimediff;
                if (instagramtimediff < MINUTE_MILLIS) {
                    holder.time.setText("just now");
                } else if (instagramtimediff < 2 * MINUTE_MILLIS) {
                    holder.time.setText("a minute ago");
                } else if (instagramtimediff < 50 * MINUTE_MILLIS) {
                    holder.time.setText(instagramtimediff / MINUTE_MILLIS + " minutes ago");
                } else if (instagramtimediff < 90 * MINUTE_MILLIS) {
                    holder.time.setText("an hour ago");
                } else if (instagramtimediff < 24 * HOUR_MILLIS) {
                    holder.time.setText(instagramtimediff / HOUR_MILLIS + " hours ago");
                } else {
                    holder.time.setText(instagramtimediff / DAY_MILLIS + " days ago");
                }

            }
            if (detail.getFrom().equals("twitter")) {
                holder.socialmediaimage.setImageResource(R.drawable.twittersmallicon);
                holder.dalermindiid.setText("@artistname");

                Calendar calendar = Calendar.getInstance();
                TimeZone tz = TimeZone.getDefault();
                calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
                // Unlike the other two sources, a twitter Createdtime is used directly as
                // milliseconds, with no scaling by 1000.
                Date d = new Date(Long.valueOf(detail.getCreatedtime()).longValue());
                long now = System.currentTimeMillis();
                Date d1 = new Date(now);
                Date d2 = new Date(d.getTime());
                long oldtime = d2.getTime() - d1.getTime();
                diff = -oldtime;
                if (diff < MINUTE_MILLIS) {
                    holder.time.setText("just now");
                } else if (diff < 2 * MINUTE_MILLIS) {
                    holder.time.setText("a minute ago");
                } else if (diff < 50 * MINUTE_MILLIS) {
                    holder.time.setText(diff / MINUTE_MILLIS + " minutes ago");
                } else if (diff < 90 * MINUTE_MILLIS) {
                    holder.time.setText("an hour ago");
                } else if (diff < 24 * HOUR_MILLIS) {
                    holder.time.setText(diff / HOUR_MILLIS + " hours ago");
                } else {
                    holder.time.setText(diff / DAY_MILLIS + " days ago");
                }
            }

            holder.addfavrt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView viewpic = (ImageView) getActivity().findViewById(v.getId());
                    Log.e("MongoId", listOfSongs.get(position).getId() + "");
                    String createdtime = listOfSongs.get(position).getCreatedtime();
                    // Escape quotes so the value cannot break out of the SQL literal.
                    String escapedCreatedtime = createdtime == null ? null : createdtime.replace("'", "''");
                    // Deletes every row whose Createdtime equals this row's value, so two
                    // favorites saved with the same time are removed together.
                    sql.deletescore("Delete from "+TABLE_NAME+" where Createdtime='" + escapedCreatedtime + "'");
                    // The shared list is cleared and refilled in place because the adapter holds
                    // this very list; notifyDataSetChanged then redraws from the new rows.
                    CustomListViewValuesArr.clear();
                    Cursor cur = sql.getCats("SELECT  pi.Data,pi.rowid,pi.Imageurl,pi.MongoId,pi.Socialmedia,pi.Createdtime from "+TABLE_NAME+"  pi ORDER BY pi.rowid DESC ");
                    if ((cur != null) && (cur.moveToFirst())) {
                        do {
                            page = new ListfavNames();
                            page.Data = cur.getString(0);
                            page.rowid = cur.getInt(1);
                            page.Image = cur.getString(2);
                            page.Id = cur.getString(3);
                            page.Socialmedia = cur.getString(4);
                            page.Createdtime = cur.getString(5);
                            CustomListViewValuesArr.add(page);
                        } while (cur.moveToNext());
                        cur.close();
                    }
                    Log.e("CustomListViewValuesArr.size()", CustomListViewValuesArr.size() + "");
                    customAdapter.notifyDataSetChanged();
                    favListView.invalidateViews();
                    favListView.refreshDrawableState();
                    Toast.makeText(getActivity(), "Favorite Deleted Successfully", 30).show();
                }
            });

            // Opens DetailsScreen with the row's text, image, time and source, plus fromclass Fav;
            // the slide animation plays as the new activity starts.
            myView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), DetailsScreen.class);
                    i.putExtra("content", listOfSongs.get(position).getData());
                    i.putExtra("image", listOfSongs.get(position).getImage());
                    i.putExtra("date", listOfSongs.get(position).getCreatedtime());
                    i.putExtra("from", listOfSongs.get(position).getFrom());
                    i.putExtra("fromclass", "Fav");
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
            return myView;
        }
    }

    /**
     * Returns null when the connection or read fails. BitmapFactory.decodeStream also returns null
     * for data that is not an image. The call blocks until the network read finishes, so it runs
     * off the main thread.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream reads the whole response into one full-size Bitmap, with no sampling
            // down.
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            // The stream is closed and the connection dropped only on success; an IOException
            // jumps straight to the catch.
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("Favphoto pause", "favphoto pause");
        // onResume posts the reload again
        h.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the queue ends its dispatch threads; onCreateView makes a new queue the next
        // time a view is built.
        mRequestQueue.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("fav resume", "fav on resume");
        // The reload waits 500 ms, then clears and refills the list from SQLite, so coming back to
        // this screen shows the table's current contents.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CustomListViewValuesArr != null) {
                    CustomListViewValuesArr.clear();
                    retrievData();
                }
            }
        }, 500);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            swipeView.postDelayed(new Runnable() {
                @Override public void run() {
                    swipeView.setRefreshing(false);
                }
            }, 700);
        }
    };

    @Override
    public void onRefresh() {
        // A pull only cycles the spinner: 800 ms later it turns on and signals handler, which
        // turns it off 700 ms after that; this path reloads no data.
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeView.setRefreshing(true);
                handler.sendEmptyMessage(0);
            }
        }, 800);
    }

    /**
     * Posts one analytics event in the background; the pre and post hooks only call super.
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
        protected Void doInBackground(Void... arg0) {
            String url3;
            // This URL is passed in, but postToURLContentScreens replaces it with the one it
            // builds and posts only that.
            url3 = "http://analytics.example/analytics/regAppEvent?mobiid=&uapid=&uaevent=";
            DefaultHttpClient httpClient = new DefaultHttpClient();
            try {
                postToURLContentScreens(url3, httpClient);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException ex2) {
                ex2.printStackTrace();
            } catch (IOException ex2) {
                ex2.printStackTrace();
            } catch (RuntimeException ex2) {
                ex2.printStackTrace();
            } catch (JSONException ex1) {
                ex1.printStackTrace();
            }
            // The connection manager is shut down after the post or any caught failure, releasing
            // the client's connections.
            httpClient.getConnectionManager().shutdown();
            return null;
        }
    }

    /**
     * Reads two ids from the app's private files, the uapid value first and the mobiid value
     * second. It posts the FavoritesView event only when both were read and the device is online.
     * A failed read is swallowed and leaves that id null.
     */
    private String postToURLContentScreens(String url, DefaultHttpClient httpClient)
            throws IOException, IllegalStateException, UnsupportedEncodingException, RuntimeException, JSONException {
        String url3 = null;
        String moid = null;
        BufferedReader input = null;
        try {
            // openFileInput reads from app-private storage, and all lines are joined with no
            // separator into one string.
            input = new BufferedReader(new InputStreamReader(getActivity().openFileInput("R.drawable.userappidfile")));
            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line = input.readLine()) != null) {
                buffer.append(line);
            }
            input.close();
            url3 = buffer.toString();

        } catch (Exception e1) {
        }
        try {
            BufferedReader input1 = new BufferedReader(
                    new InputStreamReader(getActivity().openFileInput("R.drawable.analyticidfile")));
            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line = input1.readLine()) != null) {
                buffer.append(line);
            }
            input1.close();
            moid = buffer.toString();

        } catch (Exception ex) {
        }
        String Screenname = "FavoritesView";
        String encodedScreenname = null;
        try {
            // URL-encoding FavoritesView leaves it unchanged, since it contains only letters.
            encodedScreenname = URLEncoder.encode(Screenname, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        if (moid != null) {
            if (url3 != null) {
                Log.e("moididddddddddddddddddddddd", moid + "");
                url = "http://analytics.example/analytics/regAppEvent?mobiid=" + moid + "&uapid=" + url3
                        + "&uaevent=" + encodedScreenname;
                try {
                    if (AppStatus.getInstance(getActivity()).isOnline()) {
                        postToURLres(url, httpClient);
                    }
                } catch (IllegalStateException e1) {
                    e1.printStackTrace();
                } catch (UnsupportedEncodingException ex2) {
                    ex2.printStackTrace();
                } catch (IOException ex2) {
                    ex2.printStackTrace();
                } catch (RuntimeException ex2) {
                    ex2.printStackTrace();
                } catch (JSONException ex2) {
                    ex2.printStackTrace();
                }
            }
        }
        return moid.toString();
    }

    /**
     * Sends a POST with no body to the full query URL and returns the response body with its lines
     * joined. A status other than 200 throws RuntimeException, which the caller catches and
     * prints.
     */
    private String postToURLres(String url, DefaultHttpClient httpClient)
            throws IOException, IllegalStateException, UnsupportedEncodingException, RuntimeException, JSONException {
        HttpPost postRequest3 = new HttpPost(url);
        postRequest3.setHeader("Accept", "application/json");
        postRequest3.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        HttpResponse response3 = httpClient.execute(postRequest3);

        if (response3.getStatusLine().getStatusCode() != 200) {
            throw new RuntimeException("Failed : HTTP error code : " + response3.getStatusLine().getStatusCode());
        }

        BufferedReader br = new BufferedReader(new InputStreamReader((response3.getEntity().getContent())));

        String output = "";
        StringBuffer sb = new StringBuffer();

        System.out.println("Output from Server .... \n");
        while ((output = br.readLine()) != null) {
            System.out.println(output);
            sb.append(output);
        }
        br.close();
        try {
            // The body is parsed and service_res is read, but the value is not used; bad JSON or a
            // missing key is swallowed, and the raw body is still returned.
            JSONObject json = new JSONObject(sb.toString());
            json.getString("service_res");
        } catch (Exception e) {
        }
        return sb.toString();
    }

}
