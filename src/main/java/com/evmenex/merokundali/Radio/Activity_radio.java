/*
 * Shows a radio station list and a bottom playback bar, and drives playback through a media
 * browser connection to MediaService. When a playlist id was saved earlier and the network is up,
 * onStart first fetches the station list over SOAP in GetAllOrder. onPostExecute turns the
 * stations into MediaMetadataCompat items, stores them in MyApplication and only then connects the
 * browser; with no saved id it connects at once. Two broadcast receivers live between onResume and
 * onPause and keep the seek bar, the bar's visibility and the playlist highlight in step with the
 * service. The flags mIsPlaying and mOnAppOpen, set by callbacks and broadcasts, decide what
 * playPause does.
 */
package com.evmenex.merokundali.Radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.MusicTool.Client.MediaBrowserHelper;
import com.evmenex.merokundali.MusicTool.Client.MediaBrowserHelperCallback;
import com.evmenex.merokundali.MusicTool.Model.Artist;
import com.evmenex.merokundali.MusicTool.MyApplication;
import com.evmenex.merokundali.MusicTool.NotficationService.MediaService;
import com.evmenex.merokundali.MusicTool.ui.IMainActivity;
import com.evmenex.merokundali.MusicTool.ui.MediaControllerFragment;
import com.evmenex.merokundali.MusicTool.ui.PlaylistFragment;
import com.evmenex.merokundali.MusicTool.util.MainActivityFragmentManager;
import com.evmenex.merokundali.MusicTool.util.MyPreferenceManager;
import com.evmenex.merokundali.R;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Fragments reach the activity through IMainActivity, and MediaBrowserHelper reports controller,
 * metadata and playback state through MediaBrowserHelperCallback.
 */
public class Activity_radio extends AppCompatActivity implements IMainActivity, MediaBrowserHelperCallback {

    private static final String TAG = "MainActivity";

