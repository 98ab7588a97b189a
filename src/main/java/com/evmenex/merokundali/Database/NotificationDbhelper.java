/*
 * Reads the notifications for one user from tbl_notification and maps each row to a
 * NotificationInfo. Building the helper opens a writable database and creates the table if it is
 * absent, so getNotification works without further setup; the framework hooks are empty.
 */
package com.evmenex.merokundali.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmenex.merokundali.Class.NotificationInfo;

import java.util.ArrayList;

public class NotificationDbhelper extends SQLiteOpenHelper {
    static  String name="rashifalgDsdB";
    static int version=1;

    /**
     * Each notification row stores a userid, so one table can hold rows for several users.
     */
    String tablequery= "CREATE TABLE if not exists `tbl_notification` ( `userid` TEXT, `title` TEXT,`descr` TEXT,`redurl` TEXT,`addate` TEXT,`img` TEXT,`acbtn` TEXT )";


    public NotificationDbhelper (Context context) {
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

    public ArrayList<NotificationInfo> getNotification(String userid) {
        // Exact text match on userid with no ORDER BY, so the list is in storage order rather than
        // sorted by addate.
        String sql = "select * from tbl_notification where userid=?";
        ArrayList<NotificationInfo> dataholder = new ArrayList<>();
        SQLiteDatabase sqldb = getReadableDatabase();
        Cursor cursor = sqldb.rawQuery(sql, new String[]{String.valueOf(userid)});
        while (cursor.moveToNext()) {
            NotificationInfo infoholder = new NotificationInfo();
            infoholder.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            infoholder.setDescr(cursor.getString(cursor.getColumnIndex("descr")));
            // The addate column feeds setDate and img feeds setImgurl. userid is used only for
            // filtering and is not copied into the object.
            infoholder.setDate(cursor.getString(cursor.getColumnIndex("addate")));
            infoholder.setRedurl(cursor.getString(cursor.getColumnIndex("redurl")));
            infoholder.setImgurl(cursor.getString(cursor.getColumnIndex("img")));
            infoholder.setActbtn(cursor.getString(cursor.getColumnIndex("acbtn")));
            dataholder.add(infoholder);
        }
        cursor.close();
        return dataholder;
    }
}
