/*
 * Reads service rows from tbl_feat_service and maps each one to an AppointerServiceInfo. Creating
 * the helper opens the database and runs CREATE TABLE IF NOT EXISTS, so getFeatService never sees
 * a missing table; the lifecycle hooks are empty.
 */
package com.evmenex.merokundali.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmenex.merokundali.Class.AppointerServiceInfo;

import java.util.ArrayList;

public class FeatServiceDbhelper extends SQLiteOpenHelper {
    /**
     * Same name and version as FeatAppointerDbhelper, so tbl_feat_service and tbl_appointer live
     * in one file and share its stored version number.
     */
    static  String name="rashifalgdfsDsdB";
    static int version=1;

    /**
     * amount, amount_org and discount are stored as TEXT, so any arithmetic on them needs parsing
     * after they are read.
     */
    String tablequery= "CREATE TABLE if not exists `tbl_feat_service` ( `serviceid` TEXT, `service` TEXT,`amount` TEXT, `amount_org` TEXT, `discount` TEXT, `appointername` TEXT, `designation` TEXT, `image` TEXT, `appid` TEXT)";


    public FeatServiceDbhelper (Context context) {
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

    public ArrayList<AppointerServiceInfo> getFeatService() {
        // Returns every row in storage order with no filter; an empty table gives an empty list.
        String sql = "select * from tbl_feat_service";
        ArrayList<AppointerServiceInfo> dataholder = new ArrayList<>();
        SQLiteDatabase sqldb = getReadableDatabase();
        Cursor cursor = sqldb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            AppointerServiceInfo infoholder = new AppointerServiceInfo();
            infoholder.setServiceID(cursor.getString(cursor.getColumnIndex("serviceid")));
            infoholder.setService(cursor.getString(cursor.getColumnIndex("service")));
            infoholder.setAmount(cursor.getString(cursor.getColumnIndex("amount")));
            infoholder.setAmount_org(cursor.getString(cursor.getColumnIndex("amount_org")));
            infoholder.setDiscount(cursor.getString(cursor.getColumnIndex("discount")));
            // The appointername column is stored through setBy, not through a name setter.
            infoholder.setBy(cursor.getString(cursor.getColumnIndex("appointername")));
            infoholder.setDesignation(cursor.getString(cursor.getColumnIndex("designation")));
            infoholder.setImage(cursor.getString(cursor.getColumnIndex("image")));
            infoholder.setAppid(cursor.getString(cursor.getColumnIndex("appid")));
          dataholder.add(infoholder);
        }
        cursor.close();
        return dataholder;
    }
}
