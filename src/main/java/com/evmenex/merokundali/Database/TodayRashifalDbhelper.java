/*
 * Keeps a table in which each row holds one text per sign in twelve columns, and offers three ways
 * to read it. getRashiList copies whole rows into NewRashiInfo, getrshi lists SQLite's implicit
 * rowid of each row, and getTodayRashi picks one sign's column from every row. The constructor
 * creates the table if it is missing, because onCreate and onUpgrade are empty.
 */
package com.evmenex.merokundali.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmenex.merokundali.Class.NewRashiInfo;
import com.evmenex.merokundali.Class.RashifalInfo;

import java.util.ArrayList;
import java.util.List;

public class TodayRashifalDbhelper extends SQLiteOpenHelper {

    static  String name="rafsshisfalDB";
    static int version=1;

    /**
     * These are the same twelve columns as yearly_rashifal_tb, but in a separate file, so the two
     * tables never share rows.
     */
    String tablequery="CREATE TABLE if not exists `today_rashifal_tb` (`Mesh` TEXT,`Brish` TEXT,`Mithun` TEXT,`Karkat` TEXT, `Singha` TEXT, `Kanya` TEXT, `Tula` TEXT, `Brishchik` TEXT, `Dhanu` TEXT, `Makar` TEXT, `Kumbha` TEXT, `Min` TEXT)";

    public TodayRashifalDbhelper(Context context) {
        super(context,name,null,version);

        // Runs on each construction; IF NOT EXISTS makes repeat runs harmless.
        getWritableDatabase().execSQL(tablequery);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }



    /**
     * Gives one NewRashiInfo per row with all twelve signs set, or an empty list for an empty
     * table.
     */
    public ArrayList<NewRashiInfo> getRashiList(){
        ArrayList<NewRashiInfo> list = new ArrayList<>();
        String query = "select * from today_rashifal_tb";
        Cursor c = getReadableDatabase().rawQuery(query,null);
        while (c.moveToNext()){
            NewRashiInfo rashiInfo = new NewRashiInfo();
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
	    /**
	     * Returns the rashid, the row id, of every row, in no set order.
	     */
	    public List<String> getrshi(){
        List<String> list = new ArrayList<>();
        // rowid is SQLite's implicit integer key for tables without a declared one. The alias lets
        // getColumnIndex find it, and getString returns it as text, for example "1".
        String query="select rowid as rashid from today_rashifal_tb";
        Cursor c = getReadableDatabase().rawQuery(query,null);
        while (c.moveToNext()) {
            String rashid = c.getString(c.getColumnIndex("rashid"));
            list.add(rashid);
        }
        c.close();
        return list;
    }

    /**
     * Returns, for every row, today's text of the sign rashname, one of the column names Mesh to
     * Min. The table has no image column, so the image is left unset.
     */
    public ArrayList<RashifalInfo> getTodayRashi(String rashname){
      
        // The whole row is fetched, but only the column named by rashname is read.
        String query = "select * from today_rashifal_tb" ;
        ArrayList<RashifalInfo> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery(query,null);
        while (c.moveToNext()) {
            RashifalInfo rashifalInfo = new RashifalInfo();
            // The sign names rashid and its column fills the description.
            rashifalInfo.setRashid(rashname);
            // rashname is used as a column name, so it must be one of the twelve names in
            // tablequery; any other value makes getColumnIndex return -1. For rashname "Tula" and
            // two rows, the list holds two entries, each with rashid "Tula" and that row's Tula
            // text.
            rashifalInfo.setRashdetail(c.getString(c.getColumnIndex(rashname)));

            list.add(rashifalInfo);
        }
        c.close();
        return list;
    }
	
	

}
