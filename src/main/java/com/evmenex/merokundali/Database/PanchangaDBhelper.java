/*
 * Opens an SQLite database holding one table of daily almanac fields and reads today's rows from
 * it. The constructor creates the table if it is missing, because onCreate and onUpgrade do
 * nothing. getpachangeofToday then selects rows whose en_date equals the string from
 * Function.gettodaydate and copies each of the twenty text columns into a PanchangaInfo. Every
 * column is TEXT, so times and dates come back exactly as stored.
 */
package com.evmenex.merokundali.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmenex.merokundali.Class.Function;
import com.evmenex.merokundali.Class.PanchangaInfo;

import java.util.ArrayList;

public class PanchangaDBhelper extends SQLiteOpenHelper {

    /**
     * Database file name passed to SQLiteOpenHelper; each helper in this package uses its own
     * name, so each table lives in a separate file.
     */
    static  String name="rashifvasdlDmB";
    /**
     * Since onUpgrade is empty, raising this number would run no migration on existing files.
     */
    static int version=1;

    /**
     * IF NOT EXISTS lets this run on every construction without failing once the table exists.
     * Each column name here must match a getColumnIndex lookup below, or that lookup returns -1.
     */
    String tablequery="CREATE TABLE if not exists `panchanga_tb` (`en_date` TEXT,`np_date` TEXT,`day` TEXT, `sunrise` TEXT, `sunset` TEXT, `tithi` TEXT, `rahukal` TEXT, `yamghantak` TEXT, `gulikal` TEXT, `abhijitmurhat` TEXT, `karan` TEXT, `nakeshtra` TEXT, `yog` TEXT, `chandrarashi` TEXT, `anandyog` TEXT, `amrtikal` TEXT, `swarthasidhiyog` TEXT, `rashiname` TEXT, `rashitime` TEXT, `td_event` TEXT)";

    public PanchangaDBhelper(Context context) {
        super(context,name,null,version);

        // getWritableDatabase opens or creates the file, calling the empty onCreate on first open,
        // and this statement then makes the table, so it exists before any read.
        getWritableDatabase().execSQL(tablequery);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns an empty list when no row has today's date, and one entry per matching row if the
     * date is stored more than once.
     */
    public ArrayList<PanchangaInfo> getpachangeofToday(){
        String todaydate = Function.gettodaydate();
        // The match is exact text equality, so en_date must be stored in the same form that
        // gettodaydate returns.
        String quer = "select * from panchanga_tb where en_date='"+todaydate+"'";
        ArrayList<PanchangaInfo> datainfoarrylist = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery(quer,null);
        while(c.moveToNext()){
            PanchangaInfo panchangaInfo = new PanchangaInfo();
            panchangaInfo.setEn_date(c.getString(c.getColumnIndex("en_date")));
            panchangaInfo.setNp_date(c.getString(c.getColumnIndex("np_date")));
            panchangaInfo.setDay(c.getString(c.getColumnIndex("day")));
            panchangaInfo.setSunrise(c.getString(c.getColumnIndex("sunrise")));
            panchangaInfo.setSunset(c.getString(c.getColumnIndex("sunset")));
            panchangaInfo.setTithi(c.getString(c.getColumnIndex("tithi")));
            panchangaInfo.setRahukal(c.getString(c.getColumnIndex("rahukal")));
            panchangaInfo.setYamghantak(c.getString(c.getColumnIndex("yamghantak")));
            panchangaInfo.setGulikal(c.getString(c.getColumnIndex("gulikal")));
            panchangaInfo.setAbhijitmurhat(c.getString(c.getColumnIndex("abhijitmurhat")));
            panchangaInfo.setKaran(c.getString(c.getColumnIndex("karan")));
            panchangaInfo.setNakeshtra(c.getString(c.getColumnIndex("nakeshtra")));
            panchangaInfo.setYog(c.getString(c.getColumnIndex("yog")));
            panchangaInfo.setChandrarashi(c.getString(c.getColumnIndex("chandrarashi")));
            panchangaInfo.setAnandyog(c.getString(c.getColumnIndex("anandyog")));
            panchangaInfo.setAmrtikal(c.getString(c.getColumnIndex("amrtikal")));
            panchangaInfo.setSwarthasidhiyog(c.getString(c.getColumnIndex("swarthasidhiyog")));
           
            panchangaInfo.setRashiname(c.getString(c.getColumnIndex("rashiname")));
            panchangaInfo.setRashitime(c.getString(c.getColumnIndex("rashitime")));
            panchangaInfo.setTd_event(c.getString(c.getColumnIndex("td_event")));

            datainfoarrylist.add(panchangaInfo);
        }
        // The PanchangaInfo objects keep their strings after the cursor is closed, so the returned
        // list stays usable.
        c.close();
       return datainfoarrylist;
    }
}
