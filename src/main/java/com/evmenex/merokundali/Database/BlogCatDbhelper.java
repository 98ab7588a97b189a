/*
 * Keeps blog category id and name pairs in their own SQLite database file and returns them as
 * CatInfo objects. The constructor creates the two-column text table, so getcatinfo can query it
 * right after construction. Rows come back in SQLite's scan order, with duplicates kept.
 */
package com.evmenex.merokundali.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmenex.merokundali.Class.CatInfo;

import java.util.ArrayList;

public class BlogCatDbhelper extends SQLiteOpenHelper {
    static String name ="rashifsdvaslDB";

    String tablequery="CREATE TABLE if not exists `blog_cat_tb` (`catid` TEXT,`catname` TEXT)";
    static int version =1;


    public BlogCatDbhelper(Context context) {
        super(context, name, null, version);

        // onCreate is empty, so the table is ensured here on each construction. "if not exists"
        // turns the repeat into a no-op.
        SQLiteDatabase database =this.getWritableDatabase();
        database.execSQL(tablequery);

    }

    public ArrayList<CatInfo>  getcatinfo(){
        String selectquery="select * from blog_cat_tb";
        ArrayList<CatInfo> Catarrayl=new ArrayList<>();


        SQLiteDatabase database =this.getReadableDatabase();
        Cursor cursor=database.rawQuery(selectquery,null);

        while (cursor.moveToNext()){

            CatInfo catInfo=new CatInfo();
            catInfo.setCatID(cursor.getString(cursor.getColumnIndex("catid")));
            catInfo.setCatName(cursor.getString(cursor.getColumnIndex("catname")));

            Catarrayl.add(catInfo);
        }

        cursor.close();
        return  Catarrayl;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
