/*
 * Stores exchange-rate rows in a six-column text table and answers conversions against it. Every
 * rate lookup selects sell and unit for a country and uses sell divided by unit as the per-unit
 * rate. convertToNepali multiplies by that rate, convertFromNepali divides by it, and getValue
 * combines getFrom and getTo into a cross rate. Amounts come back as strings rounded to two
 * decimals, and a country with no row yields a zero rate.
 */
package com.evmenex.merokundali.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmenex.merokundali.Class.CurrencyInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CurrencyDbhelper extends SQLiteOpenHelper {
    static String name ="rashifadlgDsdB";

    /**
     * All values, including sell and unit, are TEXT and are parsed with Float.valueOf on each
     * lookup. A non-numeric stored value therefore throws NumberFormatException from the reading
     * method.
     */
    String tablequery="CREATE TABLE if not exists `currency_tb` ( `date` TEXT, `country` TEXT,`countrcode` TEXT,`buy` TEXT,`sell` TEXT,`unit` TEXT)";
    static int version =1;



    public CurrencyDbhelper(Context context){
        super(context,name,null,version);
        SQLiteDatabase database =this.getWritableDatabase();
        database.execSQL(tablequery);

    }

    public ArrayList<CurrencyInfo> getcurrencyList(){
        String selectquery="select * from currency_tb ";
        ArrayList<CurrencyInfo> currencyList =new ArrayList<>();

        SQLiteDatabase database =this.getReadableDatabase();
        Cursor cursor=database.rawQuery(selectquery,null);
        while (cursor.moveToNext()){

            CurrencyInfo currencyInfo =new CurrencyInfo();

            currencyInfo.setCountryCode(cursor.getString(cursor.getColumnIndex("countrcode")));
            currencyInfo.setCountryName(cursor.getString(cursor.getColumnIndex("country")));
            currencyInfo.setBuy(cursor.getString(cursor.getColumnIndex("buy")));
            currencyInfo.setSell(cursor.getString(cursor.getColumnIndex("sell")));
            currencyInfo.setUnit(cursor.getString(cursor.getColumnIndex("unit")));

            currencyList.add(currencyInfo);
        }

        cursor.close();
        return  currencyList;
    }


    /**
     * Returns value times the per-unit rate of from. For example, sell 1330 with unit 10 gives
     * rate 133.0, and value 2 gives "266.00". No matching row leaves orgRate at "0" and gives
     * "0.00". A non-numeric value throws NumberFormatException.
     */
    public String convertToNepali(String from ,String value){
        String selectquery="select sell,unit from currency_tb where country=?";
        float ratefrom=0;
        String converted_amt="0";
        String orgRate="0";
        SQLiteDatabase database =this.getReadableDatabase();
        Cursor cursor=database.rawQuery(selectquery,new String[]{String.valueOf(from)});
        while (cursor.moveToNext()){

            // If several rows share the country, the loop keeps the last one's rate.
            ratefrom= Float.valueOf(cursor.getString(cursor.getColumnIndex("sell")))/Float.valueOf(cursor.getString(cursor.getColumnIndex("unit")));
            orgRate=String.valueOf(ratefrom);
        }

        cursor.close();
        // DecimalFormat rounds half-even and uses the default locale's decimal separator, so the
        // text may carry a comma on some devices.
        String two_digit=new DecimalFormat("0.00").format(Float.valueOf(orgRate)*Float.valueOf(value));
        converted_amt=two_digit;



        return converted_amt;
    }

    public String UstToNepali(){
        // Matches one fixed country string, escaped prefix included, written straight into the
        // SQL. A stored name that differs in any character finds no row and yields "0.00".
        String selectquery="select sell,unit from currency_tb where country='"+"\uD83C\uDDFA\uD83C\uDDF8 U.S. Dollar"+"'";
        float ratefrom=0;
        String converted_amt="0";
        String orgRate="0";
        SQLiteDatabase database =this.getReadableDatabase();
        Cursor cursor=database.rawQuery(selectquery,null);
        while (cursor.moveToNext()){

            ratefrom= Float.valueOf(cursor.getString(cursor.getColumnIndex("sell")))/Float.valueOf(cursor.getString(cursor.getColumnIndex("unit")));
            orgRate=String.valueOf(ratefrom);
        }

        // Multiplying by 1 leaves the per-unit rate itself, so this returns one unit's price
        // rounded to two decimals.
        String two_digit=new DecimalFormat("0.00").format(Float.valueOf(orgRate)*Float.valueOf("1"));
        converted_amt=two_digit;


        cursor.close();

        return converted_amt;
    }

    /**
     * Inverse of convertToNepali: divides value by the per-unit rate. For example, sell 133.5,
     * unit 1 and value 267 give "2.00". With no matching country the result is "0.00".
     */
    public String convertFromNepali(String from ,String value){
        String selectquery="select sell,unit from currency_tb where country=?";
        float ratefrom=0;
        String converted_amt="0";
        String orgRate="0";
        SQLiteDatabase database =this.getReadableDatabase();
        Cursor cursor=database.rawQuery(selectquery,new String[]{String.valueOf(from)});
        while (cursor.moveToNext()){

            ratefrom= Float.valueOf(cursor.getString(cursor.getColumnIndex("sell")))/Float.valueOf(cursor.getString(cursor.getColumnIndex("unit")));
            orgRate=String.valueOf(ratefrom);
        }

        cursor.close();
        // Testing ratefrom avoids dividing by a zero rate. A stored sell of zero also lands here
        // and gives "0.00".
        String two_digit=new DecimalFormat("0.00").format(ratefrom == 0 ? 0 : Float.valueOf(value)/Float.valueOf(orgRate));
        converted_amt=two_digit;



        return converted_amt;
    }



    /**
     * Per-unit rate of from, as a string. Returns "0" when no row matches, as getTo does.
     */
    public String getFrom(String from ){
        String selectquery="select sell,unit from currency_tb where country=?";
        float ratefrom=0;
        String orgRate="0";
        SQLiteDatabase database =this.getReadableDatabase();
        Cursor cursor=database.rawQuery(selectquery,new String[]{String.valueOf(from)});
        while (cursor.moveToNext()){

            ratefrom= Float.valueOf(cursor.getString(cursor.getColumnIndex("sell")))/Float.valueOf(cursor.getString(cursor.getColumnIndex("unit")));
            orgRate=String.valueOf(ratefrom);
        }



        cursor.close();

        return orgRate;
    }

    /**
     * Same lookup as getFrom, used by getValue for the target country. The last matching row wins,
     * and no match gives "0".
     */
    public String getTo(String to ){
        String selectquery="select sell,unit from currency_tb where country=?";
        float rateTo=0;
        String orgRate="0";
        SQLiteDatabase database =this.getReadableDatabase();
        Cursor cursor=database.rawQuery(selectquery,new String[]{String.valueOf(to)});
        while (cursor.moveToNext()){

            rateTo= Float.valueOf(cursor.getString(cursor.getColumnIndex("sell")))/Float.valueOf(cursor.getString(cursor.getColumnIndex("unit")));
            orgRate=String.valueOf(rateTo);

        }


        cursor.close();

        return orgRate;
    }

    /**
     * Cross rate through the stored rates: value * rateFrom / rateTo, to two decimals. For
     * example, rateFrom 133.5, rateTo 0.5 and value 2 give "534.00". When either lookup matches no
     * row the result is "0.00".
     */
    public String getValue(String from , String to ,String value){
        String two_digit;
        String rateFrom=getFrom(from);
        String rateTo=getTo(to);

        // Only rateTo is guarded. A zero rateFrom already yields 0, while a zero rateTo would
        // otherwise divide by zero.
        Float result=Float.valueOf(rateTo) == 0 ? 0f : (Float.valueOf(rateFrom) * Float.valueOf(value))/Float.valueOf(rateTo);
        two_digit=new DecimalFormat("0.00").format(result);

        return two_digit;
    }

    public String getDate(){
        // If the table holds several distinct dates, the loop returns the last one SQLite yields,
        // with no ordering. An empty table returns "".
        String selectquery="select distinct date from currency_tb";
        String datestr="";
        SQLiteDatabase database=this.getReadableDatabase();
        Cursor cursor=database.rawQuery(selectquery,null);

        while (cursor.moveToNext()){
            datestr=cursor.getString(cursor.getColumnIndex("date"));
        }

        cursor.close();

        return datestr;

    }
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Version stays 1 and both callbacks are empty, so changing tablequery does not alter a table
     * that already exists.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
