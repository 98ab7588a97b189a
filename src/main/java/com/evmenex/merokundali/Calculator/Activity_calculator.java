/*
 * Builds the calculator menu: a grid of five entries, each pairing an icon with a localized name,
 * handed to Adapter_all_calculator. The toolbar's back icon closes the screen.
 */
package com.evmenex.merokundali.Calculator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import com.evmenex.merokundali.Adapter.Adapter_all_calculator;
import com.evmenex.merokundali.Class.CalculatorInfo;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

public class Activity_calculator extends AppCompatActivity {
    ArrayList<CalculatorInfo> lst = new ArrayList<>();
    GridView mgrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_calculator);
        mgrid=findViewById(R.id.mgrid);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tv_calc));
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // img and name are parallel arrays read by the same index, and the loop is bounded by
        // img.length, so name needs at least as many entries. The order here is the order shown in
        // the grid.
        int[] img={R.drawable.ic_simple_calc,R.drawable.ic_scientific_calc,R.drawable.ic_land_calc,R.drawable.ic_emi_calc,R.drawable.ic_interest_calc};
        String[] name={getString(R.string.tv_simple_calc),getString(R.string.tv_scien_calc),getString(R.string.tv_land_calc),getString(R.string.tv_emi_calc),getString(R.string.tv_rate_calc)};

        // Emptying the list first keeps the grid at exactly five entries even if this code runs
        // again on the same list.
        lst.clear();
        for (int i=0;i<img.length;i++){
            CalculatorInfo calculatorInfo=new CalculatorInfo();
            calculatorInfo.setName(name[i]);
            calculatorInfo.setImg(img[i]);
            lst.add(calculatorInfo);
        }
        Adapter_all_calculator adapter=new Adapter_all_calculator(this,lst);
        mgrid.setAdapter(adapter);
    }
}
