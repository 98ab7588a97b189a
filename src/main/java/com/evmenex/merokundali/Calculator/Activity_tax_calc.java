/*
 * Works out yearly income tax for the entered income. The calculate button first checks that the
 * income field is filled, then calculate_tax taxes each slab's share at its rate and shows the
 * total. Single is the default; the couple radio button swaps in the couple's slab sizes. Typing
 * clears the field's error, and clear empties the income, hides the result and resets to single.
 */
package com.evmenex.merokundali.Calculator;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evmenex.merokundali.R;

/**
 * Nepal's yearly income tax by slab, for a single person or a couple: 1% on the first slab, then
 * 10%, 20%, 30%, 36%, and 39% above the last slab.
 */
public class Activity_tax_calc extends AppCompatActivity {

    AutoCompleteTextView et_income;
    Button calc;
    TextView txt_output;
    RadioButton rd_single, rd_couple;
    TextInputLayout til_income;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tax_calc);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("आयकर क्याल्कुलेटर");
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        til_income = findViewById(R.id.tl_income);
        et_income = findViewById(R.id.et_income);
        calc = findViewById(R.id.btn_calculate);
        txt_output = findViewById(R.id.txt_output);
        rd_single = findViewById(R.id.rd_single);
        rd_couple = findViewById(R.id.rd_couple);

        rd_single.setChecked(true);

        calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty income is flagged on its input layout instead of being taxed.
                if (et_income.getText().toString().isEmpty()) {
                    et_income.requestFocus();
                    til_income.setError("Required.");
                } else {
                    calculate_tax();
                }
            }
        });
        // Any edit removes the "Required." error and turns error display off.
        et_income.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                til_income.setError("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                til_income.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_income.setText("");
                findViewById(R.id.ly_ans).setVisibility(View.GONE);
                rd_single.setChecked(true);
            }
        });
    }

    /**
     * Example: a single person's 1000000 gives 500000 * 1% + 200000 * 10% + 300000 * 20% = Rs 85000.00.
     */
    private void calculate_tax() {
        findViewById(R.id.ly_ans).setVisibility(View.VISIBLE);
        // Each entry is a slab's width, not its upper limit: the single slabs end at 500000,
        // 700000, 1000000, 2000000 and 5000000, and the couple's first slab is 600000 wide.
        double[] slabs = rd_couple.isChecked() ? new double[]{600000, 200000, 300000, 900000, 3000000} : new double[]{500000, 200000, 300000, 1000000, 3000000};
        double[] rates = {1, 10, 20, 30, 36, 39};
        double left = Double.parseDouble(et_income.getText().toString());
        double tax = 0;
        // The loop stops once the income is used up, so a zero or negative income gives tax 0. For
        // a couple, 1000000 gives 600000 * 1% + 200000 * 10% + 200000 * 20% = Rs 66000.00.
        for (int i = 0; i < rates.length && left > 0; i++) {
            // The sixth rate has no slab width, so it takes all income above 5000000 for both
            // single and couple.
            double part = i < slabs.length ? Math.min(left, slabs[i]) : left;
            tax += part * rates[i] / 100;
            left -= part;
        }
        txt_output.setText("Result : " + String.format("Rs %.2f", tax));
    }
}
