/*
 * Holds a table of videos tagged with a category id in its own SQLite file and returns those of
 * one category as VideoInfo objects. The constructor creates the table if it is missing, because
 * onCreate and onUpgrade are empty. getVideoList binds the category id as a query parameter and
 * copies seven of the nine columns into each VideoInfo.
 */
package com.evmenex.merokundali.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmenex.merokundali.Class.VideoInfo;

import java.util.ArrayList;

public class VideoDbhelper extends SQLiteOpenHelper {

    static  String name="rsashifsdvaslDB";
    static int version=1;

    /**
     * catID and channelID are stored but never copied into VideoInfo by getVideoList.
     */
    String tablequery="CREATE TABLE if not exists `all_vid_tb` (`catID` TEXT,`Date` TEXT,`videoID` TEXT,`ImageLink` TEXT,`Title` TEXT,`Description` TEXT,`ChannelName` TEXT,`logo` TEXT,`channelID` TEXT)";

    public VideoDbhelper(Context context) {
        super(context,name,null,version);

        getWritableDatabase().execSQL(tablequery);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns only rows whose catID equals catid as text, so "3" matches "3" but not "03"; no
     * match gives an empty list.
     */
    public ArrayList<VideoInfo> getVideoList(String catid){
        String query = "select * from all_vid_tb where catID=?;";

        ArrayList<VideoInfo> videoInfoArrayList = new ArrayList<>();
        // Binding through ? makes SQLite treat catid as a value. String.valueOf turns a null catid
        // into the text "null", which then matches only rows holding that text.
        Cursor c = getReadableDatabase().rawQuery(query,new String[]{String.valueOf(catid)});
        while (c.moveToNext()){

            VideoInfo videoInfo = new VideoInfo();

            videoInfo.setPostedDate(c.getString(c.getColumnIndex("Date")));
            videoInfo.setVideoID(c.getString(c.getColumnIndex("videoID")));
            // ImageLink fills the banner field, which the premium video table does not have.
            videoInfo.setBanner(c.getString(c.getColumnIndex("ImageLink")));
            videoInfo.setTitle(c.getString(c.getColumnIndex("Title")));
            videoInfo.setDescr(c.getString(c.getColumnIndex("Description")));
            videoInfo.setAuthor(c.getString(c.getColumnIndex("ChannelName")));
            videoInfo.setLogo(c.getString(c.getColumnIndex("logo")));

            videoInfoArrayList.add(videoInfo);
        }
        c.close();
        return videoInfoArrayList;
    }
}
