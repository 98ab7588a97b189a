/*
 * Reads the monthly_rashifal_tb table and turns each row into a NewRashiInfo with all twelve of
 * its TEXT columns copied across. The constructor opens a writable database and creates the table
 * if it does not exist, so getRashiList can run immediately; onCreate and onUpgrade are empty.
 */
package com.evmenex.merokundali.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmenex.merokundali.Class.NewRashiInfo;

import java.util.ArrayList;

public class MonthlyRashifalDbhelper extends SQLiteOpenHelper {
    static  String name="rashifvaslDB";
    static int version=1;

    /**
     * Twelve TEXT columns with no key, so the table can hold any number of rows and nothing
     * prevents duplicates.
     */
    String tablequery= "CREATE TABLE if not exists `monthly_rashifal_tb` (`Mesh` TEXT,`Brish` TEXT,`Mithun` TEXT,`Karkat` TEXT, `Singha` TEXT, `Kanya` TEXT, `Tula` TEXT, `Brishchik` TEXT, `Dhanu` TEXT, `Makar` TEXT, `Kumbha` TEXT, `Min` TEXT)";


    public MonthlyRashifalDbhelper (Context context) {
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

    public ArrayList<NewRashiInfo> getRashiList() {
        // Every row is returned, in storage order, so callers get one NewRashiInfo per stored row
        // rather than a single merged object.
        String sql = "select * from monthly_rashifal_tb";
        ArrayList<NewRashiInfo> dataholder = new ArrayList<>();
        SQLiteDatabase sqldb = getReadableDatabase();
        Cursor cursor = sqldb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            NewRashiInfo infoholder = new NewRashiInfo();
            // Each setter reads the column of the same name. Adding a column needs matching
            // changes in tablequery, in this loop and in NewRashiInfo.
            infoholder.setMesh(cursor.getString(cursor.getColumnIndex("Mesh")));
            infoholder.setBrish(cursor.getString(cursor.getColumnIndex("Brish")));
            infoholder.setMithun(cursor.getString(cursor.getColumnIndex("Mithun")));
            infoholder.setKarkat(cursor.getString(cursor.getColumnIndex("Karkat")));
            infoholder.setSingha(cursor.getString(cursor.getColumnIndex("Singha")));
            infoholder.setKanya(cursor.getString(cursor.getColumnIndex("Kanya")));
            infoholder.setTula(cursor.getString(cursor.getColumnIndex("Tula")));
            infoholder.setBrishchik(cursor.getString(cursor.getColumnIndex("Brishchik")));
            infoholder.setDhanu(cursor.getString(cursor.getColumnIndex("Dhanu")));
            infoholder.setMakar(cursor.getString(cursor.getColumnIndex("Makar")));
            infoholder.setKumbha(cursor.getString(cursor.getColumnIndex("Kumbha")));
            infoholder.setMin(cursor.getString(cursor.getColumnIndex("Min")));
            dataholder.add(infoholder);
        }
        cursor.close();
        return dataholder;
    }
}
