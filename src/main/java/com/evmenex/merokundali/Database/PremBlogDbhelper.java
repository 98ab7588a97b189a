/*
 * Keeps a table of blog entries in its own SQLite file and returns them all as BlogInfo objects.
 * The constructor makes the table if it is missing, since onCreate and onUpgrade are empty.
 * getBlogInfo then reads every row in the table's natural order and maps each column to one
 * setter.
 */
package com.evmenex.merokundali.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmenex.merokundali.Blog.BlogInfo;

import java.util.ArrayList;

public class PremBlogDbhelper extends SQLiteOpenHelper {

    static  String name="errassashifskdvaslDB";
    static int version=1;

    /**
     * There are nine TEXT columns. blogid is last here but read first below, which works because
     * columns are found by name, not by position.
     */
    String tablequery="CREATE TABLE if not exists `pre_all_blog_tb` (`pname` TEXT,`plogo` TEXT,`date` TEXT,`ntitle` TEXT,`tdesc` TEXT,`nbanner` TEXT,`nview` TEXT,`nurl` TEXT,`blogid` TEXT)";

    public PremBlogDbhelper(Context context) {
        super(context,name,null,version);
        // This runs right after the file is opened, so the table exists before getBlogInfo is
        // called.
        getWritableDatabase().execSQL(tablequery);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * The query has no WHERE or ORDER BY, so the list holds every row and is empty when the table
     * is.
     */
    public ArrayList<BlogInfo> getBlogInfo(){

        ArrayList<BlogInfo> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery("select * from pre_all_blog_tb",null);
        while (c.moveToNext()){
            BlogInfo blogInfo = new BlogInfo();
            // A name absent from the table makes getColumnIndex return -1, so each name here must
            // match tablequery exactly.
            blogInfo.setBlogID(c.getString(c.getColumnIndex("blogid")));
            blogInfo.setAuthor(c.getString(c.getColumnIndex("pname")));
            blogInfo.setLogo(c.getString(c.getColumnIndex("plogo")));
            blogInfo.setPostedDate(c.getString(c.getColumnIndex("date")));
            blogInfo.setTitle(c.getString(c.getColumnIndex("ntitle")));
            blogInfo.setDescr(c.getString(c.getColumnIndex("tdesc")));
            blogInfo.setBanner(c.getString(c.getColumnIndex("nbanner")));
            blogInfo.setViewID(c.getString(c.getColumnIndex("nview")));
            blogInfo.setRedurl(c.getString(c.getColumnIndex("nurl")));
            list.add(blogInfo);
        }
        c.close();
        return list;

    }
}
