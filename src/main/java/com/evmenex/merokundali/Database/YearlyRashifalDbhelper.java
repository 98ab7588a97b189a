/*
 * Keeps a table in which each row holds one yearly text per sign in twelve columns, in its own
 * SQLite file. The constructor creates the table if it is missing, because onCreate and onUpgrade
 * do nothing. getRashiList reads every row and copies each sign's column into the matching setter
 * of a NewRashiInfo, giving one object per row.
 */
package com.evmenex.merokundali.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmenex.merokundali.Class.NewRashiInfo;

import java.util.ArrayList;

public class YearlyRashifalDbhelper extends SQLiteOpenHelper {

    /**
     * This file name differs from the one in TodayRashifalDbhelper, so yearly and daily texts live
     * in separate databases even though their columns match.
     */
    static  String name="rashifalDB";
    static int version=1;

    /**
     * IF NOT EXISTS lets the constructor run this on every construction. The twelve column names
     * must match the getColumnIndex lookups below.
     */
    String tablequery="CREATE TABLE if not exists `yearly_rashifal_tb` (`Mesh` TEXT,`Brish` TEXT,`Mithun` TEXT,`Karkat` TEXT, `Singha` TEXT, `Kanya` TEXT, `Tula` TEXT, `Brishchik` TEXT, `Dhanu` TEXT, `Makar` TEXT, `Kumbha` TEXT, `Min` TEXT)";

    public YearlyRashifalDbhelper(Context context) {
        super(context,name,null,version);

        // The table exists once the constructor returns, so getRashiList can run on a fresh
        // install and simply return an empty list.
        getWritableDatabase().execSQL(tablequery);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }



    /**
     * The query has no WHERE or ORDER BY, so every row is returned in table order.
     */
    public ArrayList<NewRashiInfo> getRashiList(){
        ArrayList<NewRashiInfo> list = new ArrayList<>();
        String query = "select * from yearly_rashifal_tb";

        Cursor c = getReadableDatabase().rawQuery(query,null);
        while (c.moveToNext()){
            NewRashiInfo rashiInfo = new NewRashiInfo();
            // Columns are looked up by exact name; a name absent from tablequery would make
            // getColumnIndex return -1.
            rashiInfo.setMesh(c.getString(c.getColumnIndex("Mesh")));
            rashiInfo.setBrish(c.getString(c.getColumnIndex("Brish")));
            rashiInfo.setMithun(c.getString(c.getColumnIndex("Mithun")));
            rashiInfo.setKarkat(c.getString(c.getColumnIndex("Karkat")));
            rashiInfo.setSingha(c.getString(c.getColumnIndex("Singha")));
            rashiInfo.setKanya(c.getString(c.getColumnIndex("Kanya")));
            rashiInfo.setTula(c.getString(c.getColumnIndex("Tula")));
            rashiInfo.setBrishchik(c.getString(c.getColumnIndex("Brishchik")));
            rashiInfo.setDhanu(c.getString(c.getColumnIndex("Dhanu")));
            rashiInfo.setMakar(c.getString(c.getColumnIndex("Makar")));
            rashiInfo.setKumbha(c.getString(c.getColumnIndex("Kumbha")));
            rashiInfo.setMin(c.getString(c.getColumnIndex("Min")));

            list.add(rashiInfo);
        }
        c.close();
        return list;
    }
}
