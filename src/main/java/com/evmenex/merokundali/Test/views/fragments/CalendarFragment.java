/*
 * Builds a seven-column GridView in code rather than from a layout, hooks its taps to the host
 * activity, and fills it through onUpdateView, which onCreateView calls once and which can be
 * called again after the arguments change.
 */
package com.evmenex.merokundali.Test.views.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.evmenex.merokundali.NepaliDate.NepaliTranslator;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Test.utils.Constants;
import com.evmenex.merokundali.Test.views.activities.Activity_calendar;

import java.util.ArrayList;

/**
 * One month page of Activity_calendar: a grid of seven columns with Constants.WEEK_START_INDEX
 * blank cells, then days 1 to Constants.NO_OF_DAYS in Nepali digits. A tapped day goes to
 * Activity_calendar.onDayTapListener.
 */
public class CalendarFragment extends Fragment {
    private GridView grid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grid = new GridView(getContext());
        grid.setNumColumns(7);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Padding cells hold empty strings, so the isEmpty check keeps taps on them from
                // reaching the activity; the cast needs the host to be Activity_calendar.
                String day = (String) parent.getItemAtPosition(position);
                if (!day.isEmpty())
                    ((Activity_calendar) getActivity()).onDayTapListener(day);
            }
        });
        onUpdateView();
        return grid;
    }

    /**
     * Fills the grid again from the arguments, once the view exists.
     */
    public void onUpdateView() {
        // A call made before onCreateView finds no grid and does nothing.
        if (grid == null)
            return;
        // With WEEK_START_INDEX 3 and NO_OF_DAYS 30 the list has 33 cells, and day 1 sits in the
        // fourth column.
        ArrayList<String> days = new ArrayList<>();
        for (int i = 0; i < getArguments().getInt(Constants.WEEK_START_INDEX); i++)
            days.add("");
        for (int day = 1; day <= getArguments().getInt(Constants.NO_OF_DAYS); day++)
            days.add(NepaliTranslator.getNumber(String.valueOf(day)));
        // A new adapter each time replaces every cell; each cell's text goes into R.id.nepaliDate
        // of layout_calendar_cell.
        grid.setAdapter(new ArrayAdapter<>(getContext(), R.layout.layout_calendar_cell, R.id.nepaliDate, days));
    }
}
