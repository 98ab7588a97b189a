/*
 * Stores blog post rows in a ten-column text table and returns the posts of one category as
 * BlogInfo objects. The constructor creates the table, and getBlogInfo filters by catid with a
 * bound argument, mapping each column onto the matching BlogInfo setter.
 */
package com.evmenex.merokundali.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmenex.merokundali.Blog.BlogInfo;

import java.util.ArrayList;

public class BlogDbhelper extends SQLiteOpenHelper {
    static String name ="errassashifsdvaslDB";
    /**
     * Column names here must match the getColumnIndex lookups in getBlogInfo. getColumnIndex
     * returns -1 for a missing name, and reading that index throws.
     */
    String tablequery="CREATE TABLE if not exists `all_blog_tb` (`catid` TEXT,`pname` TEXT,`plogo` TEXT,`date` TEXT,`ntitle` TEXT,`tdesc` TEXT,`nbanner` TEXT,`nview` TEXT,`nurl` TEXT,`blogid` TEXT)";

    static int version =1;

    public BlogDbhelper(Context context) {

        super(context, name, null, version);

        SQLiteDatabase database =this.getWritableDatabase();
        database.execSQL(tablequery);
    }

    public ArrayList<BlogInfo> getBlogInfo(String catId){
        String selectquery="select * from all_blog_tb where catid=?";
        ArrayList<BlogInfo> arrayList =new ArrayList<>();

        SQLiteDatabase database =this.getReadableDatabase();
        // Binding catId as a selection argument keeps quotes in it from altering the SQL. A null
        // catId makes String.valueOf yield the text "null", which matches no row unless a row
        // stores that text.
        Cursor cursor=database.rawQuery(selectquery,new String[]{String.valueOf(catId)});
        while (cursor.moveToNext()){

            BlogInfo blogInfo =new BlogInfo();
            blogInfo.setBlogID(cursor.getString(cursor.getColumnIndex("blogid")));
            blogInfo.setCatID(cursor.getString(cursor.getColumnIndex("catid")));
            blogInfo.setAuthor(cursor.getString(cursor.getColumnIndex("pname")));
            blogInfo.setLogo(cursor.getString(cursor.getColumnIndex("plogo")));
            blogInfo.setPostedDate(cursor.getString(cursor.getColumnIndex("date")));
            blogInfo.setTitle(cursor.getString(cursor.getColumnIndex("ntitle")));
            blogInfo.setDescr(cursor.getString(cursor.getColumnIndex("tdesc")));
            blogInfo.setBanner(cursor.getString(cursor.getColumnIndex("nbanner")));
            blogInfo.setViewID(cursor.getString(cursor.getColumnIndex("nview")));
            blogInfo.setRedurl(cursor.getString(cursor.getColumnIndex("nurl")));

            arrayList.add(blogInfo);
        }
        cursor.close();

        return  arrayList;
    }





    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
