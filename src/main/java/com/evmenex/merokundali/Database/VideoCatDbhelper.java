/*
 * Stores video categories, each an id and a name, in their own SQLite file and returns them as
 * CatInfo objects. The constructor creates the table if it is missing, since onCreate and
 * onUpgrade are empty. getcatinfo reads every row in table order.
 */
package com.evmenex.merokundali.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmenex.merokundali.Class.CatInfo;

import java.util.ArrayList;

public class VideoCatDbhelper extends SQLiteOpenHelper {

    static  String name="rashifsdvaslDB";
    static int version=1;

    /**
     * Both columns are TEXT, so catid comes back as a string; VideoDbhelper filters videos by a
     * category id given as text.
     */
    String tablequery="CREATE TABLE if not exists `video_cat_tb` (`catid` TEXT,`catname` TEXT)";

    public VideoCatDbhelper(Context context) {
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
     * Returns an empty list when the table has no rows.
     */
    public ArrayList<CatInfo> getcatinfo(){
        ArrayList<CatInfo> list = new ArrayList<>();
        // The trailing semicolon still forms a single statement, which rawQuery accepts.
        String query = "select * from video_cat_tb;";
        Cursor c = getReadableDatabase().rawQuery(query,null);
        while (c.moveToNext()){
            CatInfo catInfo = new CatInfo();
            catInfo.setCatID(c.getString(c.getColumnIndex("catid")));
            catInfo.setCatName(c.getString(c.getColumnIndex("catname")));
            list.add(catInfo);
        }
        c.close();
        return list;
    }

}
