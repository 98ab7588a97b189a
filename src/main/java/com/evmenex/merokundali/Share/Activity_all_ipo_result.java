/*
 * Lists every saved BOID result row from the local database in a vertical list. Rows are loaded
 * once, in onCreate, through popRecent; the toolbar's back arrow closes the screen.
 */
package com.evmenex.merokundali.Share;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.evmenex.merokundali.Adapter.Adapter_saved_boid;
import com.evmenex.merokundali.Class.IPOInfo;
import com.evmenex.merokundali.Database.BOIDDbhelper;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

public class Activity_all_ipo_result extends AppCompatActivity {

    /**
     * Rows shown in the list; the field is pointed at whatever getAll returns on each popRecent.
     */
    ArrayList<IPOInfo> blst = new ArrayList<>();
    BOIDDbhelper boidDbhelper;
    RecyclerView mrecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_all_ipo_result);
        boidDbhelper = new BOIDDbhelper(this);
        mrecycler = findViewById(R.id.recycler);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tv_ipo_result));
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        popRecent();
    }

    /**
     * Fetches all rows with getAll and attaches a linear layout manager and an Adapter_saved_boid
     * only when there is at least one row; with zero rows the RecyclerView gets no adapter and
     * shows nothing.
     */
    void popRecent() {
        blst.clear();
        blst = boidDbhelper.getAll();
        if (blst.size() > 0) {
            Adapter_saved_boid adapterstock = new Adapter_saved_boid(blst, this);
            RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getApplicationContext());
            mrecycler.setLayoutManager(mLayoutManager1);
            mrecycler.setAdapter(adapterstock);
        }
    }
}
