/*
 * Converts a Nepali (BS) date picked in three spinners to its English date and weekday.
 * onCreateView fills the spinners, preselects today's Nepali date through getNepaliDate, and wires
 * the convert button, which rebuilds a Date from the selected positions, converts it and writes
 * the formatted result. A failed conversion empties the result and shows a toast instead.
 */
package com.evmenex.merokundali.DateConverter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Class.Function;
import com.evmenex.merokundali.NepaliDate.Date;
import com.evmenex.merokundali.NepaliDate.NepaliTranslator;
import com.evmenex.merokundali.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Page 0 of the converter: a Nepali date picked in the year, month and day spinners is shown as
 * its English date and weekday, e.g. 2080 बैशाख 1 gives "14 Apr 2023, Friday".
 */
public class BS extends Fragment {
    /**
     * Spinners despite the et_ prefix; only their selected positions are read back, never their
     * text.
     */
    Spinner et_year, et_month, et_day;
    TextView tv_result;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_fragment_bs, container, false);
        et_year = root.findViewById(R.id.et_year);
        et_month = root.findViewById(R.id.et_month);
        et_day = root.findViewById(R.id.et_day);
        tv_result = root.findViewById(R.id.tv_bs_result);

        // Spinner positions map straight to the date: year 2000 + position, month and day
        // position + 1.
        List<String> years = new ArrayList<>();
        List<String> months = new ArrayList<>();
        List<String> days = new ArrayList<>();
        // Labels use Nepali digits, so position i - 2000 is the only link back to the year.
        for (int i = 2000; i <= 2099; i++)
            years.add(NepaliTranslator.getNumber(String.valueOf(i)));
        for (int i = 1; i <= 12; i++)
            months.add(NepaliTranslator.getMonth(i));
        // Every month is offered all 32 days; a day the chosen month lacks is only caught at
        // conversion.
        for (int i = 1; i <= 32; i++)
            days.add(NepaliTranslator.getNumber(String.valueOf(i)));
        et_year.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, years));
        et_month.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, months));
        et_day.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, days));
        // Must follow the setAdapter calls, since the selections index into the lists just added.
        getNepaliDate();

        root.findViewById(R.id.btn_bs_convert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions back to values, e.g. positions 80, 0, 0 give 2080/1/1.
                Date bs = new Date(2000 + et_year.getSelectedItemPosition(), et_month.getSelectedItemPosition() + 1, et_day.getSelectedItemPosition() + 1);
                try {
                    String date = String.valueOf(bs.convertToEnglish());
                    // Locale.US keeps the weekday in English, beside the English date, whatever
                    // the device language.
                    tv_result.setText(Function.getFormattedDateOf(date) + ", " + new SimpleDateFormat("EEEE", Locale.US).format(Function.convertToDate(date)));
                } catch (IllegalArgumentException e) {
                    // A day past the end of the month, e.g. day 32 of a 31-day month.
                    clear();
                    Toast.makeText(getActivity(), R.string.invalid_date, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return root;
    }

    /**
     * Sets the spinners to today's Nepali date.
     */
    public void getNepaliDate() {
        // Subtracting inverts the position mapping, e.g. 2080/5/12 selects positions 80, 4, 11.
        Date today = new Date(Calendar.getInstance()).convertToNepali();
        et_year.setSelection(today.year - 2000);
        et_month.setSelection(today.month - 1);
        et_day.setSelection(today.day - 1);
    }

    /**
     * Called when a conversion fails, so no earlier result is left showing.
     */
    public void clear() {
        tv_result.setText("");
    }
}
