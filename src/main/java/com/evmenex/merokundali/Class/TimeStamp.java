/*
 * Produces the current time as text and turns a stored timestamp into relative-age text. getYtTime
 * rewrites a UTC ISO-style stamp as local MM/dd/yyyy text. getAgo passes that through
 * getPastString into the yyyy/MM/dd layout of getNowString, parses both and buckets the gap. Apart
 * from the UTC parser in getYtTime, each formatter is built per call in the default time zone.
 */
package com.evmenex.merokundali.Class;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeStamp {

  public static    String getNowString(){
      Date c = Calendar.getInstance().getTime();
        // The pattern hh with a gives a 12-hour clock plus an AM/PM marker. getAgo parses this
        // same pattern back, so the two must stay identical.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss a");
       return df.format(c);
    }

  public static String getAgo(String pastString){
        String timeagoString="-";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss a");
            Date date1 = dateFormat.parse(getNowString());
            Date date2 = dateFormat.parse(getPastString(pastString));
            Log.i("now ::",getNowString());
            Log.i("past ::",pastString);
            long seconds= TimeUnit.MILLISECONDS.toSeconds(date1.getTime() - date2.getTime());
            long mins= TimeUnit.MILLISECONDS.toMinutes(date1.getTime() - date2.getTime());
            long hours = TimeUnit.MILLISECONDS.toHours(date1.getTime() - date2.getTime());
            long days = TimeUnit.MILLISECONDS.toDays(date1.getTime() - date2.getTime());
            // Checks run from the smallest unit up, and each count is truncated. A 3,700-second
            // gap has 61 minutes, so it falls to the hours branch as "1 hours ago".
            if(seconds<60){
                timeagoString=seconds+" seconds ago";
            }else if(mins<60){
                timeagoString=mins+" minutes ago";
            }else if(hours<24){
                timeagoString=hours+" hours ago";
            }else{
                timeagoString=days+" days ago";
            }



        }
        catch (Exception e) {
        }
        return timeagoString;
    }

   /**
    * Expects MM/dd/yyyy hh:mm:ss a input, as produced by getYtTime, and rewrites it in the
    * yyyy/MM/dd layout that getAgo parses.
    */
   public static String getPastString(String datestring){

       SimpleDateFormat  sdf =new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
       Date d = null;
       try {
           d = sdf.parse(datestring);

       } catch (ParseException e) {
           e.printStackTrace();
       }

       SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss a");
       return df.format(d);
    }

    /**
     * Turns "yyyy-MM-dd'T'HH:mm:ss'Z'" into the "MM/dd/yyyy hh:mm:ss a" layout that getAgo
     * accepts. The Z marks UTC, so the time is read in UTC and written in the device's default time
     * zone.
     */
    public static String getYtTime(String date){

        SimpleDateFormat  sdf =new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date d = null;
        try {
            d = sdf.parse(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        return df.format(d);
    }
}
