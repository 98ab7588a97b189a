/*
 * Shows a month-by-month EMI schedule for a loan that the launching intent passes in as strings.
 * onCreate parses loan, interest and tenure and lets EMIInfo build the schedule with the tenure
 * mode. Then, 100 ms later on the main thread, it reads the rows back and binds them to the list
 * through Adapter_all_emi.
 */
package com.evmenex.merokundali.Calculator;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.evmenex.merokundali.Class.EMII;
import com.evmenex.merokundali.Class.EMIInfo;
import com.evmenex.merokundali.R;

import java.util.ArrayList;
import java.util.List;

public class Activity_all_emi extends AppCompatActivity {
    ListView mlist;

    private EMIInfo emiViewModel = new EMIInfo();
    String loan = "";
    String interest = "";
    String tenure = "";
    String mode = "";
    Bundle bb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_all_emi);
        bb = getIntent().getExtras();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("EMI विवरण");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.wback);

        // Set navigation click listener
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mlist = findViewById(R.id.mlist);

        // Retrieve data from intent
        loan = bb.getString("loan");
        interest = bb.getString("interest");
        tenure = bb.getString("tenure");
        mode = bb.getString("mode");

        // Calculate EMI and load data
        emiViewModel.CalculateEMI(Double.valueOf(loan), Float.valueOf(interest), Integer.valueOf(tenure), mode);
        // The table is read only after this 100 ms delay on the main looper, so the list stays
        // empty until then.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDataIntoTable(emiViewModel.getTableData());
            }
        }, 100);
    }

    /**
     * Each row is read by position: month, opening balance, principal, interest, EMI and closing
     * balance at indices 0 to 5. Every row therefore needs at least six entries, or an
     * ArrayIndexOutOfBoundsException follows. The new adapter replaces any earlier one.
     */
    private void loadDataIntoTable(List<String[]> tableData) {
        ArrayList<EMII> emiList = new ArrayList<>();
        for (String[] row : tableData) {
            EMII emi = new EMII();
            emi.setMonth(row[0]);
            emi.setOpening(row[1]);
            emi.setPrincipal(row[2]);
            emi.setInterest(row[3]);
            emi.setEmi(row[4]);
            emi.setClosing(row[5]);
            emiList.add(emi);
        }
        Adapter_all_emi adapter = new Adapter_all_emi(emiList, this);
        mlist.setAdapter(adapter);
    }

}
