/*
 * Reads calendar event rows from the local SQLite table tbl_event and turns each row into an
 * EventInfo object. The constructor opens the database and runs CREATE TABLE IF NOT EXISTS every
 * time the helper is built, so the table exists before any query method is called. The framework
 * hooks onCreate and onUpgrade do nothing. Each query method takes a readable handle and walks a
 * cursor row by row, copying text columns into a new EventInfo. It then closes the cursor and
 * returns the list, which is empty when nothing matches.
 */
package com.evmenex.merokundali.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmenex.merokundali.Class.EventInfo;

import java.util.ArrayList;

public class EventDbhelper extends SQLiteOpenHelper{
    static  String name="eventdb";
    static int version=1;

    /**
     * All eight columns are TEXT with no primary key or unique constraint. Duplicate rows are
     * therefore kept and returned as they are, and every comparison in the queries below is a
     * string comparison.
     */
    String tablequery= "CREATE TABLE if not exists `tbl_event` (`englishdate` TEXT, `nepalidate` TEXT, `event` TEXT,`tithi` TEXT,`isholiday` TEXT,`month` TEXT,`day` TEXT,`year` TEXT )";


    public EventDbhelper (Context context) {
        super(context, name, null, version);
        // Opening a writable handle here creates the database file if it is absent, and the
        // following execSQL then makes the table. With IF NOT EXISTS, building the helper again
        // leaves existing rows untouched.
        SQLiteDatabase db=getWritableDatabase();
        db.execSQL(tablequery);
    }

    /**
     * Empty; the table is made by the constructor's execSQL, which runs whether or not the file is
     * new.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    /**
     * Empty, so raising version would update the stored version number without altering tbl_event.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldversion, int newversion) {

    }

    public ArrayList<EventInfo> getUpcomingEvent(String date) {
        // nepalidate > ? is a text comparison, so dates must sort lexically in date order:
        // "2080-01-10" > "2080-01-09" holds, but unpadded "2080-1-10" sorts before "2080-1-9".
        // Rows whose event is exactly '--' are skipped, and NULL events drop out too, because NULL
        // != '--' is not true. LIMIT 5 returns at most five events strictly after the given date,
        // earliest first.
        String sql = "select * from tbl_event where event!='--' and nepalidate > ? order by nepalidate asc LIMIT 5 ";
        ArrayList<EventInfo> dataholder = new ArrayList<>();
        SQLiteDatabase sqldb = getReadableDatabase();
        // String.valueOf on a null date binds the text "null" rather than SQL NULL.
        Cursor cursor = sqldb.rawQuery(sql, new String[]{String.valueOf(date)});
        while (cursor.moveToNext()) {
            EventInfo infoholder = new EventInfo();
            infoholder.setEvent(cursor.getString(cursor.getColumnIndex("event")));
            infoholder.setTithi(cursor.getString(cursor.getColumnIndex("tithi")));
            infoholder.setDay(cursor.getString(cursor.getColumnIndex("day")));
            infoholder.setYear(cursor.getString(cursor.getColumnIndex("year")));
            infoholder.setMonth(cursor.getString(cursor.getColumnIndex("month")));
            infoholder.setNepalidate(cursor.getString(cursor.getColumnIndex("nepalidate")));
            infoholder.setIsholiday(cursor.getString(cursor.getColumnIndex("isholiday")));
            infoholder.setEnglishDate(cursor.getString(cursor.getColumnIndex("englishdate")));
            dataholder.add(infoholder);
        }
        cursor.close();
        return dataholder;
    }
    public ArrayList<EventInfo> getEventOfMonth(String month,String year) {
        // Month and year must equal the stored text exactly, so "1" does not match "01". Results
        // come back in ascending nepalidate order.
        String sql = "select * from tbl_event where (event!='--' and month = ?) and year = ? order by nepalidate";
        ArrayList<EventInfo> dataholder = new ArrayList<>();
        SQLiteDatabase sqldb = getReadableDatabase();
        Cursor cursor = sqldb.rawQuery(sql, new String[]{String.valueOf(month), String.valueOf(year)});
        while (cursor.moveToNext()) {
            EventInfo infoholder = new EventInfo();
            infoholder.setEvent(cursor.getString(cursor.getColumnIndex("event")));
            infoholder.setTithi(cursor.getString(cursor.getColumnIndex("tithi")));
            infoholder.setDay(cursor.getString(cursor.getColumnIndex("day")));
            infoholder.setYear(cursor.getString(cursor.getColumnIndex("year")));
            infoholder.setMonth(cursor.getString(cursor.getColumnIndex("month")));
            infoholder.setNepalidate(cursor.getString(cursor.getColumnIndex("nepalidate")));
            infoholder.setIsholiday(cursor.getString(cursor.getColumnIndex("isholiday")));
            infoholder.setEnglishDate(cursor.getString(cursor.getColumnIndex("englishdate")));
            dataholder.add(infoholder);
        }
        cursor.close();
        return dataholder;
    }
    public ArrayList<EventInfo> geteventlist() {
        // No ORDER BY, so the list order is whatever SQLite yields, not date order.
        String sql = "select * from tbl_event where event!='--'";
        ArrayList<EventInfo> dataholder = new ArrayList<>();
        SQLiteDatabase sqldb = getReadableDatabase();
        Cursor cursor = sqldb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            EventInfo infoholder = new EventInfo();
            infoholder.setEvent(cursor.getString(cursor.getColumnIndex("event")));
            infoholder.setTithi(cursor.getString(cursor.getColumnIndex("tithi")));
            infoholder.setDay(cursor.getString(cursor.getColumnIndex("day")));
            infoholder.setYear(cursor.getString(cursor.getColumnIndex("year")));
            infoholder.setMonth(cursor.getString(cursor.getColumnIndex("month")));
            infoholder.setNepalidate(cursor.getString(cursor.getColumnIndex("nepalidate")));
            infoholder.setIsholiday(cursor.getString(cursor.getColumnIndex("isholiday")));
            infoholder.setEnglishDate(cursor.getString(cursor.getColumnIndex("englishdate")));
            dataholder.add(infoholder);
        }
        cursor.close();
        return dataholder;
    }

    public ArrayList<EventInfo> getEventOf(String date) {
        // Unlike the other queries, this one keeps '--' rows, so every row stored for that date is
        // returned.
        String sql = "select * from tbl_event where  nepalidate = ? order by nepalidate desc";
        ArrayList<EventInfo> dataholder = new ArrayList<>();
        SQLiteDatabase sqldb = getReadableDatabase();
        Cursor cursor = sqldb.rawQuery(sql, new String[]{String.valueOf(date)});
        while (cursor.moveToNext()) {
            EventInfo infoholder = new EventInfo();
            // Only five fields are copied here; day, month and year are not set on these objects.
            infoholder.setNepalidate(cursor.getString(cursor.getColumnIndex("nepalidate")));
            infoholder.setEvent(cursor.getString(cursor.getColumnIndex("event")));
            infoholder.setTithi(cursor.getString(cursor.getColumnIndex("tithi")));
            infoholder.setIsholiday(cursor.getString(cursor.getColumnIndex("isholiday")));
            infoholder.setEnglishDate(cursor.getString(cursor.getColumnIndex("englishdate")));
            dataholder.add(infoholder);
        }
        cursor.close();
        return dataholder;
    }
}
