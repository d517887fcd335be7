/*
 * Shows the tracks of one album, chosen by the "position" extra. It reads that album's entry from
 * the static catalogue array and turns each element of its "albumContent" array into an Item that
 * also carries the album-wide art URL. The Items are then listed through AlbumCustomAdapter
 * beneath a header row. Positions run opposite to array order, so position 0 reads entry 3 and
 * position 3 reads entry 0. All of the work happens in onCreate, and the catalogue must already be
 * filled when the activity starts. The song list, image loader, display options and several views
 * are static, so each new instance replaces them for every reader.
 */
package com.valnovia.cricketradio.audioplayer;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valnovia.cricketradio.ImageLoader;
import com.valnovia.cricketradio.Item;
import com.valnovia.cricketradio.ListAudiosNames;
import com.valnovia.cricketradio.R;
import com.valnovia.cricketradio.SqlLiteHelper;
import com.valnovia.cricketradio.TabBarExample;
import com.valnovia.cricketradio.adapter.AlbumCustomAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class AlbumMainActivity extends Activity {
	String LOG_CLASS="MainActivity";
	Button btnStop,btnPlayer;
	static Button btnPause,btnPlay;
	ProgressBar progressBar;
	SqlLiteHelper triviadb;
	static TextView playingSong,currentplayingsongname;
	static LinearLayout linearLayoutPlayingSong;
	static ImageView imageViewAlbumArt;
	static Context context;
	LinearLayout mediaLayout;
	ListView mediaListView;
	static Button btnPrevious,btnNext;
	TextView textDuration,textBufferDuration;
	/**
	 * Holds the album entry read most recently; each onCreate branch overwrites it.
	 */
	static JSONObject jsonobject;
	// the album catalogue, which SplashActivity loads in the background
	public static JSONArray jsonarray;
	Cursor questionlist;
	static Item map;
	/**
	 * Holds the tracks of the album on screen, in albumContent order. Because it is static, other
	 * code sees whichever album was opened last.
	 */
	public static List<Item> listOfSongs;
	AlbumCustomAdapter customAdapter = null;
	public ArrayList<ListAudiosNames> CustomListViewValuesArr = new ArrayList<ListAudiosNames>();
	/**
	 * Selects the album to show; only 0 to 3 have a branch.
	 */
	int albumposition;
	 public static ImageLoader imageLoader2; 
	 public static DisplayImageOptions options;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.albumactivity_main);
		imageLoader2=new ImageLoader(this);
		// While loading, images show a stub; a missing URI gets the empty drawable and a failed
		// load gets the error drawable. Results are cached in memory and on disc. RGB_565 stores
		// two bytes per pixel instead of four, which halves bitmap memory but drops transparency.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub) // resource or drawable
		.showImageForEmptyUri(R.drawable.ic_empty) // resource or drawable
		.showImageOnFail(R.drawable.ic_error) // resource or drawable
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();



		// Replaces the standard title with a centred custom view. The left arrow acts as
		// navigation, and the right image is INVISIBLE, so it still takes up its space and keeps
		// the title centred.
		ActionBar abar = getActionBar();

		View viewActionBar = getLayoutInflater().inflate(R.layout.actionbar_layout, null);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT, 
				ActionBar.LayoutParams.FILL_PARENT, 
				Gravity.CENTER);
		TextView textviewTitle = (TextView)viewActionBar.findViewById(R.id.actionbar_textview);
		textviewTitle.setText("ALBUM");
		ImageView imagerigtside=(ImageView)viewActionBar.findViewById(R.id.imgright);
		ImageView imageleftside=(ImageView)viewActionBar.findViewById(R.id.imgleft);
		imageleftside.setImageResource(R.drawable.buttoncloseviewleftarrow);
		imagerigtside.setVisibility(View.INVISIBLE);
		abar.setCustomView(viewActionBar, params);
		abar.setDisplayShowCustomEnabled(true);
		abar.setDisplayShowTitleEnabled(false);
		abar.setDisplayHomeAsUpEnabled(false);

		abar.setIcon(R.color.opaque);
		abar.setHomeButtonEnabled(false);




		// The arrow opens the tab host on tab index 2 and passes "Album" as the screen it came
		// from.
		imageleftside.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i=new Intent(AlbumMainActivity.this,TabBarExample.class);
				i.putExtra("tabpos", 2);
				i.putExtra("fromclass", "Album");
				startActivity(i);

			}
		});
		

		LayoutInflater vi = getLayoutInflater();
		View rootView = vi.inflate(R.layout.albumheader, null);
		Intent intent=getIntent();
		// If the extra is missing, this defaults to 0, which is the first album branch.
		albumposition=intent.getIntExtra("position", 0);
		Log.e("albumposition", albumposition+"albumposition");

		mediaListView=(ListView)findViewById(R.id.listViewMusic);
		// The header is added before setAdapter further down, which older Android versions require
		// for header views.
		mediaListView.addHeaderView(rootView);
		currentplayingsongname=(TextView)findViewById(R.id.playingsongname);
		// A fresh list is created on each onCreate, so opening another album does not add to the
		// earlier album's tracks.
		listOfSongs = new ArrayList<Item>();
		playingSong=(TextView)findViewById(R.id.textNowPlaying);
		mediaListView=(ListView)findViewById(R.id.listViewMusic);
		mediaLayout=(LinearLayout)findViewById(R.id.linearLayoutMusicList);
		btnPause=(Button)findViewById(R.id.btnPause);
		btnPlay=(Button)findViewById(R.id.btnPlay);
		linearLayoutPlayingSong=(LinearLayout)findViewById(R.id.linearLayoutPlayingSong);
		// The now-playing bar starts hidden, and nothing in this method shows it again.
		linearLayoutPlayingSong.setVisibility(View.GONE);
		imageViewAlbumArt=(ImageView)findViewById(R.id.imageViewAlbumArt);

		
	
		mediaListView=(ListView)findViewById(R.id.listViewMusic);
		// Each position reads the catalogue in reverse order: 0 reads 3, 1 reads 2, 2 reads 1 and
		// 3 reads 0. A value outside 0 to 3 matches no branch, so the list stays empty and the
		// song label keeps its layout text.
		if(albumposition==0)
		{
			try {
				
				
				jsonobject = jsonarray.getJSONObject(3);
				JSONArray list=jsonobject.getJSONArray("albumContent");
				String albumArt=jsonobject.getString("albumArt");
				Log.e("albumArt", ""+albumArt);
				Log.e("list", ""+list+list.length());
				// Each Item gets the file, the name, the duration as text and an integer track
				// number, plus the art URL shared by the whole album.
				for(int i=0;i<list.length();i++)
				{
					JSONObject element=list.getJSONObject(i);
					Log.e("element", ""+element);
					map = new Item();
					map.setImage(element.getString("contentFile"));
					map.setTitle(element.getString("contentName"));
					map.setduration(element.getString("contentDuration"));
					map.setTrackno(element.getInt("contentTrackNo"));
					map.setalbumart(albumArt);

					listOfSongs.add( map );
					Log.e("inside albumArt", ""+albumArt);
					Log.e("listOfSongs", listOfSongs+"");

				}

			} catch (JSONException e) {  
				// A missing key or wrong type ends the loop early; tracks parsed before the
				// failure stay in the list, the label below is still set, and a message says so.
				Log.e("Error", e.getMessage());  
				e.printStackTrace();  
				Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
			}  
			currentplayingsongname.setText("Bola Ta Ra Ra");

			}
		else if(albumposition==1)
		{
			try {
				
				
				jsonobject = jsonarray.getJSONObject(2);
				JSONArray list=jsonobject.getJSONArray("albumContent");
				String albumArt=jsonobject.getString("albumArt");
				Log.e("albumArt", ""+albumArt);
				Log.e("list", ""+list+list.length());
				for(int i=0;i<list.length();i++)
				{
					JSONObject element=list.getJSONObject(i);
					Log.e("element", ""+element);
					map = new Item();
					map.setImage(element.getString("contentFile"));
					map.setTitle(element.getString("contentName"));
					map.setduration(element.getString("contentDuration"));
					map.setTrackno(element.getInt("contentTrackNo"));
					map.setalbumart(albumArt);

					listOfSongs.add( map );
					Log.e("inside albumArt", ""+albumArt);
					Log.e("listOfSongs", listOfSongs+"");

				}

			} catch (JSONException e) {  
				// A parsing failure here behaves as in the first branch: the tracks read so far
				// are kept, the label is still set and a network-error toast appears.
				Log.e("Error", e.getMessage());  
				e.printStackTrace();  
				Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
			}  
			currentplayingsongname.setText("Dardi Rab Rab Kardi");

		
			}
		else if(albumposition==2)
		{
			try {
				
				
				jsonobject = jsonarray.getJSONObject(1);
				JSONArray list=jsonobject.getJSONArray("albumContent");
				String albumArt=jsonobject.getString("albumArt");
				Log.e("albumArt", ""+albumArt);
				Log.e("list", ""+list+list.length());
				for(int i=0;i<list.length();i++)
				{
					JSONObject element=list.getJSONObject(i);
					Log.e("element", ""+element);
					map = new Item();
					map.setImage(element.getString("contentFile"));
					map.setTitle(element.getString("contentName"));
					map.setduration(element.getString("contentDuration"));
					map.setTrackno(element.getInt("contentTrackNo"));
					map.setalbumart(albumArt);

					listOfSongs.add( map );
					Log.e("inside albumArt", ""+albumArt);
					Log.e("listOfSongs", listOfSongs+"");

				}

			} catch (JSONException e) {  
				// If parsing fails partway, the list keeps the tracks read before the failure.
				Log.e("Error", e.getMessage());  
				e.printStackTrace();  
				Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
			}  
			currentplayingsongname.setText("Ho Jayegi Balle Balle");

			
			}
		else if(albumposition==3)
		{
			try {
				
				
				// The last position reads the first catalogue entry.
				jsonobject = jsonarray.getJSONObject(0);
				JSONArray list=jsonobject.getJSONArray("albumContent");
				String albumArt=jsonobject.getString("albumArt");
				Log.e("albumArt", ""+albumArt);
				Log.e("list", ""+list+list.length());
				for(int i=0;i<list.length();i++)
				{
					JSONObject element=list.getJSONObject(i);
					Log.e("element", ""+element);
					map = new Item();
					map.setImage(element.getString("contentFile"));
					map.setTitle(element.getString("contentName"));
					map.setduration(element.getString("contentDuration"));
					map.setTrackno(element.getInt("contentTrackNo"));
					map.setalbumart(albumArt);

					listOfSongs.add( map );
					Log.e("inside albumArt", ""+albumArt);
					Log.e("listOfSongs", listOfSongs+"");

				}

			} catch (JSONException e) {  
				// If a key or type is missing, the loop ends early, the message is shown, and the
				// label is still set below.
				Log.e("Error", e.getMessage());  
				e.printStackTrace();  
				Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
			}  
			currentplayingsongname.setText("Tunak Tunak Tun");

		
			}
		
		
			/******* Set Custom Adapter list View ****/

			customAdapter = new AlbumCustomAdapter(this, R.layout.albumcustom_list, listOfSongs);
			// The list view counts the header as a row, so track i sits at view position i + 1.
			// Any code that turns a clicked view position into a listOfSongs index has to subtract
			// one.
			mediaListView.setAdapter(customAdapter);
			// Fast scrolling adds a draggable thumb, which helps when an album has many tracks.
			mediaListView.setFastScrollEnabled(true);
			
			
			
				

		

	};
}