    /**
     * One list object is reused for every fetch: it is cleared on each response, refilled on
     * success and then handed to MyApplication.setMediaItems.
     */
    final List<MediaMetadataCompat> mediaItems = new ArrayList<>();
    private MediaBrowserHelper mMediaBrowserHelper;
    private SeekBarBroadcastReceiver mSeekbarBroadcastReceiver;
    private UpdateUIBroadcastReceiver mUpdateUIBroadcastReceiver;
    /**
     * mIsPlaying comes from playback-state callbacks and seek bar broadcasts. mOnAppOpen turns
     * true once media is selected or progress arrives, and from then on playPause toggles instead
     * of resuming the saved media.
     */
    private boolean mIsPlaying, mOnAppOpen;
    private MyApplication mMyApplication;
    private MyPreferenceManager mMyPrefManager;
    /**
     * Set in onConfigurationChanged and passed to MediaBrowserHelper.onStart; once true, nothing
     * in this class sets it back to false.
     */
    private boolean mWasConfigurationChange = false;
    LinearLayout mProgressBar;
    TextView mnointernet;
    /**
     * Holds the latest fetch task so that onStop can cancel it.
     */
    GetAllOrder mGetAllOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_radio);
        mnointernet=findViewById(R.id.tv_nodata);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tv_radio));
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mProgressBar = findViewById(R.id.ly_no_data);
        mMyApplication = MyApplication.getInstance();
        mMyPrefManager = new MyPreferenceManager(this);

        mMediaBrowserHelper = new MediaBrowserHelper(this, MediaService.class);
        mMediaBrowserHelper.setMediaBrowserHelperCallback(this);

        // The fragment is added under the fragment_playlist tag, which getPlaylistFragment later
        // looks up.
        loadFragment(PlaylistFragment.newInstance());


        // mIsPlaying is still false at this point, so the bar always starts hidden;
        // SeekBarBroadcastReceiver makes it visible once progress arrives while the user is not
        // dragging.
        if (!mIsPlaying) {
            findViewById(R.id.bottom_media_controller).setVisibility(View.GONE);
        }
    }


    // locate fragment

    private PlaylistFragment getPlaylistFragment() {
        // check if fragment is already in stack
        PlaylistFragment playlistFragment = (PlaylistFragment)
                getSupportFragmentManager().findFragmentByTag(getString(R.string.fragment_playlist));
        // Returns null when no fragment has that tag; UpdateUIBroadcastReceiver checks for this
        // before updating.
        if (playlistFragment != null) {
            return playlistFragment;
        } else {
            return null;
        }
    }

    private void initUpdateUIBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(getString(R.string.broadcast_update_ui));
        mUpdateUIBroadcastReceiver = new UpdateUIBroadcastReceiver();
        // Each onResume registers a fresh receiver object and onPause unregisters it, so
        // registrations stay paired.
        registerReceiver(mUpdateUIBroadcastReceiver, filter);
    }

    /*
        Implementation of MediaBrowserHelperCallback interface
     */
    @Override
    public void onMediaControllerConnected(MediaControllerCompat mediaController) {
        // Binds the seek bar to the new controller; this assumes the fragment with id
        // bottom_media_controller is present.
        getMediaControllerFragment().getMediaSeekBar().setMediaController(mediaController);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means broadcasts update the UI only while
        // the activity is in the foreground.
        initSeekBarBroadcastReceiver();
        initUpdateUIBroadcastReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The fields are set in onResume, which always runs before onPause; the null checks cover
        // a pause that happens without one.
        if (mSeekbarBroadcastReceiver != null) {
            unregisterReceiver(mSeekbarBroadcastReceiver);
        }
        if (mUpdateUIBroadcastReceiver != null) {
            unregisterReceiver(mUpdateUIBroadcastReceiver);
        }
    }

    private void initSeekBarBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(getString(R.string.broadcast_seekbar_update));
        mSeekbarBroadcastReceiver = new SeekBarBroadcastReceiver();
        registerReceiver(mSeekbarBroadcastReceiver, filter);
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        Log.d(TAG, "onMetadataChanged: called");
        // A null metadata update is ignored, so the bar keeps the title it last showed.
        if (metadata == null) {
            return;
        }

        // update media controller
        getMediaControllerFragment().setMediaTitle(metadata);

    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        Log.d(TAG, "onPlaybackStateChanged: called.");
        // Any state other than STATE_PLAYING counts as not playing, including a null state. For
        // example, STATE_BUFFERING gives false.
        mIsPlaying = state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;

        // update play/ pause button
        if (getMediaControllerFragment() != null) {
            // Skipped when the controller fragment cannot be found.
            getMediaControllerFragment().setIsPlaying(mIsPlaying);
        }
    }


    //fragmanet locate

    private MediaControllerFragment getMediaControllerFragment() {
        MediaControllerFragment mediaControllerFragment = (MediaControllerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.bottom_media_controller);

        if (mediaControllerFragment != null) {
            return mediaControllerFragment;
        } else {
            return null;
        }
    }

    /*
        Implementation of IMainActivity interface
     */
    @Override
    public void onMediaSelected(String selectedPlaylistId, MediaMetadataCompat mediaItem, int position) {
        // A null item starts nothing and shows a toast instead.
        if (mediaItem != null) {
            Log.d(TAG, "onMediaSelected: CALLED: " + mediaItem.getDescription().getMediaId());

            // The saved playlist id decides the path: the same id plays directly, and a different
            // id first switches the subscription.
            String playlistId = getMyPreferenceManager().getPlaylistId();

            Bundle bundle = new Bundle();
            // The chosen queue position travels with the play request in its extras.
            bundle.putInt("MEDIA_QUEUE_POSITION", position);

            // For the current playlist, playback starts directly. For any other playlist, the
            // helper subscribes to it first; MediaService does not read QUEUE_NEW_PLAYLIST.
            if (selectedPlaylistId.equals(playlistId)) {
                mMediaBrowserHelper.getTransportControls().playFromMediaId(mediaItem.getDescription().getMediaId(), bundle);
            } else {
                bundle.putBoolean("QUEUE_NEW_PLAYLIST", true);
                // The helper receives both the old and the new playlist id, and it subscribes
                // before playFromMediaId is sent.
                mMediaBrowserHelper.subscribeToNewPlaylist(playlistId, selectedPlaylistId);
                mMediaBrowserHelper.getTransportControls().playFromMediaId(mediaItem.getDescription().getMediaId(), bundle);
            }

            // Marks that playback was started in this session, so the next playPause toggles pause
            // and play.
            mOnAppOpen = true;
        } else {
            Toast.makeText(this, "select something to play", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public MyPreferenceManager getMyPreferenceManager() {
        return mMyPrefManager;
    }

    @Override
    public void setActionBarTitle(String title) {
        // not used by this activity
    }

    @Override
    public void onCategorySelected(String category) {
        // not used by this activity
    }

    @Override
    public void onArtistSelected(String category, Artist artist) {
        // not used by this activity
    }

    @Override
    public MyApplication getMyApplicationInstance() {
        return mMyApplication;
    }

    @Override
    public void playPause() {
        // On a fresh open with saved playlist id "x", mOnAppOpen is false, so onMediaSelected gets
        // "x" as the selected id. That id equals the saved one, so playback starts directly from
        // the last played media at the saved queue position.
        if (mOnAppOpen) {
            if (mIsPlaying) {
                mMediaBrowserHelper.getTransportControls().pause();
            } else {
                  mMediaBrowserHelper.getTransportControls().play();
            }
        } else {
            // An empty saved id means nothing was played before, so there is nothing to resume.
            if (!getMyPreferenceManager().getPlaylistId().equals("")) {
                onMediaSelected(getMyPreferenceManager().getPlaylistId(),
                        mMyApplication.getMediaItem(getMyPreferenceManager().getLastPlayedMedia()),
                        getMyPreferenceManager().getQueuePosition());
            } else {
                Toast.makeText(this, "select something to play", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recorded so that the next onStart can tell MediaBrowserHelper the restart came from a
        // configuration change.
        mWasConfigurationChange = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With a saved playlist, the browser connects only after the station fetch succeeds, in
        // onFinishedGettingPreviousSessionData. Without one it connects here. With no network only
        // the message is shown, and no connection is made in this start.
        if (!getMyPreferenceManager().getPlaylistId().equals("")) {
            if (CheckNetwork.isConnected(this)) {
                mnointernet.setVisibility(View.GONE);
                mGetAllOrder = new GetAllOrder();
                // A new task is built on every start because an AsyncTask instance can be executed
                // only once.
                mGetAllOrder.execute();
            }else{
                Toast.makeText(this,"No Internet Connection.", Toast.LENGTH_SHORT).show();
                mnointernet.setVisibility(View.VISIBLE);
            }
        } else {
            mMediaBrowserHelper.onStart(mWasConfigurationChange);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: called.");
        // A station fetch still running must not connect the browser after this; onStart fetches
        // again.
        if (mGetAllOrder != null) {
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so a cancelled
            // fetch never reaches onFinishedGettingPreviousSessionData.
            mGetAllOrder.cancel(true);
        }
        // Stops the helper first, then detaches the seek bar from the controller it was bound to
        // in onMediaControllerConnected.
        mMediaBrowserHelper.onStop();

        // disconnect seek bar.
        getMediaControllerFragment().getMediaSeekBar().disconnectController();
    }

    /**
     * Besides moving the seek bar, each progress broadcast also sets the playing flags and shows
     * or hides the bottom bar.
     */
    private class SeekBarBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // get seek bar position and max from music service
            long seekBarPosition = intent.getLongExtra("SEEK_BAR_PROGRESS", 0);
            // A missing extra reads as 0. The long values are narrowed to int when they are
            // applied to the seek bar.
            long seekBarMax = intent.getLongExtra("SEEK_BAR_MAX", 0);

            // update the seek bar only while the user isn't dragging it
            if (!getMediaControllerFragment().getMediaSeekBar().isTracking()) {
                getMediaControllerFragment().getMediaSeekBar().setProgress((int) seekBarPosition);
                getMediaControllerFragment().getMediaSeekBar().setMax((int) seekBarMax);
                getMediaControllerFragment().setIsPlaying(true);
                // Any progress broadcast counts as evidence of playback, so later playPause calls
                // toggle instead of resuming saved media.
                mOnAppOpen = true;
                mIsPlaying = true;
            } else {
                mIsPlaying = false;
                getMediaControllerFragment().setIsPlaying(false);
            }
            // The bar's visibility follows mIsPlaying as just set above.
            if (!mIsPlaying) {
                findViewById(R.id.bottom_media_controller).setVisibility(View.GONE);
            } else {
                findViewById(R.id.bottom_media_controller).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives the id of the media that has just become current and passes the matching item to
     * the playlist fragment so it can update its list.
     */
    private class UpdateUIBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String mediaId = intent.getStringExtra(
                    getString(R.string.broadcast_new_media_id));
            Log.d(TAG, "onReceive: CALLED: " + mediaId);

            // If the playlist fragment is not found, the broadcast is ignored.
            if (getPlaylistFragment() != null) {
                Log.d(TAG, "onReceive: " + mMyApplication
                        .getMediaItem(mediaId).getDescription().getMediaId());
                getPlaylistFragment().updateUI(mMyApplication.
                        getMediaItem(mediaId));
            }

        }
    }

    //Fetch previous session data
    private void onFinishedGettingPreviousSessionData(final List<MediaMetadataCompat> mediaItems) {
        // prepare mediaItems queue

        mMyApplication.setMediaItems(mediaItems);
        // Connecting after setMediaItems means MyApplication already holds the fetched stations
        // when the browser connects.
        mMediaBrowserHelper.onStart(mWasConfigurationChange);
        hideProgressBar();
    }

    /**
     * Adds the fragment and shows it in two separate transactions, and also records it in the
     * MainActivityFragmentManager singleton.
     */
    private void loadFragment(Fragment fragment) {

        // add fragment for first time
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag is always fragment_playlist, whatever fragment is passed in; here only a
        // PlaylistFragment is ever passed.
        transaction.add(R.id.main_container, fragment, getString(R.string.fragment_playlist));
        transaction.commit();

        // add frgaments to manager list
        MainActivityFragmentManager.getInstance().addFragment(fragment);

        showFragment(fragment);
    }

    /*
        shows the given fragment
     */
    private void showFragment(Fragment newFragemnt) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // show current fragment
        transaction.show(newFragemnt);

        transaction.commit();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves how many fragments the singleton manager holds under active_fragments.
        outState.putInt("active_fragments",
                MainActivityFragmentManager
                        .getInstance().getFragments().size());
    }

    @Override
    public void hideProgressBar() {
        // Hidden when a fetch finishes, whether it succeeds, fails or returns no data.
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showPrgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }


    /**
     * Rebuilds a media item from the mediaprefer SharedPreferences file; each missing key becomes
     * an empty string. onPostExecute uses it as a fallback for the bar title.
     */
    public MediaMetadataCompat getSelectedMedia() {
        SharedPreferences prefs = getSharedPreferences(
                "mediaprefer", Context.MODE_PRIVATE);

        return new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, prefs
                        .getString("MEDIA_ID", ""))
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, prefs
                        .getString("MEDIA_ARTIST", ""))
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, prefs
                        .getString("MEDIA_TITLE", ""))
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI,prefs
                        .getString("MEDIA_URI", ""))
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, prefs
                        .getString("MEDIA_DESCRIPTION", ""))
                .putString(MediaMetadataCompat.METADATA_KEY_DATE, prefs
                        .getString("MEDIA_DATE", ""))
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI,prefs
                        .getString("MEDIA_ICON_URI", ""))
                .build();


    }

    /*get radio*/
    public class GetAllOrder extends AsyncTask<String, Void, SoapObject> {
        /**
         * The endpoint comes from AppUrl.main_url. The SOAP action is the namespace followed by
         * the method name.
         */
        private final String URL = AppUrl.main_url;
        private final String SOAP_ACTION_Authentication = "WebServices/getAllRadio";
        private final String METHOD_NAME_Authentication = "getAllRadio";
        private static final String NAMESPACE = "WebServices";
        HttpTransportSE androidHttpTransport;


        @Override
        protected SoapObject doInBackground(String... params) {

            // The request carries no parameters; the service returns every station.
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 format the envelope the way .NET-style services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            // With debug on, ksoap2 keeps dumps of the request and the response on the transport.
            androidHttpTransport.debug = true;

            // Any failure, such as a network error, a SOAP fault or a response that is not a
            // SoapObject, returns null. onPostExecute treats null as the failed case.
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                return (SoapObject) envelope.getResponse();

            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);


            String Status_Code;

            try {


                Log.i("whatisresponse",String.valueOf(result));
                // The expected shape is a status object at property 0 with STATUS_CODE. When the
                // code is "0", property 1 holds the station list.
                if (result != null) {

                    SoapObject soapObjectchild = (SoapObject) result.getProperty(0);
                    Status_Code = soapObjectchild.getProperty("STATUS_CODE").toString();
                    if (Status_Code.equals("0")) {
                        SoapObject content_response = (SoapObject) result.getProperty(1);

                        // The progress view stays visible while the stations are parsed on the UI
                        // thread; onFinishedGettingPreviousSessionData hides it afterwards.
                        showPrgressBar();

                        // Clearing first keeps repeated starts from adding the same stations
                        // twice.
                        mediaItems.clear();



                        for (int subCount = 0; subCount < content_response.getPropertyCount(); subCount++) {
                            SoapObject content = (SoapObject) content_response.getProperty(subCount);
                            String radioID="-", stateName, zoneName, district,freq,url,rname,imguri;

                            // A field whose text reads anyType{} is treated as empty and left as
                            // "-". The same rule is applied to every field below.
                            if (!content.getProperty("radioID").toString().equals("anyType{}")) {
                                radioID = content.getProperty("radioID").toString();
                            }


                            if (content.getProperty("name").toString().equals("anyType{}")) {
                                rname="-";
                            }else {
                                rname = content.getProperty("name").toString();
                            }
                            if (content.getProperty("image").toString().equals("anyType{}")) {
                                imguri="-";
                            }else {
                                imguri = content.getProperty("image").toString();
                            }
                            if (content.getProperty("url").toString().equals("anyType{}")) {
                                url="-";
                            }else {
                                url = content.getProperty("url").toString();
                            }
                            if (content.getProperty("freq").toString().equals("anyType{}")) {
                                freq="-";
                            }else {
                                freq = content.getProperty("freq").toString();
                            }

                            if (content.getProperty("state").toString().equals("anyType{}")) {
                                stateName="-";
                            }else {
                                stateName = content.getProperty("state").toString();
                            }
                            if (content.getProperty("district").toString().equals("anyType{}")) {
                                district="-";
                            }else {
                                district = content.getProperty("district").toString();
                            }
                            if (content.getProperty("zone").toString().equals("anyType{}")) {
                                zoneName ="-";
                            }else {
                                zoneName  = content.getProperty("zone").toString();
                            }




                            // The media id is the station name, so two stations with the same name
                            // get the same id. The artist line joins the parts with no space after
                            // "Hz": freq "100", zone "Z" and district "D" give "100 HzZ,D".
                            MediaMetadataCompat mediaItem = new MediaMetadataCompat.Builder()
                                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, rname)
                                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, freq+" Hz"+zoneName+","+district)
                                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE,rname)
                                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, url)
                                    .putString("state", stateName)
                                    .putString("zone", zoneName)
                                    .putString("district", district)
                                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "Nepali Radio")
                                    .putString(MediaMetadataCompat.METADATA_KEY_DATE, "2020/10/10")
                                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, imguri)
                                    .build();
                            mediaItems.add(mediaItem);

                        }


                        // For each station, a matching id sets the title from that station.
                        // Otherwise the saved media is used if its id matches. With stations [A,
                        // B], last played B and saved id B, A sets the title from preferences and
                        // B then replaces it. If the saved id matches but no station does, the
                        // preference title remains.
                        for (MediaMetadataCompat track : mediaItems) {
                            if (track.getDescription().getMediaId().equals(getMyPreferenceManager().getLastPlayedMedia())) {
                                getMediaControllerFragment().setMediaTitle(track);
                            }else{
                                MediaMetadataCompat oldMediaItem=getSelectedMedia();
                                if (oldMediaItem.getDescription().getMediaId().equals(getMyPreferenceManager().getLastPlayedMedia())) {
                                    getMediaControllerFragment().setMediaTitle(oldMediaItem);

                                }
                            }
                        }

                        // Stores the list in MyApplication, connects the browser and hides the
                        // progress view.
                        onFinishedGettingPreviousSessionData(mediaItems);

                    } else {

                        // Both non-zero status branches end the same way: the list is emptied, the
                        // progress view is hidden and the browser is not connected.
                        SoapObject Content = (SoapObject) result.getProperty(0);
                        if (Content.getProperty("MESSAGE").toString().equals("No data found.")) {
                            if (getApplicationContext() != null) {
                                mediaItems.clear();

                                hideProgressBar();

                            }
                        } else {
                            mediaItems.clear();

                            hideProgressBar();
                        }
                    }
                } else {
                    // A null result means doInBackground failed; a short toast reports it.
                    mediaItems.clear();

                    hideProgressBar();
                    Toast.makeText(getApplicationContext(),"NULL", Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {


                // Parsing failures, such as a missing property or a failed cast, clear the list,
                // hide the progress view and show the exception's message.
                if (getApplicationContext() != null) {
                    mediaItems.clear();

                    hideProgressBar();
                    Toast.makeText(Activity_radio.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                }

            }
        }
    }

}
