/*
 * Stores product rows in their own SQLite file and returns them as ProductInfo objects. The
 * constructor creates the table if it is missing, as onCreate and onUpgrade are empty.
 * get10Product reads each row and copies the id, name, price, image and discount.
 */
package com.evmenex.merokundali.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmenex.merokundali.Class.ProductInfo;

import java.util.ArrayList;

public class ProductInfoDbhelper extends SQLiteOpenHelper {

    static  String name="accffossdassdasdsunsdasdtidnsasfo";
    static int version=1;

    /**
     * price and discount are TEXT, so they come back as the stored strings with no numeric
     * conversion.
     */
    String tablequery="CREATE TABLE if not exists `product_inf_tb` (`pid` TEXT,`name` TEXT,`price` TEXT,`image` TEXT,`discount` TEXT)";

    public ProductInfoDbhelper(Context context) {
        super(context,name,null,version);
        // Opening the writable database first makes sure the file exists before the table
        // statement runs.
        getWritableDatabase().execSQL(tablequery);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * The query has no LIMIT, so every row is returned whatever its count; an empty table gives an
     * empty list.
     */
    public ArrayList<ProductInfo> get10Product(){
        ArrayList<ProductInfo> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery("select * from product_inf_tb",null);
        while (c.moveToNext()){
            ProductInfo productInfo = new ProductInfo();
            productInfo.setProdID(c.getString(c.getColumnIndex("pid")));
            productInfo.setPname(c.getString(c.getColumnIndex("name")));
            productInfo.setPprice(c.getString(c.getColumnIndex("price")));
            productInfo.setPimage(c.getString(c.getColumnIndex("image")));
            productInfo.setDiscount(c.getString(c.getColumnIndex("discount")));
           list.add(productInfo);
        }
        c.close();
        return list;
    }

}
