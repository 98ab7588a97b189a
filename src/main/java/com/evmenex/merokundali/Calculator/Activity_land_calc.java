/*
 * Converts a land area entered in hill units (ropani, aana, paisa, daam) and Terai units (bigha,
 * kattha, dhur) into one total. Each field's number is multiplied by its size in square feet, the
 * products are summed, and the total is shown in square feet and square metres. Calculate shows
 * the answer panel; clear empties every field and hides the panel again.
 */
package com.evmenex.merokundali.Calculator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmenex.merokundali.R;

/**
 * Land area in Nepal's units to square feet and square metres. Hill units: 1 ropani = 16 aana,
 * 1 aana = 4 paisa, 1 paisa = 4 daam, 1 ropani = 5476 sq. ft. Terai units: 1 bigha = 20 kattha,
 * 1 kattha = 20 dhur, 1 bigha = 72900 sq. ft. Empty fields count as 0.
 */
public class Activity_land_calc extends AppCompatActivity {

    EditText et_ropani, et_aana, et_paisa, et_daam, et_bigha, et_kattha, et_dhur;
    TextView txt_output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_land_calc);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tv_land_calc));
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_ropani = findViewById(R.id.et_ropani);
        et_aana = findViewById(R.id.et_aana);
        et_paisa = findViewById(R.id.et_paisa);
        et_daam = findViewById(R.id.et_daam);
        et_bigha = findViewById(R.id.et_bigha);
        et_kattha = findViewById(R.id.et_kattha);
        et_dhur = findViewById(R.id.et_dhur);
        txt_output = findViewById(R.id.txt_output);

        findViewById(R.id.btn_calculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The factors are the unit sizes divided down each chain: 5476 / 16 = 342.25, / 4
                // = 85.5625, / 4 = 21.390625; and 72900 / 20 = 3645, / 20 = 182.25. Both systems
                // add into one sum, so 1 ropani and 2 aana give 5476 + 684.5 = 6160.5.
                double sqft = value(et_ropani) * 5476 + value(et_aana) * 342.25 + value(et_paisa) * 85.5625 + value(et_daam) * 21.390625
                        + value(et_bigha) * 72900 + value(et_kattha) * 3645 + value(et_dhur) * 182.25;
                findViewById(R.id.ly_ans).setVisibility(View.VISIBLE);
                // 0.09290304 is the number of square metres in one square foot, so 6160.5 sq. ft.
                // shows as 572.33 sq. m.
                txt_output.setText(String.format("Sq. feet : %.2f\nSq. metre : %.2f", sqft, sqft * 0.09290304));
            }
        });
        findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (EditText et : new EditText[]{et_ropani, et_aana, et_paisa, et_daam, et_bigha, et_kattha, et_dhur}) {
                    et.setText("");
                }
                findViewById(R.id.ly_ans).setVisibility(View.GONE);
            }
        });
    }

    /**
     * An empty field reads as 0, so any mix of units can be left blank.
     */
    double value(EditText et) {
        return et.getText().toString().isEmpty() ? 0 : Double.valueOf(et.getText().toString());
    }
}
