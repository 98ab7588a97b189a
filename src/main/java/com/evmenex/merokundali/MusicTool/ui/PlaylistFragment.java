/*
 * Shows a list of radio stations fetched from a SOAP web service and records the user's choice as
 * the last played item. When the view is created with an empty list, GetAllOrder runs in the
 * background and turns each returned record into a MediaMetadataCompat in mMediaList.
 * updateDataSet then refreshes the adapter and re-highlights the last played item. A tap
 * (onMediaSelected) or a host update (updateUI) both go through saveLastPlayedSongProperties,
 * which writes to the host's preference manager and to the "mediaprefer" shared preferences that
 * getArtist reads back in onCreate. The host activity must implement IMainActivity, because
 * onAttach casts it and most methods call it.
 */
package com.evmenex.merokundali.MusicTool.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.MusicTool.Adapter.PlaylistRecyclerAdapter;
import com.evmenex.merokundali.MusicTool.Model.Artist;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PlaylistFragment extends Fragment implements PlaylistRecyclerAdapter.IMediaSelector {

    private static final String TAG = "PlaylistFragment";

    /**
     * Set in onAttach and null before that.
     */
    private IMainActivity mIMainActivity;

    /**
     * The same list instance is given to the adapter and, on selection, to the application object.
     * It is cleared and refilled in place, so the adapter sees new data without being rebuilt.
     */
    private ArrayList<MediaMetadataCompat> mMediaList = new ArrayList();
    private RecyclerView mRecyclerView;
    private PlaylistRecyclerAdapter mAdapter;
    /**
     * Null until an item is selected or updateUI runs; saveLastPlayedSongProperties dereferences
     * it, and both of its callers set it first.
     */
    private MediaMetadataCompat mSelectedMedia;
    /**
     * Loaded from preferences in onCreate, then overwritten for every parsed record, so after a
     * fetch it holds the last record's name and image.
     */
    private Artist mSelectArtist;
    private String mSelectedCategory;

    public PlaylistFragment() {
        // Required empty constructor
    }

    public static PlaylistFragment newInstance() {
        return new PlaylistFragment();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Resets the title only when the fragment becomes visible again, not when it is hidden.
        if (!hidden) {
            mIMainActivity.setActionBarTitle("Mero Kundali");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSelectArtist = new Artist();
        // On the first run every field comes back as an empty string. getActivity is usable here
        // because onAttach runs before onCreate.
        mSelectArtist = getArtist();
        // The retained instance keeps mMediaList across configuration changes, so initRecyclerView
        // finds it non-empty and skips a refetch.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_list, container, false);
    }

    @Override
    public void onViewCreated(final View root, final Bundle savedInstanceState) {
        initRecyclerView(root);
        mIMainActivity.setActionBarTitle("Mero Kundali");
        // Must follow initRecyclerView, which creates mAdapter; this restores the row stored by
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            mAdapter.setSelectedIndex(savedInstanceState.getInt("selected_index"));
        }


    }

    /**
     * Linear search by media id; the first match wins, and nothing changes when no item matches.
     * Because the media id is the station name, a repeated name always resolves to its first
     * occurrence.
     */
    private void getSelectedMediaItem(String selectedMedia) {
        for (MediaMetadataCompat media : mMediaList) {
            if (media.getDescription().getMediaId().equals(selectedMedia)) {
                mSelectedMedia = media;
                mAdapter.setSelectedIndex(mAdapter.getIndexOfItem(mSelectedMedia));
                break;
            }
        }
    }

    private void retrieveMedia() {
        // When offline nothing is fetched, no progress bar is shown, and the list stays empty with
        // no message.
        if (CheckNetwork.isConnected(getActivity())) {
            mIMainActivity.showPrgressBar();
            new GetAllOrder().execute();
        }
    }

    /**
     * Runs on the UI thread from onPostExecute after the list has been refilled.
     */
    private void updateDataSet() {
        mIMainActivity.hideProgressBar();
        mAdapter.notifyDataSetChanged();

        // Re-highlights only when the saved artist equals mSelectArtist's id, which after a fetch
        // is the last record's name. For stations A, B, C, a saved "C" matches, while a saved "A"
        // leaves nothing highlighted.
        if (mIMainActivity.getMyPreferenceManager().getLastPlayedArtist().equals(mSelectArtist.getArtist_id()))
            getSelectedMediaItem(mIMainActivity.getMyPreferenceManager().getLastPlayedMedia());
    }

    private void initRecyclerView(View root) {
        mRecyclerView = root.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new PlaylistRecyclerAdapter(getActivity(), mMediaList, this);
        mRecyclerView.setAdapter(mAdapter);
        // Only an empty list triggers a fetch, so a retained instance reuses its data.
        if (mMediaList.size() == 0)
            retrieveMedia();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the activity rather than the context parameter; a host that does not implement
        // IMainActivity throws ClassCastException here.
        mIMainActivity = (IMainActivity) getActivity();
    }

    @Override
    public void onMediaSelected(int selectedIndex) {

        // Hands the whole list to the application so playback can move between items, not just the
        // selected one.
        mIMainActivity.getMyApplicationInstance().setMediaItems(mMediaList);
        // selectedIndex must be within the list, or get throws IndexOutOfBoundsException.
        mSelectedMedia = mMediaList.get(selectedIndex);

        mAdapter.setSelectedIndex(selectedIndex);

        // The artist id passed here is the shared mSelectArtist value, not one taken from the
        // selected item.
        mIMainActivity.onMediaSelected(mSelectArtist.getArtist_id(), mMediaList.get(selectedIndex), selectedIndex);
        saveLastPlayedSongProperties();
    }

    /**
     * Keeps the highlighted row and the stored last-played values in step with the item the host
     * reports as playing.
     */
    public void updateUI(MediaMetadataCompat metadataCompat) {
        mAdapter.setSelectedIndex(mAdapter.getIndexOfItem(metadataCompat));
        mSelectedMedia = metadataCompat;
        saveLastPlayedSongProperties();
    }

    private void saveLastPlayedSongProperties() {
        // The same artist id is stored both as the playlist id and as the last played artist.
        mIMainActivity.getMyPreferenceManager().savePlaylistId(mSelectArtist.getArtist_id());
        mIMainActivity.getMyPreferenceManager().saveLastPlayedArtist(mSelectArtist.getArtist_id());
        mIMainActivity.getMyPreferenceManager().saveLastPlayedCategory(mSelectedCategory);
        mIMainActivity.getMyPreferenceManager().saveLastPlayedArtistImage(mSelectArtist.getImage());
        mIMainActivity.getMyPreferenceManager().saveLastPlayedMedia(mSelectedMedia.getDescription().getMediaId());

        // Items built by GetAllOrder always set title, media URI and icon URI strings, so these
        // description getters return non-null values that toString can use. The artist label and
        // date passed here are fixed values, not the item's own.
        saveMedia(mSelectedMedia.getDescription().getMediaId(),
                "Mero Kundali",
                mSelectedMedia.getDescription().getTitle().toString(),
                mSelectedMedia.getDescription().getMediaUri().toString(),
                mSelectedMedia.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION),
                "2020/12/12",
                mSelectedMedia.getDescription().getIconUri().toString());
    }

    public void saveMedia(String mediaId, String artist, String title, String mediaUri,
                          String description, String date, String iconUri) {
        SharedPreferences media_prefer = null;
        SharedPreferences.Editor media_editor;

        // getActivity must be non-null, so this is only valid while the fragment is attached.
        media_prefer = getActivity().getSharedPreferences("mediaprefer", Context.MODE_PRIVATE);
        media_editor = media_prefer.edit();

        media_editor.putString("MEDIA_ID", mediaId);
        media_editor.putString("MEDIA_ARTIST", artist);
        media_editor.putString("MEDIA_TITLE", title);
        media_editor.putString("MEDIA_URI", mediaUri);
        media_editor.putString("MEDIA_DESCRIPTION", description);
        media_editor.putString("MEDIA_DATE", date);
        media_editor.putString("MEDIA_ICON_URI", iconUri);
        // Artist id and image are stored under the keys getArtist reads, which links this save to
        // the next onCreate.
        media_editor.putString("getArtist_id", mSelectArtist.getArtist_id());
        media_editor.putString("getImage", mSelectArtist.getImage());

        // apply writes to disk asynchronously, but the in-memory preferences update at once, so a
        // later getArtist sees the new values.
        media_editor.apply();
    }

    public Artist getArtist() {
        Artist artist = new Artist();
        SharedPreferences sharedPrefer;

        sharedPrefer = getActivity().getSharedPreferences("mediaprefer", Context.MODE_PRIVATE);

        artist.setImage(sharedPrefer.getString("getImage", ""));
        // The artist's title comes from MEDIA_TITLE, the title of the last saved item.
        artist.setTitle(sharedPrefer.getString("MEDIA_TITLE", ""));
        artist.setArtist_id(sharedPrefer.getString("getArtist_id", ""));
        return artist;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Relies on mAdapter, which exists only after onViewCreated has run.
        outState.putInt("selected_index", mAdapter.getSelectedIndex());
    }


    /**
     * Inner task that reads and writes the fragment's fields directly. Its doInBackground ignores
     * its String parameters.
     */
    public class GetAllOrder extends AsyncTask<String, Void, SoapObject> {

        private final String URL = AppUrl.main_url;
        private static final String NAMESPACE = "WebServices";

        private final String SOAP_ACTION_Authentication = NAMESPACE + "/getAllRadio";
        private final String METHOD_NAME_Authentication = "getAllRadio";
        HttpTransportSE androidHttpTransport;

        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 format the request for .NET-style web services.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                // Network failures and a response that is not a SoapObject both end as null, which
                // onPostExecute handles in its null branch.
                return (SoapObject) envelope.getResponse();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(SoapObject response) {
            super.onPostExecute(response);
            try {
                Log.i("whatisresponse", String.valueOf(response));
                if (response != null) {

                    // The expected shape is a status object at index 0 holding STATUS_CODE and
                    // MESSAGE, with the record list at index 1. A status code of "0" means
                    // success.
                    SoapObject soapObjectStatus = (SoapObject) response.getProperty(0);
                    if (soapObjectStatus.getProperty("STATUS_CODE").toString().equals("0")) {
                        SoapObject responseData = (SoapObject) response.getProperty(1);

                        // The list is cleared only after a success status, so any other status
                        // keeps the previous contents.
                        mMediaList.clear();
                        for (int i = 0; i < responseData.getPropertyCount(); i++) {
                            SoapObject lists = (SoapObject) responseData.getProperty(i);
                            // Each field defaults to "-" and is replaced only when its text is not
                            // "anyType{}", which is how ksoap2 prints an element with no value.
                            String id = "-";
                            String name = "-";
                            String image = "-";
                            String url = "-";
                            String freq = "-";
                            String state = "-";
                            String district = "-";
                            String zone = "-";
                            if (!lists.getProperty("radioID").toString().equals("anyType{}")) {
                                id = lists.getProperty("radioID").toString();

                            }
                            if (!lists.getProperty("name").toString().equals("anyType{}")) {
                                name = lists.getProperty("name").toString();

                            }
                            if (!lists.getProperty("image").toString().equals("anyType{}")) {
                                image = lists.getProperty("image").toString();

                            }
                            if (!lists.getProperty("url").toString().equals("anyType{}")) {
                                url = lists.getProperty("url").toString();

                            }
                            if (!lists.getProperty("freq").toString().equals("anyType{}")) {
                                freq = lists.getProperty("freq").toString();

                            }
                            if (!lists.getProperty("state").toString().equals("anyType{}")) {
                                state = lists.getProperty("state").toString();

                            }
                            if (!lists.getProperty("district").toString().equals("anyType{}")) {
                                district = lists.getProperty("district").toString();

                            }
                            if (!lists.getProperty("zone").toString().equals("anyType{}")) {
                                zone = lists.getProperty("zone").toString();

                            }

                            // The station name doubles as the artist id and the media id
                            mSelectArtist.setArtist_id(name);
                            mSelectArtist.setTitle(name);
                            mSelectArtist.setImage(image);
                            // The artist line joins frequency, zone and district; for example freq
                            // "F", zone "Z" and district "D" give "F  Z,D".
                            MediaMetadataCompat item = new MediaMetadataCompat.Builder()
                                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, name)
                                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, freq + "  " + zone + "," + district)
                                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, name)
                                    .putString("state", state)
                                    .putString("zone", zone)
                                    .putString("district", district)
                                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, url)
                                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "Nepali Radio")
                                    .putString(MediaMetadataCompat.METADATA_KEY_DATE, "2020/10/10")
                                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, image)
                                    .build();
                            mMediaList.add(item);
                        }
                        updateDataSet();

                    } else {
                        // The list is cleared and the progress bar hidden only while the fragment
                        // is still attached; the adapter is not notified here.
                        if (soapObjectStatus.getProperty("MESSAGE").toString().equals("No data found.")) {
                            if (getActivity() != null) {
                                mMediaList.clear();
                                mIMainActivity.hideProgressBar();
                            }
                        } else {
                            mIMainActivity.hideProgressBar();
                        }

                    }

                } else {
                    // Reached when doInBackground returned null.
                    mIMainActivity.hideProgressBar();
                    Toast.makeText(getActivity(), "NULL", Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {
                // Any missing property or failed cast while parsing lands here. The bar is hidden
                // and the message shown only while the fragment is still attached.
                if (getActivity() != null) {
                    mIMainActivity.hideProgressBar();
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
