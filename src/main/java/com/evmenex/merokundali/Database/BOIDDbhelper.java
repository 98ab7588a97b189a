/*
 * Opens a SQLite database holding one four-column text table of boid, company code, quantity and
 * status rows, and reads it back as IPOInfo objects. The constructor creates the table itself, so
 * each read method can rely on it once an instance exists. The three queries differ only in which
 * columns they map and how many rows they return.
 */
package com.evmenex.merokundali.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmenex.merokundali.Class.IPOInfo;

import java.util.ArrayList;

public class BOIDDbhelper extends SQLiteOpenHelper {
    static String name ="errassadvaslDB";
    /**
     * Every column is TEXT, so quantity and status come back as strings. "if not exists" makes
     * re-running this a no-op once the table exists.
     */
    String tablequery="CREATE TABLE if not exists `boid_tb` (`boid` TEXT,`compcode` TEXT,`qty` TEXT,`status` TEXT)";

    static int version =1;
    public BOIDDbhelper(Context context) {
        super(context, name, null, version);
        // onCreate is empty, so the table is ensured here on every construction. Opening the
        // database does disk work on whichever thread constructs the helper.
        SQLiteDatabase database =this.getWritableDatabase();
        database.execSQL(tablequery);
    }


    public ArrayList<IPOInfo>   getAllBOID(){
        // Only the boid column is selected and deduplicated, so each returned IPOInfo carries a
        // boid and nothing else.
        String selectquery="select DISTINCT boid from boid_tb";
        ArrayList<IPOInfo> boidarrayList =new ArrayList<>();
        SQLiteDatabase database= this.getReadableDatabase();
        Cursor cursor=database.rawQuery(selectquery ,null);
        while (cursor.moveToNext()){
            IPOInfo ipoInfo=new IPOInfo();
            ipoInfo.setBoid(cursor.getString(cursor.getColumnIndex("boid")));
            boidarrayList.add(ipoInfo);
        }

        cursor.close();
        return boidarrayList;
    }

    public ArrayList<IPOInfo>   getTop5Latest(){
        // DISTINCT * drops only rows equal in all four columns. With no ORDER BY, which five rows
        // come back depends on SQLite's scan order.
        String selectquery="select DISTINCT * from boid_tb limit 5";
        ArrayList<IPOInfo> boidarrayList =new ArrayList<>();
        SQLiteDatabase database= this.getReadableDatabase();
        Cursor cursor=database.rawQuery(selectquery ,null);
        while (cursor.moveToNext()){
            IPOInfo ipoInfo=new IPOInfo();
            ipoInfo.setBoid(cursor.getString(cursor.getColumnIndex("boid")));
            ipoInfo.setCode(cursor.getString(cursor.getColumnIndex("compcode")));
            ipoInfo.setQty(cursor.getString(cursor.getColumnIndex("qty")));
            ipoInfo.setAlloted(cursor.getString(cursor.getColumnIndex("status")));
            boidarrayList.add(ipoInfo);
        }

        cursor.close();
        return boidarrayList;
    }

    public ArrayList<IPOInfo>   getAll(){
        String selectquery="select DISTINCT * from boid_tb";
        ArrayList<IPOInfo> boidarrayList =new ArrayList<>();
        SQLiteDatabase database= this.getReadableDatabase();
        Cursor cursor=database.rawQuery(selectquery ,null);
        while (cursor.moveToNext()){
            IPOInfo ipoInfo=new IPOInfo();
            ipoInfo.setBoid(cursor.getString(cursor.getColumnIndex("boid")));
            ipoInfo.setCode(cursor.getString(cursor.getColumnIndex("compcode")));
            ipoInfo.setQty(cursor.getString(cursor.getColumnIndex("qty")));
            ipoInfo.setAlloted(cursor.getString(cursor.getColumnIndex("status")));
            boidarrayList.add(ipoInfo);
        }

        cursor.close();
        return boidarrayList;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
