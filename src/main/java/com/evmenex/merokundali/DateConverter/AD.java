/*
 * A fragment whose English date picker starts at today. On each button press it converts the
 * picked date to Nepali and writes the formatted result, or clears the result and shows a toast
 * when conversion fails.
 */
package com.evmenex.merokundali.DateConverter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Class.Function;
import com.evmenex.merokundali.NepaliDate.Date;
import com.evmenex.merokundali.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Page 1 of the converter: an English date picked in the date picker is shown as its Nepali date
 * and weekday, e.g. 14 April 2023 gives "२०८० बैशाख १, शुक्रबार".
 */
public class AD extends Fragment {
    DatePicker dp_date;
    TextView tv_result;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_fragment_ad, container, false);
        dp_date = root.findViewById(R.id.dp_date);
        tv_result = root.findViewById(R.id.tv_ad_result);
        // Runs after dp_date is bound, because getEnglishDate writes into it.
        getEnglishDate();

        root.findViewById(R.id.btn_ad_convert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months are 0-based.
                Date ad = new Date(dp_date.getYear(), dp_date.getMonth() + 1, dp_date.getDayOfMonth());
                try {
                    // Yields the Nepali date as "yyyy/MM/dd" text, which
                    // Function.getFormatedNepaliDateOf turns into Nepali digits and a month name.
                    String date = String.valueOf(ad.convertToNepali());
                    // String.valueOf(ad) is parsed back into a java.util.Date so SimpleDateFormat
                    // can name the weekday. Locale.US keeps that name in English, which
                    // getDayInNepali matches on its first three letters, e.g. "Friday" gives
                    // शुक्रबार.
                    String day = new SimpleDateFormat("EEEE", Locale.US).format(Function.convertToDate(String.valueOf(ad)));
                    tv_result.setText(Function.getFormatedNepaliDateOf(date) + ", " + Function.getDayInNepali(day));
                } catch (IllegalArgumentException e) {
                    // Outside the Nepali years the converter knows (BS 2000 to 2099).
                    clear();
                    Toast.makeText(getActivity(), R.string.invalid_date, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return root;
    }

    /**
     * Sets the picker to today's English date.
     */
    public void getEnglishDate() {
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is 0-based like the picker's month, so no +1 is needed here, unlike in
        // the click handler.
        dp_date.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    public void clear() {
        tv_result.setText("");
    }
}
