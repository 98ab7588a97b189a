/*
 * Holds a table of video entries in its own SQLite file and returns all rows as VideoInfo objects.
 * The constructor makes sure the table exists, since onCreate and onUpgrade are empty.
 * getvideoinfo reads every row and sets the author, logo, date, title, description and video id
 * from the matching columns.
 */
package com.evmenex.merokundali.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmenex.merokundali.Class.VideoInfo;

import java.util.ArrayList;

public class PremVideoDbhelper extends SQLiteOpenHelper {

    static  String name="errassashifsdvaslDB";
    static int version=1;

    /**
     * This table has six TEXT columns and, unlike all_vid_tb in VideoDbhelper, no image or
     * category column. The banner field of these VideoInfo objects is therefore left unset.
     */
    String tablequery="CREATE TABLE if not exists `all_prem_video` (`pname` TEXT,`plogo` TEXT,`date` TEXT,`ntitle` TEXT,`tdesc` TEXT,`videoid` TEXT)";

    public PremVideoDbhelper(Context context) {
        super(context,name,null,version);
        // The table is created right after opening because onCreate does nothing.
        getWritableDatabase().execSQL(tablequery);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns every row in table order, or an empty list for an empty table.
     */
    public ArrayList<VideoInfo> getvideoinfo(){
        ArrayList<VideoInfo> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery("select * from all_prem_video",null);
        while (c.moveToNext()){
            VideoInfo premvideoInfo = new VideoInfo();
            premvideoInfo.setAuthor(c.getString(c.getColumnIndex("pname")));
            premvideoInfo.setLogo(c.getString(c.getColumnIndex("plogo")));
            premvideoInfo.setPostedDate(c.getString(c.getColumnIndex("date")));
            premvideoInfo.setTitle(c.getString(c.getColumnIndex("ntitle")));
            premvideoInfo.setDescr(c.getString(c.getColumnIndex("tdesc")));
            premvideoInfo.setVideoID(c.getString(c.getColumnIndex("videoid")));
           list.add(premvideoInfo);
        }
        c.close();
        return list;
    }

}
