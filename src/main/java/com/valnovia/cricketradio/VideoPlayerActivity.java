/*
 * Plays a video stream, whose URL arrives in the launching intent, on a SurfaceView with a
 * VideoControllerView overlay, and sends the user back to a tab screen when the close button is
 * pressed. onCreate builds the MediaPlayer, pauses the app's static audio player, requests audio
 * focus, sets the data source and builds a custom action bar. Creating the surface then starts
 * asynchronous preparation, and onPrepared hides the spinner, attaches the controller and either
 * resumes at a saved position or shows the controls. The activity is itself the controller's
 * MediaPlayerControl and hands each call on to the one player field. In the background, an
 * AsyncTask posts a "WatchingVideo" analytics event built from ids read out of two app-private
 * files.
 */
package com.valnovia.cricketradio;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayerActivity extends Activity implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, VideoControllerView.MediaPlayerControl {

    /**
     * Stream URL taken from the "videourl" extra and parsed into the player's data source in
     * onCreate.
     */
    String videourldata;
    private ProgressBar mLoadingPb;
    /**
     * Origin tag from the "videoFrom" extra. The close handler, onPause and onPrepared call equals
     * on it, so the launching intent is expected to carry it.
     */
    String videoFrom;
    /**
     * True means the next setFullScreen call switches to landscape. Each setFullScreen call flips
     * it, and isFullScreen reports its negation.
     */
    private boolean mFullScreen = true;
    /**
     * Playback offset in milliseconds, restored from the "Position" key. At 0, onPrepared shows
     * the controls and does not start playback; at any other value it seeks there and starts.
     */
    private int position = 0;

    /**
     * Kept as a field so onDestroy can abandon the focus requested in onCreate, using the same
     * listener.
     */
    AudioManager audioManager;

    /**
     * The one MediaPlayer behind every control method and focus callback. It is created in
     * onCreate and released in onDestroy.
     */
    MediaPlayer player;
    SurfaceView videoSurface;
    /**
     * Overlay controls. They are not wired to this activity until onPrepared calls setMediaPlayer
     * and setAnchorView.
     */
    VideoControllerView controller;
    ImageView enlargevideosyml;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_player);

        Log.e("video on create","video on create");

        // Registering this activity as the surface callback defers preparation to surfaceCreated,
        // which runs after onCreate returns, so the data source set further down is already in
        // place.
        videoSurface = (SurfaceView) findViewById(R.id.videoSurface);
        SurfaceHolder videoHolder = videoSurface.getHolder();
        videoHolder.addCallback(this);

        mLoadingPb = (ProgressBar) findViewById(R.id.progressBar1);

        player = new MediaPlayer();
        controller = new VideoControllerView(this);


        // The analytics post runs only when AppStatus reports a connection, and it runs off the UI
        // thread.
        if (AppStatus.getInstance(VideoPlayerActivity.this).isOnline()) {

            myAsyncTask myWebFetch = new myAsyncTask();
            myWebFetch.execute();

        }


        // Pauses the app's separate audio-stream player, if it is playing, so its sound does not
        // mix with the video.
        if (AudioStreamingMp3Player.mediaPlayer != null) {
            if (AudioStreamingMp3Player.mediaPlayer.isPlaying()) {
                AudioStreamingMp3Player.mediaPlayer.pause();
            }
        }


        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            videourldata = extras.getString("videourl");
        }

        videoFrom = extras.getString("videoFrom");
        Log.e("video from is", videoFrom + "dsdsd");

        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        // Request audio focus for playback
        int result = audioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);

        // The listener passed to the request is the same object onDestroy later hands to
        // abandonAudioFocus; focus changes after this point go through it.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

            Log.e("audiplayer  AUDIOFOCUS_REQUEST_GRANTED", "audiplyer AUDIOFOCUS_REQUEST_GRANTED");

            player.start();

            // Start playback.
        }


        // Every origin gets the data source and the prepared listener here, the only place in this
        // class that sets them; surfaceCreated relies on it having run before prepareAsync.
        try {
            // The stream type has to be set before the player is prepared, and prepareAsync only
            // runs later in surfaceCreated.
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(VideoPlayerActivity.this, Uri.parse(videourldata));
            player.setOnPreparedListener(VideoPlayerActivity.this);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Replaces the action bar title with a centered custom view: the text "Video", the left
        // image as the close button and the right image hidden.
        ActionBar abar = getActionBar();
        View viewActionBar = getLayoutInflater().inflate(R.layout.actionbar_layout, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                // Width of TextView
                ActionBar.LayoutParams.WRAP_CONTENT,
                // Height of TextView
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        // Title
        TextView textviewTitle = (TextView) viewActionBar.findViewById(R.id.actionbar_textview);
        textviewTitle.setText(
                "Video"
        );

        ImageView imagerigtside = (ImageView) viewActionBar.findViewById(R.id.imgright);
        ImageView imageleftside = (ImageView) viewActionBar.findViewById(R.id.imgleft);

        imageleftside.setImageResource(R.drawable.buttoncloseview);
        imagerigtside.setVisibility(View.INVISIBLE);

        abar.setCustomView(viewActionBar, params);
        abar.setDisplayShowCustomEnabled(true);
        abar.setDisplayShowTitleEnabled(false);
        abar.setDisplayHomeAsUpEnabled(false);
        abar.setIcon(R.color.opaque);
        abar.setHomeButtonEnabled(false);


        // Close pauses the player, then chooses where to go by videoFrom. For example, videoFrom
        // "VideosList" is not "CelebTab", so it takes the first branch and opens TabBarExample
        // with tabpos 2 and fromclass "VideosList".
        imageleftside.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {


                Log.e("video player close","video player close");

                if (player.isPlaying()) {
                    Log.e("video player close player.isPlaying()","video player close player.isPlaying()");

                    player.pause();
                }

                if (!videoFrom.equals("CelebTab")) {
                    Log.e("hi", "hellonot equal");

                    // The progress bar's focusable flag decides here whether to hide the spinner
                    // and pause again; the same test appears in onPause.
                    if (mLoadingPb.isFocusable()) {

                        Log.e("video player close !CelebTab mload  foucused","video player close !CelebTab mload  foucused");

                        mLoadingPb.setVisibility(View.INVISIBLE);
                        player.pause();

                    }


                    if (player != null) {

                        if (player.isPlaying()) {

                            Log.e("video player close !CelebTab player.isPlaying()","video player close !CelebTab player.isPlaying()");

                            player.pause();
                        }
                    }
                    Log.e("video player close !CelebTab","video player close !CelebTab");

                    // This branch does not call finish itself. The onPause that follows finishes
                    // the activity when the progress bar is focusable.
                    Intent i = new Intent(VideoPlayerActivity.this, TabBarExample.class);
                    i.putExtra("tabpos", 2);
                    i.putExtra("fromclass", videoFrom);
                    startActivity(i);

                } else {


                    if (videoFrom.equals("Clips")) {
                        Log.e("hi", "hello2");


                        if (player != null) {

                            if (player.isPlaying()) {
                                player.pause();
                            }
                        }

                        Log.e("video player close CelebTab","video player close CelebTab");

                        Intent i = new Intent(VideoPlayerActivity.this, TabBarExample.class);
                        i.putExtra("tabpos", 2);
                        i.putExtra("fromclass", "Clips");
                        startActivity(i);
                    } else if (videoFrom.equals("VideosList")) {
                        Log.e("hi", "hello1");

                        if (player != null) {

                            if (player.isPlaying()) {
                                player.pause();
                            }
                        }


                        Intent i = new Intent(VideoPlayerActivity.this, TabBarExample.class);
                        i.putExtra("tabpos", 1);
                        i.putExtra("fromclass", "VideosList");
                        startActivity(i);
                    } else {
                        // "CelebTab" itself: close goes back to the screen that opened the video
                        finish();
                    }

                }


            }
        });


    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Any touch that reaches the activity asks the controller to show. Returning false reports the
     * event as not consumed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        controller.show();
        return false;
    }


    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {

    }

    /**
     * The display has to be attached to the player before frames can render, so preparation waits
     * for the surface. When offline, this method only raises an alert and never prepares, so the
     * spinner stays visible and onPrepared does not run.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        boolean netCheckResult = CommonUtilities.isOnline(getApplicationContext());

        if (netCheckResult) {

            player.setDisplay(holder);
            try {

                // Returns at once; onPrepared fires when the stream is ready. An exception from
                // preparing, or from the broadcast below, hides the spinner and says so.
                player.prepareAsync();

                // If any music stream is active, it broadcasts the stock music service's pause
                // command. onPrepared repeats the same check, in case music started during
                // buffering.
                AudioManager mAudioManager3 = (AudioManager) this.getSystemService(VideoPlayerActivity.this.AUDIO_SERVICE);

                if (mAudioManager3.isMusicActive()) {

                    Intent ii = new Intent("com.android.music.musicservicecommand");

                    ii.putExtra("command", "pause");
                    VideoPlayerActivity.this.sendBroadcast(ii);

                }
            } catch (Exception e) {
                e.printStackTrace();
                mLoadingPb.setVisibility(View.INVISIBLE);
                CommonUtilities.Alert(VideoPlayerActivity.this, getString(R.string.VideoView_error_title),
                        getString(R.string.VideoView_error_text_unknown));
            }
        } else {

            CommonUtilities.Alert(VideoPlayerActivity.this, getString(R.string.app_name), getString(R.string.toast_no_internet));

        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Both branches of the first check hide the spinner. Example: after the activity is recreated
     * with saved state holding 42000, position is 42000, so playback seeks to 42 s and starts.
     * With position 0, the controls are shown and playback is left to the controller or to a focus
     * gain.
     */
    @Override
    public void onPrepared(MediaPlayer mediaplayer) {

        if (!videoFrom.equals("CelebTab")) {

            mLoadingPb.setVisibility(View.INVISIBLE);
        } else {
            mLoadingPb.setVisibility(View.INVISIBLE);
        }

        // The controller can only drive playback after this call, which hands it this activity's
        // MediaPlayerControl methods and anchors it to the surface container.
        controller.setMediaPlayer(this);
        controller.setAnchorView((FrameLayout) findViewById(R.id.videoSurfaceContainer));


        AudioManager mAudioManager3 = (AudioManager) this.getSystemService(VideoPlayerActivity.this.AUDIO_SERVICE);

        if (mAudioManager3.isMusicActive()) {

            Intent ii = new Intent("com.android.music.musicservicecommand");

            ii.putExtra("command", "pause");
            VideoPlayerActivity.this.sendBroadcast(ii);

        }

        // Connectivity is checked again, because the network can drop between prepareAsync and
        // this callback.
        boolean netCheckResult = CommonUtilities.isOnline(getApplicationContext());

        if (netCheckResult) {

            Log.e("on prepared postion",position+"");

            if (position != 0) {

                if (videoFrom.equals("CelebTab")) {

                    mLoadingPb.setVisibility(View.INVISIBLE);
                    player.seekTo(position);
                    player.start();

                } else {

                    mLoadingPb.setVisibility(View.INVISIBLE);
                    player.seekTo(position);
                    player.start();

                }

            } else {

                Log.e("else on prepared postion",position+"");

                controller.show(0);
                AudioManager mAudioManager2 = (AudioManager) this.getSystemService(VideoPlayerActivity.this.AUDIO_SERVICE);

                if (mAudioManager2.isMusicActive()) {

                    Intent ii = new Intent("com.android.music.musicservicecommand");

                    ii.putExtra("command", "pause");
                    VideoPlayerActivity.this.sendBroadcast(ii);

                }

            }


        } else {

            CommonUtilities.Alert(VideoPlayerActivity.this, getString(R.string.app_name), getString(R.string.toast_no_internet));
        }

    }

    /**
     * Stores the current offset under "Position", the key onRestoreInstanceState reads, then
     * pauses and shows the controls.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);

        Log.e("video on onSaveInstanceState","video on onSaveInstanceState");


        savedInstanceState.putInt("Position", player.getCurrentPosition());
        player.pause();

        controller.show();
    }

    /**
     * Copies the saved offset into position. onPrepared reads that field, so a resumed seek
     * depends on this running before preparation completes.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restore UI state from the savedInstanceState.
        // This bundle has also been passed to onCreate.
        position = savedInstanceState.getInt("Position");
        Log.e("position",position+"");
        Log.e("video on onRestoreInstanceState","video on onRestoreInstanceState");
    }


    /**
     * For any origin other than "CelebTab", a focusable progress bar also finishes the activity.
     * Every path pauses and shows the controls. The final check pauses once more if the player
     * still reports that it is playing.
     */
    @Override
    protected void onPause() {
        super.onPause();

        Log.e("video on onPause","video on onPause");


        if (!videoFrom.equals("CelebTab")) {
            Log.e("video on onPause CelebTab","video on onPause CelebTab");

            if (mLoadingPb.isFocusable()) {

                mLoadingPb.setVisibility(View.INVISIBLE);

                player.pause();
                controller.show(0);
                finish();
            } else if (!mLoadingPb.isFocusable()) {
                Log.e("video on onPause CelebTab else if","video on onPause CelebTab else if");

                player.pause();
                controller.show(0);
            }
        } else {

            Log.e("video on onPause  else ","video on onPause  else ");

            player.pause();
            controller.show(0);

        }


        if (player != null) {
            if (player.isPlaying()) {
                Log.e("video on playerisPlaying()","video on playerisPlaying() ");

                player.pause();
                controller.show(0);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        Log.e("video on onResume()","video on onResume() ");

    }

    /**
     * Pause and both seek directions are always reported as allowed, so the controller enables all
     * of them.
     */
    @Override
    public boolean canPause() {

        Log.e("video on canPause()","video on canPause() ");

        return true;
    }

    @Override
    public boolean canSeekBackward() {


        return true;
    }

    @Override
    public boolean canSeekForward() {

        return true;
    }

    /**
     * Buffer progress is not tracked, and the controller always receives 0.
     */
    @Override
    public int getBufferPercentage() {

        return 0;
    }

    /**
     * Position and duration come straight from the player, in milliseconds.
     */
    @Override
    public int getCurrentPosition() {

        return player.getCurrentPosition();
    }

    @Override
    public int getDuration() {

        return player.getDuration();
    }

    @Override
    public boolean isPlaying() {

        Log.e("video on isPlaying","video on isPlaying ");

        return player.isPlaying();
    }

    /**
     * pause, seekTo and start are the controller's way into the player; the controller calls them
     * through the MediaPlayerControl interface.
     */
    @Override
    public void pause() {

        Log.e("video on pause","video on pause ");

        player.pause();
    }

    @Override
    public void seekTo(int i) {
        player.seekTo(i);
    }

    /**
     * Pauses if the player is playing, releases it, and then drops the audio focus taken in
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("video on onDestroy","video on onDestroy ");

        if (player.isPlaying()) {
            player.pause();
        }
        player.release();
        audioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
    }

    @Override

    public void start() {

        Log.e("video on start","video on start ");

        player.start();
    }

    /**
     * Returns the opposite of mFullScreen. With the initial value true, it returns false, which
     * the controller reads as not in full screen.
     */
    @Override
    public boolean isFullScreen() {

        boolean stateFullOrSmall;
        if (mFullScreen) {

            Log.v("FullScreen", "--set icon full screen--");
            stateFullOrSmall = false;

        } else {

            Log.v("FullScreen", "--set icon small full screen--");
            stateFullOrSmall = true;
        }


        return stateFullOrSmall;
    }

    /**
     * Each call switches the orientation by way of setFullScreen. From the initial state, the
     * first call goes to landscape and the second back to portrait.
     */
    @Override
    public void toggleFullScreen() {

        setFullScreen(isFullScreen());
    }

    // Switches between landscape full screen and portrait small screen based on the current state.
    public void setFullScreen(boolean fullScreen) {

        // The landscape branch sizes the surface to the display's full pixel width and height,
        // clears its margins and sets the flag so the next call goes to portrait.
        if (mFullScreen) {

            Log.v("FullScreen", "-----------Set full screen SCREEN_ORIENTATION_LANDSCAPE------------");

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int height = displaymetrics.heightPixels;
            int width = displaymetrics.widthPixels;

            final FrameLayout.LayoutParams layoutPar = (FrameLayout.LayoutParams) videoSurface.getLayoutParams();
            layoutPar.width = width;
            layoutPar.height = height;
            layoutPar.setMargins(0, 0, 0, 0);

            mFullScreen = false;


        } else {

            Log.v("FullScreen", "-----------Set small screen SCREEN_ORIENTATION_PORTRAIT------------");

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // The portrait branch takes its height from the container's current height and its
            // width from the display, then sets the flag back so the next call goes to landscape.
            final FrameLayout mFrame = ((FrameLayout) findViewById(R.id.videoSurfaceContainer));
            int height = mFrame.getHeight();
            int width = displaymetrics.widthPixels;
            final FrameLayout.LayoutParams layoutPar = (FrameLayout.LayoutParams) videoSurface.getLayoutParams();
            layoutPar.width = width;
            layoutPar.height = height;
            layoutPar.setMargins(0, 0, 0, 0);


            mFullScreen = true;
        }
    }





    /**
     * Sends the viewing event from a background thread; the pre- and post-execute hooks do nothing
     * beyond the superclass.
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

        /**
         * Every exception the helper declares is caught and printed. The connection manager is
         * shut down after the post whether or not a caught exception occurred.
         */
        @Override
        protected Void doInBackground(Void... params) {


            String url3 = "http://analytics.example/analytics/regAppEvent" + "?" + "mobiid=" + "" + "&" + "uapid=" + "" + "&" + "uaevent=" + "";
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
            httpClient.getConnectionManager().shutdown();

            return null;

        }
    }


    /**
     * Reads the user-app id and the mobile id from two app-private files, builds the event query
     * with the URL-encoded screen name, and posts it only when both ids were read and the device
     * is online. It returns the mobile id read from the file.
     */
    private String postToURLContentScreens(String url,
                                           DefaultHttpClient httpClient) throws IOException,
            IllegalStateException, UnsupportedEncodingException,
            RuntimeException, JSONException {


        String userappid = null;
        String moid = null;

        try {
            // Lines are joined with no separator, so a file holding "ab" and "cd" on two lines
            // yields "abcd". Any read error is swallowed and leaves the id null.
            BufferedReader input = new BufferedReader(
                    new InputStreamReader(openFileInput("R.drawable.userappidfile")));

            StringBuffer buffer = new StringBuffer();

            String line = "";

            while ((line = input.readLine()) != null) {

                buffer.append(line);
            }
            input.close();
            userappid = buffer.toString();
        } catch (Exception e) {
        }

        try {
            BufferedReader input = new BufferedReader(
                    new InputStreamReader(openFileInput("R.drawable.analyticidfile")));

            StringBuffer buffer = new StringBuffer();

            String line = "";

            while ((line = input.readLine()) != null) {

                buffer.append(line);
            }
            input.close();
            moid = buffer.toString();
        } catch (Exception e) {
        }


        String Screenname = "WatchingVideo";

        String encodedScreenname = null;
        try {
            encodedScreenname = URLEncoder.encode(Screenname, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // Both ids are needed. If either file could not be read, no request is sent.
        if ((moid != null) && (userappid != null)) {


            Log.e("moididddddddddddddddddddddd", moid);


            String url3 = "http://analytics.example/analytics/regAppEvent?" + "mobiid=" + moid + "&" + "uapid=" + userappid + "&" + "uaevent=" + encodedScreenname;


            try {


                boolean net = AppStatus.getInstance(VideoPlayerActivity.this).isOnline();
                if (net) {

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
     * Sends a POST whose parameters sit entirely in the URL query, with no body. A status other
     * than 200 throws a RuntimeException, which the caller catches and prints. It returns the
     * whole response body as one string, with lines joined.
     */
    private String postToURLres(String url3, DefaultHttpClient httpClient) throws IOException, IllegalStateException, UnsupportedEncodingException, RuntimeException, JSONException {
        HttpPost postRequest3 = new HttpPost(url3);
        postRequest3.setHeader("Accept", "application/json");
        postRequest3.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");


        HttpResponse response3 = httpClient.execute(postRequest3);

        if (response3.getStatusLine().getStatusCode() != 200) {

            throw new RuntimeException("Failed : HTTP error code : "
                    + response3.getStatusLine().getStatusCode());

        }

        BufferedReader br = new BufferedReader(
                new InputStreamReader((response3.getEntity().getContent())));
        StringBuffer totalOutput = new StringBuffer();
        String output;
        System.out.println("Output from Server .... \n");

        while ((output = br.readLine()) != null) {
            System.out.println(output);

            totalOutput.append(output);
        }
        br.close();

        try {

            JSONObject result = new JSONObject(totalOutput.toString());


            // Parses the body as JSON and looks up "service_res", but keeps neither. Parse or
            // lookup failures are swallowed, and the raw body is still returned.
            result.getString("service_res");


        } catch (Exception e) {
        }
        return totalOutput.toString();
    }


    /**
     * Audio focus changes, for the focus requested in onCreate. GAIN starts playback when paused
     * and restores full volume. LOSS and LOSS_TRANSIENT pause only if playing, and
     * LOSS_TRANSIENT_CAN_DUCK lowers the volume.
     */
    public AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        // Focus codes other than the four handled cases fall through the switch and leave the
        // player unchanged.
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    Log.e("Audiply AUDIOFOCUS_GAIN", "Audiply AUDIOFOCUS_GAIN");
                    if (!player.isPlaying()) {

                        Log.e("Audiply AUDIOFOCUS_GAIN !SongService.mp.isPlaying()", "Audiply AUDIOFOCUS_GAIN !SongService.mp.isPlaying()");
                        // Resume
                        player.start();
                        // Restoring full volume on GAIN is what undoes the 0.2 duck that
                        // LOSS_TRANSIENT_CAN_DUCK applies, whether or not the player was already
                        // playing.
                        player.setVolume(1.0f, 1.0f);
                    } else {

                        Log.e("Audiply AUDIOFOCUS_GAIN else SongService.mp.isPlaying()", "Audiply AUDIOFOCUS_GAIN esle SongService.mp.isPlaying()");
                        player.setVolume(1.0f, 1.0f);

                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    Log.e("Audiply AUDIOFOCUS_LOSS", "Audiply AUDIOFOCUS_LOSS");
                    if (player.isPlaying()) {

                        Log.e("Audiply AUDIOFOCUS_LOSS SongService.mp.isPlaying()", "Audiply AUDIOFOCUS_LOSS SongService.mp.isPlaying()");


                        player.pause();
                    }

                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Log.e("Audiply AUDIOFOCUS_LOSS_TRANSIENT", "Audiply AUDIOFOCUS_LOSS_TRANSIENT");
                    if (player.isPlaying()) {

                        player.pause();
                    }

                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    Log.e("Audiply AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK", "Audiply AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    if (player.isPlaying()) {

                        player.setVolume(0.2f, 0.2f);

                    }
                    break;
            }
        }
    };

}
