/*
 * Reads appointer records from the local table tbl_appointer and returns them as AppointerInfo
 * objects. The constructor opens a writable handle and creates the table if it is absent, so
 * getFeatAppointer can run right after construction; onCreate and onUpgrade are empty.
 */
package com.evmenex.merokundali.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmenex.merokundali.Class.AppointerInfo;

import java.util.ArrayList;

public class FeatAppointerDbhelper extends SQLiteOpenHelper {
    /**
     * Same file name string as FeatServiceDbhelper, so both helpers open one database file, each
     * adding its own table to it.
     */
    static  String name="rashifalgdfsDsdB";
    static int version=1;

    String tablequery= "CREATE TABLE if not exists `tbl_appointer` ( `appointerid` TEXT, `first` TEXT,`last` TEXT, `designation` TEXT, `image` TEXT)";


    public FeatAppointerDbhelper (Context context) {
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

    public ArrayList<AppointerInfo> getFeatAppointer() {
        // Reads all rows with no filter or ordering. An empty table yields an empty list, and
        // duplicates are returned as stored.
        String sql = "select * from tbl_appointer";
        ArrayList<AppointerInfo> dataholder = new ArrayList<>();
        SQLiteDatabase sqldb = getReadableDatabase();
        Cursor cursor = sqldb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            AppointerInfo infoholder = new AppointerInfo();
            infoholder.setAppointerID(cursor.getString(cursor.getColumnIndex("appointerid")));
            infoholder.setFirst(cursor.getString(cursor.getColumnIndex("first")));
            infoholder.setLast(cursor.getString(cursor.getColumnIndex("last")));
            infoholder.setDesignation(cursor.getString(cursor.getColumnIndex("designation")));
            infoholder.setImage(cursor.getString(cursor.getColumnIndex("image")));
            dataholder.add(infoholder);
        }
        cursor.close();
        return dataholder;
    }

}
