/*
 * Shows a list of podcast episodes, held as MediaMetadataCompat items, in a RecyclerView. Each row
 * shows a 1-based serial number, the title, a formatted date with the duration, and a download
 * button that hands the episode's media URI to the system DownloadManager. Tapping a row only
 * reports its position through IMediaSelector. The owner then calls setSelectedIndex, which
 * rebinds every row so the accent colour moves to that position. getIndexOfItem lets the owner
 * find an item's position by its media id.
 */
package com.evmenex.merokundali.Podcast.PodAlbum.AllPodcast;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.Function;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

public class Adapter_all_podcast  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "PlaylistRecyclerAdapter";
    /**
     * Replaced in the constructor by the caller's own list, not a copy. Items the caller adds or
     * clears show up after a notifyDataSetChanged.
     */
    private ArrayList<MediaMetadataCompat> mMediaList = new ArrayList<>();
    private Context mContext;
    private IMediaSelector mIMediaSelector;
    /**
     * -1 means no highlight: no position equals it, so every row is painted black.
     */
    private int mSelectedIndex;

    public Adapter_all_podcast(Context context, ArrayList<MediaMetadataCompat> mediaList, IMediaSelector iMediaSelector){
        Log.d(TAG, "PlaylistRecyclerAdapter: called.");
        mMediaList = mediaList;
        mContext = context;
        mIMediaSelector = iMediaSelector;
        mSelectedIndex = -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_podcast, null);
        return new ViewHolder(view, mIMediaSelector);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.title.setText(mMediaList.get(position).getDescription().getTitle());
        // The second line joins the "date" extra, passed through Function.getFormattedDateOf, and
        // the "minu" extra with " ,". For example, a date and "12:30" give "<formatted date>
        // ,12:30".
        viewHolder.artist.setText(Function.getFormattedDateOf(String.valueOf(mMediaList.get(position).getText("date")))+" ," +mMediaList.get(position).getText("minu"));

        // highlight currently selected media item
        if(position== mSelectedIndex){
            viewHolder.title.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        }
        else{
            viewHolder.title.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }

        // Converts the 0-based position to a visible number, so position 0 shows "1. ".
        viewHolder.sn.setText(String.valueOf((position+1))+". ");

        // A new listener is set on every bind, so a recycled row always downloads the item it
        // currently shows, not the one it was created for.
        viewHolder.mdownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckNetwork.isConnected(mContext)) {
                    DownloadManager dm = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri Download_Uri = Uri.parse(String.valueOf(mMediaList.get(position).getDescription().getMediaUri()));
                    DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
                    request.setTitle((String.valueOf(mMediaList.get(position).getDescription().getTitle())));
                    request.setDescription("Downloading");
                    // Keeps the system notification visible while downloading and after the
                    // download completes.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    dm.enqueue(request);
                } else {
                    Toast.makeText(mContext, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mMediaList.size();
    }

    /**
     * The whole row reports selection. The download button is wired separately in onBindViewHolder
     * because it needs the bound item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView title, artist,sn;
        private IMediaSelector iMediaSelector;
        ImageView mdownload;

        public ViewHolder(@NonNull View itemView, IMediaSelector iMediaSelector) {
            super(itemView);

            title = itemView.findViewById(R.id.textViewTitle);
            artist = itemView.findViewById(R.id.textViewShortDesc);
            sn =  itemView.findViewById(R.id.imageView);

            this.iMediaSelector = iMediaSelector;

            mdownload = itemView.findViewById(R.id.btn_download);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the holder's current adapter position rather than the position at bind time,
            // so the position stays right after items shift.
            iMediaSelector.onMediaSelected(getAdapterPosition());
        }
    }

    /**
     * Rebinds all rows rather than one, so the row highlighted before is repainted black in the
     * same pass.
     */
    public void  setSelectedIndex(int index){
        mSelectedIndex = index;
        notifyDataSetChanged();
    }

    public int getSelectedIndex(){
        return mSelectedIndex;
    }

    /**
     * Linear search on media id. With duplicate ids the first match wins, and -1 is returned when
     * nothing matches, which clears the highlight if passed to setSelectedIndex.
     */
    public int getIndexOfItem(MediaMetadataCompat mediaMetadataCompat){
        for(int i = 0; i< mMediaList.size(); i++){
            if(mMediaList.get(i).getDescription().getMediaId().equals(mediaMetadataCompat.getDescription().getMediaId())){
                return i;
            }
        }
        return -1;
    }

    /**
     * Implemented by Fragment_podcast, which turns a tapped position into playback and saved
     * state.
     */
    public interface IMediaSelector {
        void onMediaSelected(int position);
    }
}
