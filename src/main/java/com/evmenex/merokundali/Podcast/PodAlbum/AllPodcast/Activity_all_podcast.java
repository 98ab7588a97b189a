/*
 * Shows one podcast album: a collapsing header with the banner, author and description, and an
 * episode list whose playback runs through a media browser connected to MediaService. onCreate
 * reads the album extras, loads the banner, adds Fragment_podcast and, when online, starts
 * GetAlbumDescr to fill the header. Each onStart shows the loading layout and runs GetAllOrder.
 * That task turns the service rows into MediaMetadataCompat items, stores them in MyApplication
 * and only then connects the browser. Between onResume and onPause two broadcast receivers keep
 * the bottom controller's seek bar and the list highlight in step with the service. mIsPlaying and
 * mOnAppOpen, set by those callbacks and by onMediaSelected, decide what playPause does.
 */
package com.evmenex.merokundali.Podcast.PodAlbum.AllPodcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.evmenex.merokundali.MusicTool.util.MainActivityFragmentManager;
import com.evmenex.merokundali.MusicTool.util.MyPreferenceManager;
import com.evmenex.merokundali.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Acts as the IMainActivity host for the playlist and controller fragments, and as the
 * MediaBrowserHelper callback that receives controller, metadata and playback-state events.
 */
public class Activity_all_podcast extends AppCompatActivity implements IMainActivity, MediaBrowserHelperCallback {
    private static final String TAG = "MainActivity";
    /**
     * Launch extras; the code reads the keys "banner" (image URL), "albname" (album title) and
     * "albid" (album id sent to both web calls), so the intent must carry all three.
     */
    Bundle extras;
    ImageView bannerImageView;
    CircleImageView authorImageView;
    TextView authorNameView,albumNameView,albumDescView;
    RecyclerView recyclerView;
    /**
     * Episode list that GetAllOrder clears and refills on every successful fetch; the same list
     * object is then passed to MyApplication.setMediaItems.
     */
    final ArrayList<MediaMetadataCompat> mediaItems = new ArrayList<>();
    private MediaBrowserHelper mMediaBrowserHelper;
    /**
     * True while the service reports STATE_PLAYING or a seek-bar broadcast arrives while the user
     * is not dragging; playPause uses it to choose pause or play.
     */
    private boolean mIsPlaying;
    /**
     * Loading layout (ly_no_data): shown when GetAllOrder starts and hidden only after it delivers
     * a successful list.
     */
    private LinearLayout mProgressBar;

    private MyPreferenceManager mMyPrefManager;
    private MyApplication mMyApplication;


    private SeekBarBroadcastReceiver mSeekbarBroadcastReceiver;
    private UpdateUIBroadcastReceiver mUpdateUIBroadcastReceiver;

    /**
     * Set only by onConfigurationChanged and passed to MediaBrowserHelper.onStart on each later
     * connection.
     */
    private boolean mWasConfigurationChange = false;
    /**
     * Stays false until a seek-bar broadcast or onMediaSelected sets it; while false, playPause
     * replays the last saved media instead of toggling the transport controls.
     */
    private boolean mOnAppOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_all_podcast);

        // Holds the launch extras for the whole activity; the header title and both AsyncTasks
        // read from it later.
        extras = getIntent().getExtras();

        bannerImageView = findViewById(R.id.expandedImage);
        authorImageView = findViewById(R.id.mimageView);

        // Set text view variables

        authorNameView = findViewById(R.id.authName);
        albumNameView = findViewById(R.id.albname);
        albumDescView = findViewById(R.id.eserwdsffer);

        recyclerView   = findViewById(R.id.mrecycler);



        final Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.drawable.wback);
        // The back arrow just finishes the activity; no state is saved first.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
