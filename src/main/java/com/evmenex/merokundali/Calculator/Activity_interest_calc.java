/*
 * Computes the total amount after simple or compound interest from the principal, percentage rate
 * and time the user enters. The calculate button checks the three fields in order and flags the
 * first empty one. Otherwise it calls the method picked by the radio buttons. Each of the two
 * methods shows the answer panel and writes either the formatted amount or an error message into
 * it. Text watchers clear a field's error when it is edited. clear empties the inputs, hides the
 * panel and reselects simple interest.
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
import android.widget.Toast;

import com.evmenex.merokundali.R;

public class Activity_interest_calc extends AppCompatActivity {

    AutoCompleteTextView et_principal, et_rate, et_time;
    Button calc;
    TextView txt_output;
    RadioButton rd_simple, rd_compound;
    TextInputLayout til_principle,til_rate,til_time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_interest_calc);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("ब्याज क्याल्कुलेटर");
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        til_principle = findViewById(R.id.tl_principle);
        til_rate = findViewById(R.id.tl_rate);
        til_time = findViewById(R.id.tl_time);

        et_principal = findViewById(R.id.et_principal);
        et_rate = findViewById(R.id.et_rate);
        et_time = findViewById(R.id.et_time);

        calc = findViewById(R.id.btn_calculate);
        txt_output = findViewById(R.id.txt_output);

        rd_simple = findViewById(R.id.cl_simple);
        rd_compound = findViewById(R.id.ck_compound);

        // Simple interest is the starting choice.
        rd_simple.setChecked(true);

        calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (et_principal.getText().toString().isEmpty()) {
                    et_principal.requestFocus();
                    til_principle.setError("Required.");
                } else if (et_rate.getText().toString().isEmpty()) {
                    et_rate.requestFocus();
                    til_rate.setError("Required.");
                } else if (et_time.getText().toString().isEmpty()) {
                    et_time.requestFocus();
                    til_time.setError("Required.");
                }else if (rd_simple.isChecked()) {
                    calculate_interest();
                } else if (rd_compound.isChecked()) {
                    calculate_compound();
                }

            }
        });
        et_principal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                til_principle.setError("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                til_principle.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_rate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                til_rate.setError("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                til_rate.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                til_time.setError("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                til_time.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
            }
        });
    }

    /**
     * Returns the screen to its starting state, with focus on the principal field.
     */
    void clear() {
        et_principal.requestFocus();
        et_principal.setText("");
        et_rate.setText("");
        et_time.setText("");
        findViewById(R.id.ly_ans).setVisibility(View.GONE);
        rd_simple.setChecked(true);
    }


    private void calculate_compound() {
        // The panel is made visible before parsing, so a parse error written to txt_output is seen
        // too.
        findViewById(R.id.ly_ans).setVisibility(View.VISIBLE);
        try {
            if (et_principal.getText().toString().isEmpty() || et_rate.getText().toString().isEmpty() || et_time.getText().toString().isEmpty()) {
                Toast.makeText(this, "Please enter valid inputs.", Toast.LENGTH_SHORT).show();
            } else {

                // The rate is a percentage per time unit: an entry of 10 becomes 0.1.
                float rate = Float.parseFloat(et_rate.getText().toString()) / 100;
                // Interest compounds once per time unit, and the result includes the principal.
                // Example: principal 1000, rate 10, time 2 gives 1000 * 1.1^2 = 1210.00. A
                // fractional time such as 1.5 is accepted by Math.pow.
                float amount = (float) (Float.parseFloat(et_principal.getText().toString()) * Math.pow(1 + rate, Float.parseFloat(et_time.getText().toString())));
                try {
                    // String.format uses the device's default locale, so the decimal separator can
                    // differ from a point.
                    String output = String.format("Rs %.2f", amount);
                    txt_output.setText("Result : " + output);
                } catch (Exception e) {
                    txt_output.setText(e.getMessage());
                }
            }

        } catch (Exception e) {
            txt_output.setText(e.getMessage());
        }
    }

    private void calculate_interest() {
        findViewById(R.id.ly_ans).setVisibility(View.VISIBLE);
        try {
            if (et_principal.getText().toString().isEmpty() || et_rate.getText().toString().isEmpty() || et_time.getText().toString().isEmpty()) {
                Toast.makeText(this, "Please enter valid inputs.", Toast.LENGTH_SHORT).show();
            } else {
                float rate = Float.parseFloat(et_rate.getText().toString()) / 100;
                // Example: principal 1000, rate 10, time 2 gives 1000 * (0.1 * 2 + 1) = 1200.00,
                // which is the principal plus interest, not the interest alone. The arithmetic is
                // in float, so large amounts keep only about seven significant digits.
                float amount = Float.parseFloat(et_principal.getText().toString()) * ((rate * Float.parseFloat(et_time.getText().toString())) + 1);
                String output = String.format("Rs %.2f", amount);
                txt_output.setText("Result : " + output);
            }

        } catch (Exception e) {
            txt_output.setText(e.getMessage());
        }
    }
}
