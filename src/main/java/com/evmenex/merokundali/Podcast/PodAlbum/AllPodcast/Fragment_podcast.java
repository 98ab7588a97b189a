/*
 * Loads one album's podcast episodes from a SOAP web service and shows them through
 * Adapter_all_podcast. newInstance stores the album name, preview image and album id as arguments.
 * onCreate reads the id, and onViewCreated builds the list and starts GetAllOrder when the shared
 * mMediaList is empty. On a success status the task rebuilds mMediaList from the episodes, and
 * updateDataSet refreshes the rows and re-highlights the last played item. Selecting a row passes
 * the list to the application, asks the activity to play the item, and saves last-played details
 * both through the activity's preference manager and in the "mediaprefer" shared preferences,
 * which getArtist reads back on the next creation.
 */
package com.evmenex.merokundali.Podcast.PodAlbum.AllPodcast;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.evmenex.merokundali.MusicTool.Model.Artist;
import com.evmenex.merokundali.MusicTool.ui.IMainActivity;
import com.evmenex.merokundali.Podcast.PodAlbum.PodAlbum.PodcastInfo;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Fragment_podcast extends Fragment implements Adapter_all_podcast.IMediaSelector {
    private static final String TAG = "PlaylistFragment";

    private Adapter_all_podcast mAdapter;

    private IMainActivity mIMainActivity;

    private RecyclerView mRecyclerView;

    private Artist mSelectArtist;

    private String mSelectedCategory;

    private MediaMetadataCompat mSelectedMedia;
    private  ProgressDialog progressDialog;

    /**
     * Empty until onCreate copies "albID" from the arguments. It is sent as the albID property of
     * the SOAP request.
     */
    String podID="";

    /**
     * The same list object is given to the adapter. GetAllOrder clears and refills it in place, so
     * the adapter needs only a notifyDataSetChanged.
     */
    private ArrayList<MediaMetadataCompat> mMediaList = new ArrayList<>();
    /**
     * Defaults used only when no arguments exist. onViewCreated overwrites both with the argument
     * values, and a missing key yields null.
     */
    String albName="Mero Kundali";
    String albPrev="https://images.example/podcast/cover.png";
    Bundle bundle = null;
    ArrayList<PodcastInfo> lst = new ArrayList<>();

    public Fragment_podcast() {
    }

    public static Fragment_podcast newInstance(String name,String prev, String albID) {
        Fragment_podcast fragment = new Fragment_podcast();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("prev", prev);
        args.putString("albID", albID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(getActivity());
        mSelectArtist = new Artist();
        // Rebuilt from "mediaprefer", so the artist id is whatever the last saveMedia call stored,
        // or "" if nothing was ever saved.
        mSelectArtist = getArtist();

        //Get album ID from bundle
        Bundle bundle = getArguments();
        if (bundle.getString("albID")!=null){
            podID=bundle.getString("albID");
        }

        // Keeps this instance and its mMediaList across configuration changes, so the rebuilt view
        // finds a non-empty list and skips the refetch.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_list, container, false);
    }

    /**
     * Called from outside with the playing item. An item not in the list gives index -1, which
     * clears the highlight, and the item is still saved as last played.
     */
    public void updateUI(MediaMetadataCompat mediaItem){
        mAdapter.setSelectedIndex(mAdapter.getIndexOfItem(mediaItem));
        mSelectedMedia = mediaItem;
        saveLastPlayedSongProperties();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        initRecyclerView(view);

        // Restores the highlight saved by onSaveInstanceState under "selected_index".
        if(savedInstanceState!= null){
            // Restore the previously selected index
            mAdapter.setSelectedIndex(savedInstanceState.getInt("selected_index"));
        }

        // Runs after initRecyclerView may have started the fetch. onPostExecute runs later on the
        // main thread, so it already sees these album values.
        bundle = getArguments();
        if (bundle != null) {
            albName= bundle.getString("name");
            albPrev= bundle.getString("prev");

        }
    }

    /**
     * Matches on media id. If no item matches, both mSelectedMedia and the highlight stay
     * unchanged.
     */
    private void getSelectedMediaItem(String mediaId){
        for(MediaMetadataCompat mediaMetadataCompat: mMediaList){
            if(mediaMetadataCompat.getDescription().getMediaId().equals(mediaId)){
                mSelectedMedia = mediaMetadataCompat;
                mAdapter.setSelectedIndex(mAdapter.getIndexOfItem(mediaMetadataCompat));
                break;
            }
        }
    }



    /**
     * The progress bar shown here is hidden at the start of onPostExecute, whatever the outcome.
     */
    private void retrieveMedia(){
        if (CheckNetwork.isConnected(getActivity())) {
            mIMainActivity.showPrgressBar();
            new GetAllOrder().execute();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection !!", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onHiddenChanged(boolean hidden){
    }

    /**
     * Restores the highlight only when the last played artist id saved in the preference manager
     * equals this fragment's artist id.
     */
    private void updateDataSet() {
        mIMainActivity.hideProgressBar();
        mAdapter.notifyDataSetChanged();
        if(mIMainActivity.getMyPreferenceManager().getLastPlayedArtist().equals(mSelectArtist.getArtist_id())){
            getSelectedMediaItem(mIMainActivity.getMyPreferenceManager().getLastPlayedMedia());
        }
    }

    private void initRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new Adapter_all_podcast(getActivity(), mMediaList, this);
        mRecyclerView.setAdapter(mAdapter);

        // Fetches only when the list is empty, which avoids a second request when a retained
        // instance recreates its view.
        if(mMediaList.size()==0){
            retrieveMedia();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the host activity, so any activity hosting this fragment must implement
        // IMainActivity or attaching throws ClassCastException.
        mIMainActivity = (IMainActivity) getActivity();
    }

    /**
     * The list is handed to the application before the activity is told to play, so the activity
     * can use the position against the same items.
     */
    @Override
    public void onMediaSelected(int position) {
        mIMainActivity.getMyApplicationInstance().setMediaItems(mMediaList);
        mSelectedMedia = mMediaList.get(position);
        mAdapter.setSelectedIndex(position);
        mIMainActivity.onMediaSelected(mSelectArtist.getArtist_id(), mMediaList.get(position),position);
        saveLastPlayedSongProperties();
    }

    /**
     * Needs mSelectedMedia to be set. It writes to the preference manager first, then mirrors the
     * item into "mediaprefer" through saveMedia.
     */
    private void saveLastPlayedSongProperties(){
        mIMainActivity.getMyPreferenceManager().savePlaylistId(mSelectArtist.getArtist_id());
        mIMainActivity.getMyPreferenceManager().saveLastPlayedArtist(mSelectArtist.getArtist_id());
        mIMainActivity.getMyPreferenceManager().saveLastPlayedCategory(mSelectedCategory);
        mIMainActivity.getMyPreferenceManager().saveLastPlayedArtistImage(mSelectArtist.getImage());
        mIMainActivity.getMyPreferenceManager().saveLastPlayedMedia(mSelectedMedia.getDescription().getMediaId());

        // The artist and date arguments are fixed literals, not values taken from the selected
        // item.
        saveMedia(mSelectedMedia.getDescription().getMediaId(),"Anna Berg",
                mSelectedMedia.getDescription().getTitle().toString(),
                mSelectedMedia.getDescription().getMediaUri().toString(),
                mSelectedMedia.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION),
                "2020/12/12",mSelectedMedia.getDescription().getIconUri().toString());

    }

    /**
     * Every key goes to the "mediaprefer" file. getImage, MEDIA_TITLE and getArtist_id are the
     * ones getArtist reads back, and apply writes asynchronously.
     */
    public void saveMedia(String mediaId,String artist,String title,String mediaUri,
                          String description,String date,String iconUri) {

        SharedPreferences mysharedpref = getActivity().getSharedPreferences("mediaprefer", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = mysharedpref.edit();
        ed.putString("MEDIA_ID", mediaId);
        ed.putString("MEDIA_ARTIST", artist);
        ed.putString("MEDIA_TITLE", title);
        ed.putString("MEDIA_URI", mediaUri);
        ed.putString("MEDIA_DESCRIPTION", description);
        ed.putString("MEDIA_DATE", date);
        ed.putString("MEDIA_ICON_URI", iconUri);
        ed.putString("getArtist_id",mSelectArtist.getArtist_id());
        ed.putString("getImage",mSelectArtist.getImage());
        ed.apply();
    }

    public Artist getArtist() {
        Artist artist = new Artist();

        SharedPreferences sh = getActivity().getSharedPreferences("mediaprefer", Context.MODE_PRIVATE);
        artist.setImage(sh.getString("getImage", ""));
        artist.setTitle(sh.getString("MEDIA_TITLE", ""));
        artist.setArtist_id(sh.getString("getArtist_id", ""));
        return artist;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onViewCreated when the view is recreated.
        outState.putInt("selected_index", mAdapter.getSelectedIndex());
    }


    /**
     * Runs the SOAP call getAllPodOf off the main thread. Any exception in the call returns null,
     * which onPostExecute treats as a failed request.
     */
    public class GetAllOrder extends AsyncTask<String, Void, SoapObject> {

        private final String URL = AppUrl.main_url;
        private static final String NAMESPACE = "WebServices";
        private final String SOAP_ACTION_Authentication = "WebServices/getAllPodOf";
        private final String METHOD_NAME_Authentication = "getAllPodOf";
        HttpTransportSE androidHttpTransport;

        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject request = new
                    SoapObject(NAMESPACE, METHOD_NAME_Authentication);

            request.addProperty("albID",podID);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);

            // Sets the ksoap2 envelope for .NET-style SOAP serialization, as the existing note
            // says the service expects.
            envelope.dotNet = true;//set it to true since .net service
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            try {

                //this is the actual part that will call the webservice
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                // The parsed body must be a SoapObject. Otherwise the cast throws, which is caught
                // and turned into a null result.
                return (SoapObject) envelope.getResponse();

            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;

        }
        @Override
        protected void onPostExecute(SoapObject response) {
            super.onPostExecute(response);
            // Every outcome ends the fetch that retrieveMedia showed the progress bar for.
            mIMainActivity.hideProgressBar();

            try {
                Log.i("whatisresponse",String.valueOf(response));
                if (null != response ) {


                    // The response is read by position: property 0 is a status object with
                    // STATUS_CODE and MESSAGE, and property 1 holds the episodes.
                    SoapObject status = (SoapObject)response.getProperty(0);

                    // Only the string "0" counts as success. Any other code falls to the MESSAGE
                    // branch and leaves the list as it was, unless the message is "No data
                    // found.".
                    if (status.getProperty("STATUS_CODE").toString().equals("0")) {
                        SoapObject episodes = (SoapObject)response.getProperty(1);
                        mMediaList.clear();
                        for (int k = 0; k < episodes.getPropertyCount(); k++) {
                            SoapObject episode = (SoapObject) episodes.getProperty(k);

                            String name,url,time,date;

                            // ksoap2 renders an empty element as "anyType{}". Each field that
                            // comes back empty is shown as "-" instead.
                            if (episode.getProperty("audioName").toString().equals("anyType{}")) {
                                name = "-";
                            }else {
                                name = episode.getProperty("audioName").toString();
                            }
                            if (episode.getProperty("audioUrl").toString().equals("anyType{}")) {
                                url = "-";
                            }else {
                                url = episode.getProperty("audioUrl").toString();
                            }
                            if (episode.getProperty("audioTime").toString().equals("anyType{}")) {
                                time = "-";
                            }else {
                                time = episode.getProperty("audioTime").toString();
                            }
                            if (episode.getProperty("audioDate").toString().equals("anyType{}")) {
                                date = "-";
                            }else {
                                date = episode.getProperty("audioDate").toString();
                            }

                            // The episode name serves as both media id and title, so
                            // getIndexOfItem and getSelectedMediaItem treat episodes with the same
                            // name as one. The date goes under "date", which the adapter reads,
                            // and under METADATA_KEY_DATE, while the time goes under "minu".
                            MediaMetadataCompat mediaItem = new MediaMetadataCompat.Builder()
                                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID,name)
                                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST,albName)
                                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE,name)

                                    .putString("date", date)
                                    .putString("minu", time)

                                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI,url)
                                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION,"Album Descr")
                                    .putString(MediaMetadataCompat.METADATA_KEY_DATE,date)
                                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI,albPrev)
                                    .build();
                            mMediaList.add(mediaItem);
                        }
                        // Called only after the whole list is rebuilt, so the last-played lookup
                        // searches the new items.
                        updateDataSet();
                        progressDialog.dismiss();
                    } else {
                        String msg = status.getProperty("MESSAGE").toString();
                        if(msg.equals("No data found.")){
                            if (getActivity() != null) {
                                // The list is emptied only while the fragment is attached to an
                                // activity.
                                mMediaList.clear();
                            }
                            progressDialog.dismiss();
                        }else {
                            progressDialog.dismiss();
                        }
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "NULL", Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e){
                if (getActivity() != null) {
                    progressDialog.dismiss();
                    Log.i("Sdadasdas",String.valueOf(e.getMessage()));
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }


        }
    }
}
