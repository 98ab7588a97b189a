/*
 * Computes a monthly EMI from the loan amount, annual interest rate and tenure the user types,
 * with a spinner choosing whether the tenure is in months or years. Submit checks the three fields
 * in order, stores their text in fields, hides the keyboard and shows the formatted EMI. Those
 * stored strings are what the more-detail link passes on to Activity_all_emi. Text watchers clear
 * a field's error as soon as it is edited. clear resets the inputs, the stored amounts and the
 * spinner, and hides the answer panel.
 */
package com.evmenex.merokundali.Calculator;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.evmenex.merokundali.R;

import java.text.DecimalFormat;

public class Activity_emi_calc extends AppCompatActivity {

    AutoCompleteTextView et_loan, et_interest, et_tenure;
    Spinner tenure_mode_view;
    Button submit;
    TextView txt_output;
    String loan = "", interest = "", tenure = "", mode = "";
    TextInputLayout til_loan,til_interest,til_tenure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_emi_test);

        txt_output = findViewById(R.id.txt_output);

        til_loan = findViewById(R.id.tl_loan);
        til_interest = findViewById(R.id.tl_interest);
        til_tenure = findViewById(R.id.tl_tenure);

        et_loan = findViewById(R.id.emi_loan_amount);
        et_interest = findViewById(R.id.emi_interest);
        et_tenure = findViewById(R.id.emi_tenure);
        tenure_mode_view = findViewById(R.id.emi_tenure_mode);

        submit = findViewById(R.id.emi_submit);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("EMI क्याल्कुलेटर");
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first empty field, in the order loan, interest, tenure, is focused and
                // flagged, so one press shows at most one error.
                if (et_loan.getText().toString().isEmpty()) {
                    et_loan.requestFocus();
                    til_loan.setError("Required.");
                } else if (et_interest.getText().toString().isEmpty()) {
                    et_interest.requestFocus();
                    til_interest.setError("Required.");
                } else if (et_tenure.getText().toString().isEmpty()) {
                    et_tenure.requestFocus();
                    til_tenure.setError("Required.");
                } else {
                    loan = et_loan.getText().toString();
                    interest = et_interest.getText().toString();
                    tenure = et_tenure.getText().toString();
                    // The spinner's item text is passed as the mode. calculateEMI treats only the
                    // exact text "Year" as years and anything else as months.
                    mode = tenure_mode_view.getSelectedItem().toString();

                    // The keyboard is hidden using the pressed button's window token, and only
                    // when some view holds focus.
                    if (getCurrentFocus() != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    // Non-numeric text makes these parsers throw NumberFormatException.
                    // Integer.valueOf also rejects a tenure such as "2.5".
                    calculateEMI(Double.valueOf(loan), Float.valueOf(interest), Integer.valueOf(tenure), mode);
                }
            }
        });

        // Editing a field removes its error message and turns error display off. setError on a
        // later failed submit shows the error again.
        et_loan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                til_loan.setError("");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                til_loan.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_interest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                til_interest.setError("");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                til_interest.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_tenure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                til_tenure.setError("");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                til_tenure.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
            }
        });

        findViewById(R.id.tv_more_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four stored values are non-empty only after a successful submit, and they
                // are sent as the original strings for Activity_all_emi to parse again. Edits made
                // after the last submit are not sent until Submit is pressed again.
                if (!loan.isEmpty() && !interest.isEmpty() && !tenure.isEmpty() && !mode.isEmpty()) {
                    Intent in = new Intent(Activity_emi_calc.this, Activity_all_emi.class);
                    in.putExtra("loan", loan);
                    in.putExtra("interest", interest);
                    in.putExtra("tenure", tenure);
                    in.putExtra("mode", mode);
                    startActivity(in);
                }
            }
        });
    }

    /**
     * Focus returns to the loan field, and the spinner goes back to its first item, which is also
     * its starting selection.
     */
    void clear() {
        et_loan.requestFocus();
        et_loan.setText("");
        et_interest.setText("");
        et_tenure.setText("");
        loan = "";
        interest = "";
        tenure = "";
        interest = "";
        findViewById(R.id.ly_ans).setVisibility(View.GONE);
        tenure_mode_view.setSelection(0);
    }

    /**
     * Example: principal 100000, annual rate 12, tenure 12 months gives r = 12/1200 = 0.01 and an
     * EMI of 1000 / (1 - 1.01^-12) ≈ 8884.88. A rate of 0 gives principal / months. A tenure of 0
     * with a non-zero rate divides by zero, so the result is not a number.
     */
    public void calculateEMI(double principal, float annualInterestRate, int loanTenure, String mode) {
        findViewById(R.id.ly_ans).setVisibility(View.VISIBLE);

        // Convert annual interest rate to monthly interest rate
        double monthlyInterestRate = (double) annualInterestRate / (12 * 100);

        // Convert tenure to months if tenure mode is years
        int tenureMonths = loanTenure;
        // Example: tenure 2 with mode "Year" becomes 24 months, while the same 2 with any other
        // mode stays 2 months.
        if (mode.equals("Year")) {
            tenureMonths *= 12; // Convert years to months
        }

        // Calculate EMI using the formula: P * r * (1 + r)^n / ((1 + r)^n - 1)
        double emi = monthlyInterestRate == 0 ? principal / tenureMonths : (principal * monthlyInterestRate) / (1 - Math.pow(1 + monthlyInterestRate, -tenureMonths));

        // Format the EMI to 2 decimal places
        DecimalFormat df = new DecimalFormat("0.00");
        txt_output.setText("EMI : Rs " + df.format(emi));
    }
}
