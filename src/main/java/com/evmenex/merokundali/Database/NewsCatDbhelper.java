/*
 * Reads news categories from news_cat_tb, each a catid and catname pair, into CatInfo objects. The
 * constructor creates the table if needed after opening the database, so getcatinfo can run at
 * once.
 */
package com.evmenex.merokundali.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmenex.merokundali.Class.CatInfo;

import java.util.ArrayList;

public class NewsCatDbhelper extends SQLiteOpenHelper {
    static  String name="rashaifsdvaslDB";
    static int version=1;

    /**
     * There is no key on catid, so the same category may appear more than once.
     */
    String tablequery= "CREATE TABLE if not exists `news_cat_tb` (`catid` TEXT,`catname` TEXT)";


    public NewsCatDbhelper (Context context) {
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

    public ArrayList<CatInfo> getcatinfo() {
        // The trailing semicolon just ends the single statement. Rows come back unsorted.
        String sql = "select * from news_cat_tb;";
        ArrayList<CatInfo> dataholder = new ArrayList<>();
        SQLiteDatabase sqldb = getReadableDatabase();
        Cursor cursor = sqldb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            CatInfo infoholder = new CatInfo();
            infoholder.setCatID(cursor.getString(cursor.getColumnIndex("catid")));
            infoholder.setCatName(cursor.getString(cursor.getColumnIndex("catname")));

            dataholder.add(infoholder);
        }
        cursor.close();
        return dataholder;
    }

}
