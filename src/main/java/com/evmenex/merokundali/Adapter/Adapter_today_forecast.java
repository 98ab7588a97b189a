/*
 * Binds weather forecast entries to RecyclerView rows showing a description, a temperature with a
 * time, and an icon. Both the description text and the icon are derived from the entry's
 * description through WeatherUtility.
 */
package com.evmenex.merokundali.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmenex.merokundali.Class.WeatherInfo;
import com.evmenex.merokundali.NepaliDate.NepaliTranslator;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Weather.WeatherUtility;

import java.util.ArrayList;

public class Adapter_today_forecast extends RecyclerView.Adapter<Adapter_today_forecast.MyViewHolder> {

    private ArrayList<WeatherInfo> forecast;
    Context mcontext;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView descr,temptime;
        ImageView img;
        LinearLayout btn;

        public MyViewHolder(View view) {
            super(view);
            descr = view.findViewById(R.id.tv_descr);
            temptime = view.findViewById(R.id.tv_temp_time);
            img = view.findViewById(R.id.img);
            btn = view.findViewById(R.id.layout);

        }
    }


    public Adapter_today_forecast(ArrayList<WeatherInfo> forecast, Context context) {

        this.forecast = forecast;
        this.mcontext = context;
        // This runs before any RecyclerView is attached, and the first layout reads getItemCount
        // regardless.
        notifyDataSetChanged();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_today_forecast, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final WeatherInfo weatherInfo = forecast.get(position);
        holder.descr.setText(WeatherUtility.getNepaliDescr(weatherInfo.getDescr()));
        // Temperature and time are joined with a comma into one string before
        // NepaliTranslator.getNumber, so temp 25 and time 3 give the input "25,3".
        holder.temptime.setText(NepaliTranslator.getNumber(weatherInfo.getTemp()+","+weatherInfo.getTime()));
        holder.img.setImageResource(WeatherUtility.getWeatherIcon(weatherInfo.getDescr()));

    }

    @Override
    public int getItemCount() {

        return forecast.size();

    }


}