//Set album image
        Picasso.with(this).load(extras.getString("banner"))
                .placeholder(R.color.placeholder)
                .error(R.color.placeholder)
                .centerCrop().fit()
                .into(bannerImageView);


        final CollapsingToolbarLayout toolBarLayout = findViewById(R.id.toolbar_layout);

        final AppBarLayout appBarLayout = findViewById(R.id.app_barbar);

        // Clearing the toolbar title and disabling the collapsing title leaves the offset listener
        // below as the only code that sets a title.
        mToolbar.setTitle("");
        toolBarLayout.setTitleEnabled(false);


        // Shows the album name only when the app bar is fully collapsed and clears it again once
        // the bar starts to expand.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = true;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read on the first callback and cached, so later layout
                // changes to the bar do not update it.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 (expanded) down to minus the scroll range
                // (collapsed). With a range of 300, an offset of -300 sums to 0 and the title is
                // set; an offset of -150 sums to 150 and falls to the else branch.
                if (scrollRange + verticalOffset == 0) {

                    mToolbar.setTitle(extras.getString("albname"));
                    isShow = true;
                } else if (isShow) {
                    mToolbar.setTitle("");
                    isShow = false;
                }
            }
        });

        mProgressBar = findViewById(R.id.ly_no_data);
        mMyApplication = MyApplication.getInstance();
        mMyPrefManager = new MyPreferenceManager(this);

        // The callback must be set before MediaBrowserHelper.onStart runs in onStart or
        // onFinishedGettingPreviousSessionData, so that controller and playback events reach this
        // activity.
        mMediaBrowserHelper = new MediaBrowserHelper(this, MediaService.class);
        mMediaBrowserHelper.setMediaBrowserHelperCallback(this);

        // Load first fragment
        loadFragment(Fragment_podcast.newInstance(extras.getString("albname"),extras.getString("banner"),extras.getString("albid")));

        // mIsPlaying still holds its default false at this point, so the bottom controller always
        // starts hidden until a seek-bar broadcast makes it visible.
        if (mIsPlaying) {
        } else {
            // Hide controller
            findViewById(R.id.bottom_media_controller).setVisibility(View.GONE);
        }

        // The album header is fetched once per creation and only when online; offline, ly_data
        // keeps its layout visibility.
        if (CheckNetwork.isConnected(this)) {
            new GetAlbumDescr().execute();
        }


    }

    /**
     * Each call registers a new receiver instance, so it must be paired with the unregister in
     * onPause to avoid stacking receivers across resumes.
     */
    private void initUpdateUIBroadcastReceiver() {
        IntentFilter updateUIIntentFilter = new IntentFilter();
        updateUIIntentFilter.addAction(getString(R.string.broadcast_update_ui));
        mUpdateUIBroadcastReceiver = new UpdateUIBroadcastReceiver();
        registerReceiver(mUpdateUIBroadcastReceiver, updateUIIntentFilter);
    }

    /*
   BroadcastReceiver subscriber
    */
    private class UpdateUIBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The broadcast carries only a media id; the full item is looked up in MyApplication,
            // which GetAllOrder fills.
            String mediaId = intent.getStringExtra(getString(R.string.broadcast_new_media_id));
            Log.d(TAG, "onReceive: CALLED: " + mediaId);

            // The playlist fragment is found by the same tag loadFragment used, so it is null only
            // if that fragment has not been added yet.
            if (getPlaylistFragment() != null) {
                Log.d(TAG, "onReceive: " + mMyApplication.getMediaItem(mediaId).getDescription().getMediaId());
                getPlaylistFragment().updateUI(mMyApplication.getMediaItem(mediaId));
            }
        }
    }

    @Override
    public void onMediaControllerConnected(MediaControllerCompat mediaController) {
        // Gives the controller's seek bar the live MediaControllerCompat so that user drags can
        // seek the service; onStop disconnects it again.
        getMediaControllerFragment().getMediaSeekBar().setMediaController(mediaController);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both receivers are registered here and unregistered in onPause, so UI updates are only
        // received while the activity is in the foreground.
        initSeekBarBroadcastReceiver();
        initUpdateUIBroadcastReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The null checks cover a pause before any resume has created the receivers.
        if (mSeekbarBroadcastReceiver != null) {
            unregisterReceiver(mSeekbarBroadcastReceiver);
        }

        if (mUpdateUIBroadcastReceiver != null) {
            unregisterReceiver(mUpdateUIBroadcastReceiver);
        }

    }

    private void initSeekBarBroadcastReceiver() {
        IntentFilter seekBarUpdateIntentFilter = new IntentFilter();
        seekBarUpdateIntentFilter.addAction(getString(R.string.broadcast_seekbar_update));
        mSeekbarBroadcastReceiver = new SeekBarBroadcastReceiver();
        registerReceiver(mSeekbarBroadcastReceiver, seekBarUpdateIntentFilter);
    }

    /*
    BroadcastReceiver subscriber
     */
    private class SeekBarBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Missing extras default to 0; the values are longs but the seek bar takes ints, so
            // both are narrowed with a cast below.
            long progress = intent.getLongExtra("SEEK_BAR_PROGRESS", 0);
            long max = intent.getLongExtra("SEEK_BAR_MAX", 0);

            // Update the progress bar
            if (!getMediaControllerFragment().getMediaSeekBar().isTracking()) {
                // Progress is applied only when the user is not dragging the seek bar, so a
                // broadcast does not pull the thumb away mid-drag. Receiving any update also marks
                // playback as started, which switches playPause into toggle mode.
                getMediaControllerFragment().getMediaSeekBar().setProgress((int) progress);
                getMediaControllerFragment().getMediaSeekBar().setMax((int) max);
                getMediaControllerFragment().setIsPlaying(true);
                mOnAppOpen = true;
                mIsPlaying = true;

            } else {
                // While the user drags, the activity treats playback as not playing, which hides
                // the controller in the step below.
                mIsPlaying = false;
                getMediaControllerFragment().setIsPlaying(false);
            }

            // The controller's visibility follows the latest broadcast only;
            // onPlaybackStateChanged updates the play icon but never shows or hides the
            // controller.
            if (mIsPlaying) {
                findViewById(R.id.bottom_media_controller).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.bottom_media_controller).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        Log.d(TAG, "onMetadataChanged: called");
        // A null metadata leaves the controller's current title unchanged.
        if (metadata == null) {
            return;
        }
        getMediaControllerFragment().setMediaTitle(metadata);
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        Log.d(TAG, "onPlaybackStateChanged: called.");
        // A null state counts as not playing; only STATE_PLAYING counts as playing, so buffering
        // or paused states set false.
        mIsPlaying = state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;

        if (getMediaControllerFragment() != null) {
            getMediaControllerFragment().setIsPlaying(mIsPlaying);
        }
    }

    @Nullable
    private Fragment_podcast getPlaylistFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The lookup uses the tag from loadFragment; a fragment stored under that tag with another
        // type would fail the cast.
        Fragment_podcast fragment =
                (Fragment_podcast) fragmentManager.findFragmentByTag(getString(R.string.fragment_playlist));
        return fragment != null
                ? fragment
                : null;
    }

    @Nullable
    private MediaControllerFragment getMediaControllerFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The controller fragment is found by its container id bottom_media_controller, the same
        // view whose visibility the receivers toggle.
        MediaControllerFragment fragment =
                (MediaControllerFragment) fragmentManager.findFragmentById(R.id.bottom_media_controller);

        return fragment != null
                ? fragment
                : null;
    }

    @Override
    public void onMediaSelected(String palylistId, MediaMetadataCompat mediaItem, int position) {
        if (mediaItem != null) {
            Log.d(TAG, "onMediaSelected: CALLED: " + mediaItem.getDescription().getMediaId());

            // The saved playlist id comes from MyPreferenceManager; an empty id never equals a
            // real playlist id, so the first selection always takes the subscribe path.
            String oldPlaylistId = getMyPreferenceManager().getPlaylistId();

            Bundle bundle = new Bundle();
            // The queue position travels in the extras bundle of playFromMediaId under
            // MEDIA_QUEUE_POSITION.
            bundle.putInt("MEDIA_QUEUE_POSITION", position);

            // Comparing against the last saved playlist decides whether to subscribe to a new one.
            if (palylistId.equals(oldPlaylistId)) {
                // If same playlist was selected
                mMediaBrowserHelper.getTransportControls().playFromMediaId(mediaItem.getDescription().getMediaId(), bundle);
            } else {
                // MediaService does not read this flag; it finds the item in MyApplication. The
                // new playlist is subscribed to before playFromMediaId.
                bundle.putBoolean("QUEUE_NEW_PLAYLIST", true);

                // Unsubscribe to old playlist and subscribe to the new playlist
                mMediaBrowserHelper.subscribeToNewPlaylist(oldPlaylistId, palylistId);

                mMediaBrowserHelper.getTransportControls().playFromMediaId(mediaItem.getDescription().getMediaId(), bundle);
            }
            mOnAppOpen = true; // indication that the app was not reopened
        } else {
            Toast.makeText(this, "select something to play", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public MyPreferenceManager getMyPreferenceManager() {
        return mMyPrefManager;
    }

    @Override
    public MyApplication getMyApplicationInstance() {
        return mMyApplication;
    }

    @Override
    public void playPause() {
        // Once a selection or broadcast has happened in this instance, the button simply toggles.
        // Before that, it rebuilds the last session from preferences.
        if (mOnAppOpen) {
            if (mIsPlaying) {
                mMediaBrowserHelper.getTransportControls().pause();
            } else {
                mMediaBrowserHelper.getTransportControls().play();
            }
        } else {
            // If app open after force finish
            if (!getMyPreferenceManager().getPlaylistId().equals("")) {
                // Replays the saved playlist id, the media item found in MyApplication by the last
                // played id, and the saved queue position through onMediaSelected. If that item is
                // not in the current list, onMediaSelected gets null and shows the toast.
                onMediaSelected(getMyPreferenceManager().getPlaylistId(), mMyApplication.getMediaItem(getMyPreferenceManager().getLastPlayedMedia()), getMyPreferenceManager().getQueuePosition());
            } else {
                Toast.makeText(this, "select something to play", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * No-op here; the toolbar title is driven by the app bar offset listener.
     */
    @Override
    public void setActionBarTitle(String title) {
    }

    @Override
    public void onCategorySelected(String category) {

    }

    @Override
    public void onArtistSelected(String artistId, Artist artist) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only for configuration changes the activity handles itself; the flag
        // is passed to later MediaBrowserHelper.onStart calls.
        mWasConfigurationChange = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The episode list is refetched on every start, and the browser connects after it arrives
        // through onFinishedGettingPreviousSessionData.
        if (CheckNetwork.isConnected(this)) {
            showPrgressBar();
            new GetAllOrder().execute();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        // Connecting MediaBrowserService on activity start
        if (getMyPreferenceManager().getPlaylistId().equals("")) {
            // With no saved playlist id, the browser connects right away instead of waiting for
            // the fetch. When an id exists, the connection waits for GetAllOrder, so playback
            // items are in MyApplication first.
            mMediaBrowserHelper.onStart(mWasConfigurationChange);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: called.");
        // Disconnects the browser and detaches the seek bar from the controller; onStart and
        // onMediaControllerConnected restore both.
        mMediaBrowserHelper.onStop();
        getMediaControllerFragment().getMediaSeekBar().disconnectController();
    }

    private void onFinishedGettingPreviousSessionData(ArrayList<MediaMetadataCompat> mediaItems) {
        // The items must reach MyApplication before the browser connects, because the receivers
        // and playPause look media up there by id.
        mMyApplication.setMediaItems(mediaItems);

        // Connect to the MediaBrowserService
        mMediaBrowserHelper.onStart(mWasConfigurationChange);
        hideProgressBar();
    }

    private void loadFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The tag given here is the one getPlaylistFragment searches for.
        fragmentTransaction.add(R.id.main_container, fragment, getString(R.string.fragment_playlist));
        fragmentTransaction.commit();
        // Add fragment to fragment manager
        MainActivityFragmentManager fragmentManager = MainActivityFragmentManager.getInstance();
        // Registers the fragment with the shared MainActivityFragmentManager; onSaveInstanceState
        // reads that registry's size.
        fragmentManager.addFragment(fragment);
        showFragment(fragment); // This will show the fragment
    }

    private void showFragment(Fragment fragment) {
        // A second transaction explicitly shows the fragment after the add has been committed.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves only the count of fragments in the shared registry, not the fragments themselves.
        savedInstanceState.putInt("active_fragments", MainActivityFragmentManager.getInstance().getFragments().size());
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showPrgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }


    /**
     * Rebuilds a media item from the "mediaprefer" preferences. GetAllOrder uses it as the
     * controller title when the last played id matches the saved MEDIA_ID.
     */
    public MediaMetadataCompat getSelectedMedia() {
        // Any missing key gives an empty string in the built metadata.
        SharedPreferences pref = getSharedPreferences("mediaprefer", Context.MODE_PRIVATE);
        return new MediaMetadataCompat.Builder()

                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, pref.getString("MEDIA_ID", ""))
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, pref.getString("MEDIA_ARTIST", ""))
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, pref.getString("MEDIA_TITLE", ""))
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, pref.getString("MEDIA_URI", ""))
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, pref.getString("MEDIA_DESCRIPTION", ""))
                .putString(MediaMetadataCompat.METADATA_KEY_DATE, pref.getString("MEDIA_DATE", ""))
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, pref.getString("MEDIA_ICON_URI", ""))
                .build();

    }


    /**
     * Fetches the album header (description, author name and author image) for "albid". The
     * network call runs in doInBackground and the views are filled in onPostExecute on the UI
     * thread.
     */
    public class GetAlbumDescr extends AsyncTask<String, Void, SoapObject> {
        private static final String NAMESPACE = "WebServices";
        private final  String URL = AppUrl.main_url;
        private final  String SOAP_ACTION_Authentication = "WebServices/getAlbumDescr";
        private final  String METHOD_NAME_Authentication = "getAlbumDescr";

        HttpTransportSE androidHttpTransport;

        public GetAlbumDescr() {

        }

        @Override
        protected SoapObject doInBackground(String... params) {

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);

            // The album id is sent under the property name alID.
            request.addProperty("alID", extras.getString("albid"));

            // SOAP 1.1 envelope with ksoap2's dotNet flag set, matching the WebServices namespace
            // and SOAP action used for the call.
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;

            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, soapEnvelope);
                // Any transport or parsing error is printed and the method falls through to return
                // null, which onPostExecute treats as a failed fetch.
                return (SoapObject) soapEnvelope.getResponse();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null result hides the ly_data header block and shows a short toast.
            return null;
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            try {

                if (result != null) {
                    // The response is positional: property 0 is a status object whose STATUS_CODE
                    // "0" means success, and property 1 holds the data rows.
                    SoapObject status = (SoapObject) result.getProperty(0);
                    String statusCode = status.getProperty("STATUS_CODE").toString();
                    if (statusCode.equals("0")) {

                        SoapObject body = (SoapObject) result.getProperty(1);


                        String albumDescri = "";
                        String name = "";
                        String image= "";
                        // Each row overwrites the previous values, so the last row wins. With zero
                        // rows, the description and name stay empty strings and the image stays
                        // empty.
                        for (int i = 0; i < body.getPropertyCount(); i++) {


                            SoapObject object = (SoapObject) body.getProperty(i);

                            // A value that prints as anyType{} is an empty element in the ksoap2
                            // response; it is shown as "-" instead.
                            if(object.getProperty("albumDescr").toString().equals("anyType{}")){
                                albumDescri = "-";
                            } else {
                                albumDescri = object.getProperty("albumDescr").toString();
                            }
                            if(object.getProperty("authorName").toString().equals("anyType{}")){
                                name = "-";
                            } else {
                                name = object.getProperty("authorName").toString();
                            }
                            // The image is reset to "-" for each row and replaced only when
                            // authorImage has content.
                            image = "-";
                            if(object.getProperty("authorImage").toString().equals("anyType{}")){

                            } else {
                                image = object.getProperty("authorImage").toString();
                            }

                        }
                            // The album name comes from the launch extras, not from the response.
                            albumNameView.setText(extras.getString("albname"));
                            albumDescView.setText(albumDescri);
                            authorNameView.setText(name);
                            Picasso.with(Activity_all_podcast.this).load(image)
                                    .placeholder(R.color.placeholder)
                                    .error(R.color.placeholder)
                                    .centerCrop().fit()
                                    .into(authorImageView);

                        // The header block is shown only on a success status; every other path
                        // hides it.
                        findViewById(R.id.ly_data).setVisibility(View.VISIBLE);
                    } else {

                        findViewById(R.id.ly_data).setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "NULL", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    findViewById(R.id.ly_data).setVisibility(View.GONE);

                    Toast.makeText(getApplicationContext(), "NULL", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any exception while reading the response, such as a wrong cast or missing
                // property, hides the header and logs the message.
                if(getApplicationContext() != null) {
                    findViewById(R.id.ly_data).setVisibility(View.GONE);

                    Log.i("Sdadasdas", e.getMessage());
                }
            }

        }
    }

    /**
     * Fetches the album's episodes for "albid", converts them to media items and hands them to
     * MyApplication before connecting the media browser.
     */
    public class GetAllOrder extends AsyncTask<String, Void, SoapObject> {
        private static final String NAMESPACE = "WebServices";
        private final  String URL = AppUrl.main_url;
        private final  String SOAP_ACTION_Authentication = "WebServices/getAllPodOf";
        private final  String METHOD_NAME_Authentication = "getAllPodOf";

        HttpTransportSE androidHttpTransport;

        public GetAllOrder() {

        }

        @Override
        protected SoapObject doInBackground(String... params) {

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);

            // This call sends the album id under albID, a different property name from the header
            // call.
            request.addProperty("albID", extras.getString("albid"));

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;

            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, soapEnvelope);
                return (SoapObject) soapEnvelope.getResponse();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            try {

                Log.i("whatisresponse", String.valueOf(result));
                if (result != null) {

                    SoapObject status = (SoapObject) result.getProperty(0);
                    String statusCode = status.getProperty("STATUS_CODE").toString();


                    String statusMessage = "";
                    if (statusCode.equals("0")) {

                        SoapObject body = (SoapObject) result.getProperty(1);

                        // The shared list is cleared only after a success status is confirmed, so
                        // a failed fetch leaves the previous episodes in place.
                        mediaItems.clear();

                        String name = "";
                        String time="";
                        String date= "";
                        String audiourl="";
                        // Empty fields (printing as anyType{}) become "-". For example, a row with
                        // no audioTime gets "-" under the custom "minu" key.
                        for (int i = 0; i < body.getPropertyCount(); i++) {


                            SoapObject object = (SoapObject) body.getProperty(i);

                            if(object.getProperty("audioName").toString().equals("anyType{}")){
                                name = "-";
                            } else {
                                name = object.getProperty("audioName").toString();
                            }
                            if(object.getProperty("audioUrl").toString().equals("anyType{}")){
                                audiourl = "-";
                            } else {
                                audiourl = object.getProperty("audioUrl").toString();
                            }
                            if(object.getProperty("audioTime").toString().equals("anyType{}")){
                                time = "-";
                            } else {
                                time = object.getProperty("audioTime").toString();
                            }

                            if(object.getProperty("audioDate").toString().equals("anyType{}")){
                                date = "-";
                            } else {
                                date = object.getProperty("audioDate").toString();
                            }



                            // The episode name serves as both media id and title, so ids are only
                            // as distinct as the names the service returns. The album title goes
                            // into the artist key, and the date is stored under both a custom
                            // "date" key and METADATA_KEY_DATE.
                            MediaMetadataCompat mediaItem =
                                    new MediaMetadataCompat.Builder()
                                            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, name)

                                            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, extras.getString("albname")) //actually album title
                                            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, name)

                                            .putString("date",date)
                                            .putString("minu",time)

                                            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, audiourl)
                                            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "Album Descr")

                                            .putString(MediaMetadataCompat.METADATA_KEY_DATE, date)
                                            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, "-")
                                            .build();

                            mediaItems.add(mediaItem);


                        }

                        // Sets the controller title from the item whose id equals the last played
                        // id; for other items, it falls back to the saved selection when that
                        // matches. The last matching iteration wins: with items Ep 1 and Ep 2,
                        // last played Ep 2 and saved MEDIA_ID Ep 2, the final title comes from the
                        // Ep 2 item.
                        for (MediaMetadataCompat element : mediaItems) {
                            if (element.getDescription().getMediaId().equals(getMyPreferenceManager().getLastPlayedMedia())) {
                                getMediaControllerFragment().setMediaTitle(element);
                            } else {

                                if (getSelectedMedia().getDescription().getMediaId().equals(getMyPreferenceManager().getLastPlayedMedia())) {
                                    getMediaControllerFragment().setMediaTitle(getSelectedMedia());
                                }

                            }
                        }

                        // Only a success status reaches here, so the loading layout is hidden and
                        // the browser connected only after a list has been built.
                        onFinishedGettingPreviousSessionData(mediaItems);

                    } else {
                        // On a non-zero status, the MESSAGE text "No data found." empties the
                        // list. The loading layout is not hidden on this path.
                        statusMessage = status.getProperty("MESSAGE").toString();
                        if(statusMessage.equals("No data found.")) {
                            if (getApplicationContext() != null) {
                                mediaItems.clear();
                            }
                        }

                    }
                } else {

                    // A null response, meaning the call failed or returned nothing, only shows a
                    // toast; the loading layout stays visible.
                    Toast.makeText(getApplicationContext(), "NULL", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Parsing errors are logged, and the list keeps whatever state it reached before
                // the exception.
                if(getApplicationContext() != null) {
                    Log.i("Sdadasdas", e.getMessage());
                }
            }

        }
    }





}
