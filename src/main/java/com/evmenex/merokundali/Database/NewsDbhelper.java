/*
 * Reads cached news items from all_news_tb, filtered by category, and returns them as NewsInfo
 * objects. The constructor opens the database and runs CREATE TABLE IF NOT EXISTS each time, so
 * getNewsInfo can be called straight away; onCreate and onUpgrade are empty.
 */
package com.evmenex.merokundali.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmenex.merokundali.Class.NewsInfo;

import java.util.ArrayList;

public class NewsDbhelper extends SQLiteOpenHelper {
    static  String name="rassashifsdvaslDB";
    static int version=1;

    /**
     * catid is TEXT, so the filter below matches it as a string: "5" and "05" count as different
     * categories.
     */
    String tablequery= "CREATE TABLE if not exists `all_news_tb` (`catid` TEXT,`pname` TEXT,`plogo` TEXT,`date` TEXT,`ntitle` TEXT,`tdesc` TEXT,`nbanner` TEXT,`nview` TEXT,`nurl` TEXT)";


    public NewsDbhelper (Context context) {
        super(context, name, null, version);
        SQLiteDatabase db=getWritableDatabase();
        db.execSQL(tablequery);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldversion, int newversion) {

    }

    public ArrayList<NewsInfo> getNewsInfo(String catid) {
        // Rows are filtered by exact catid but not ordered, so items come back in storage order.
        // An unknown catid yields an empty list.
        String sql = "select * from all_news_tb where catid=?";
        ArrayList<NewsInfo> dataholder = new ArrayList<>();
        SQLiteDatabase sqldb = getReadableDatabase();
        // A null catid becomes the text "null" through String.valueOf, so it matches only rows
        // that store that exact text.
        Cursor cursor = sqldb.rawQuery(sql, new String[]{String.valueOf(catid)});
        while (cursor.moveToNext()) {
            NewsInfo infoholder = new NewsInfo();
            infoholder.setCatID(cursor.getString(cursor.getColumnIndex("catid")));
            infoholder.setAuthor(cursor.getString(cursor.getColumnIndex("pname")));
            infoholder.setLogo(cursor.getString(cursor.getColumnIndex("plogo")));
            infoholder.setDate(cursor.getString(cursor.getColumnIndex("date")));
            infoholder.setTitle(cursor.getString(cursor.getColumnIndex("ntitle")));
            infoholder.setDescr(cursor.getString(cursor.getColumnIndex("tdesc")));
            infoholder.setBanner(cursor.getString(cursor.getColumnIndex("nbanner")));
            infoholder.setViewID(cursor.getString(cursor.getColumnIndex("nview")));
            infoholder.setRedUrl(cursor.getString(cursor.getColumnIndex("nurl")));
            dataholder.add(infoholder);
        }
        cursor.close();
        return dataholder;
    }
}
