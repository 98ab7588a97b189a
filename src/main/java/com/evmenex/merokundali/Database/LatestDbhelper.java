/*
 * Reads cached latest-news rows from latest_news_tb and returns them as NewsInfo objects. Building
 * the helper opens a writable database and creates the table if it is absent, so getNewsInfo works
 * on first use; onCreate and onUpgrade do nothing.
 */
package com.evmenex.merokundali.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmenex.merokundali.Class.NewsInfo;

import java.util.ArrayList;

public class LatestDbhelper extends SQLiteOpenHelper {
    static  String name="rassashifsdfdvaslDB";
    static int version=1;

    /**
     * Has the same columns as all_news_tb in NewsDbhelper except catid, but lives in a separate
     * database file, so entries here are not visible to that helper.
     */
    String tablequery= "CREATE TABLE if not exists `latest_news_tb` (`pname` TEXT,`plogo` TEXT,`date` TEXT,`ntitle` TEXT,`tdesc` TEXT,`nbanner` TEXT,`nview` TEXT,`nurl` TEXT)";


    public LatestDbhelper (Context context) {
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

    public ArrayList<NewsInfo> getNewsInfo() {
        // Unfiltered and unordered: the list follows storage order, not the date column.
        String sql = "select * from latest_news_tb";
        ArrayList<NewsInfo> dataholder = new ArrayList<>();
        SQLiteDatabase sqldb = getReadableDatabase();
        Cursor cursor = sqldb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            NewsInfo infoholder = new NewsInfo();
            // Column names differ from the setters they feed: pname goes to setAuthor, plogo to
            // setLogo, nview to setViewID and nurl to setRedUrl.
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
