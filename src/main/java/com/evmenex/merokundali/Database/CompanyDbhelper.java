/*
 * Keeps company code and name pairs in a two-column text table in its own database file and lists
 * them as IPOInfo objects, with code set through setCode and name through setCompany. The
 * constructor ensures the table exists before any read.
 */
package com.evmenex.merokundali.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmenex.merokundali.Class.IPOInfo;

import java.util.ArrayList;

public class CompanyDbhelper extends SQLiteOpenHelper {
    static String name ="rashifalgdfsDsdB";

    String tablequery="CREATE TABLE if not exists `tbl_comp_list` ( `code` TEXT, `name` TEXT)";
    static int version =1;


    public CompanyDbhelper(Context context){
        super(context,name,null,version);

        // onCreate is empty, so this CREATE ... if not exists on each construction is what
        // guarantees the table. It also opens the database for writing, which is disk work on the
        // constructing thread.
        SQLiteDatabase database =this.getWritableDatabase();
        database.execSQL(tablequery);
    }

    public ArrayList<IPOInfo> getCompanyList(){
        String selectQuery="select * from tbl_comp_list";
        ArrayList<IPOInfo> arrayList =new ArrayList<>();

        SQLiteDatabase database =this.getReadableDatabase();
        Cursor cursor=database.rawQuery(selectQuery,null);

        while (cursor.moveToNext()){

            IPOInfo ipoInfo =new IPOInfo();
            ipoInfo.setCode(cursor.getString(cursor.getColumnIndex("code")));
            ipoInfo.setCompany(cursor.getString(cursor.getColumnIndex("name")));
            arrayList.add(ipoInfo);

        }

        cursor.close();

        return arrayList;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
