/*
 * Reads the jyotish_tb table, which holds a name, an image reference and an id per row, and
 * returns each row as a JyotishInfo. The constructor creates the table if needed right after
 * opening the database, so getjyotish can be called at once.
 */
package com.evmenex.merokundali.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmenex.merokundali.Class.JyotishInfo;

import java.util.ArrayList;

public class JyotishDbhelper extends SQLiteOpenHelper {
    static  String name="rashifalDB";
    static int version=1;

    /**
     * id is TEXT with no key constraint, so repeated ids are possible and are returned unchanged.
     */
    String tablequery= "CREATE TABLE if not exists `jyotish_tb` (`name` TEXT,`img` TEXT, `id` TEXT)";


    public JyotishDbhelper (Context context) {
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

    public ArrayList<JyotishInfo> getjyotish() {
        // No WHERE or ORDER BY: the whole table comes back in SQLite's row order.
        String sql = "select * from jyotish_tb";
        ArrayList<JyotishInfo> dataholder = new ArrayList<>();
        SQLiteDatabase sqldb = getReadableDatabase();
        Cursor cursor = sqldb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            JyotishInfo infoholder = new JyotishInfo();
            infoholder.setJyotishID(cursor.getString(cursor.getColumnIndex("id")));
            infoholder.setName(cursor.getString(cursor.getColumnIndex("name")));
            infoholder.setImage(cursor.getString(cursor.getColumnIndex("img")));
            dataholder.add(infoholder);
        }
        cursor.close();
        return dataholder;
    }
}
