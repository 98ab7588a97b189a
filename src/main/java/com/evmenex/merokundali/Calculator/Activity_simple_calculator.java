/*
 * Runs a basic calculator on the digit, operator, equals and clear keys, which all share first,
 * operator and fresh. Each operator press folds the pending operation into first and shows it, so
 * 2 + 3 x 4 = gives 20, with no precedence. The display text is the number being entered: value()
 * parses it back, and show() writes results and marks the next digit as the start of a new number.
 */
package com.evmenex.merokundali.Calculator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evmenex.merokundali.R;

import java.text.DecimalFormat;

/**
 * Pocket calculator: digits and + - x /, worked left to right as each operator or = is pressed.
 */
public class Activity_simple_calculator extends AppCompatActivity {

    TextView txt_output;
    /**
     * Left operand, or the running result of the earlier operations.
     */
    double first = 0;
    /**
     * Empty when no operation is pending.
     */
    String operator = "";
    /**
     * True while the display holds a result, so the next digit replaces it instead of appending to
     * it.
     */
    boolean fresh = true;

    View.OnClickListener operatorListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Folding happens only when a number was typed after the last operator; pressing two
            // operators in a row just replaces the operator.
            if (!operator.isEmpty() && !fresh) {
                first = calculate(first, operator, value());
            } else {
                first = value();
            }
            show(first);
            operator = ((Button) view).getText().toString();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_simple_calculator);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tv_simple_calc));
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txt_output = findViewById(R.id.txt_output);

        int[] digits = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_dot};
        for (int id : digits) {
            findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String digit = ((Button) view).getText().toString();
                    // A leading "." becomes "0.", and a second "." in one number is ignored.
                    if (fresh) {
                        txt_output.setText(digit.equals(".") ? "0." : digit);
                        fresh = false;
                    } else if (!digit.equals(".") || !txt_output.getText().toString().contains(".")) {
                        txt_output.append(digit);
                    }
                }
            });
        }
        int[] operators = {R.id.btn_add, R.id.btn_sub, R.id.btn_mul, R.id.btn_div};
        for (int id : operators) {
            findViewById(id).setOnClickListener(operatorListener);
        }
        findViewById(R.id.btn_equal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pressing = with nothing pending does nothing. Clearing operator afterwards lets
                // the next operator take the result as first. Pressed straight after an operator,
                // = reuses the shown number, so 5 + = gives 10.
                if (!operator.isEmpty()) {
                    show(calculate(first, operator, value()));
                    operator = "";
                }
            }
        });
        findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                first = 0;
                operator = "";
                show(0);
            }
        });
    }

    double value() {
        return Double.valueOf(txt_output.getText().toString());
    }

    /**
     * Shows a result; the next digit starts a new number. Infinity and NaN show as words that
     * still read back as numbers.
     */
    void show(double result) {
        txt_output.setText(Double.isNaN(result) || Double.isInfinite(result) ? String.valueOf(result) : new DecimalFormat("0.##########").format(result));
        fresh = true;
    }

    double calculate(double a, String op, double b) {
        switch (op) {
            case "+":
                return a + b;
            case "-":
                return a - b;
            case "x":
                return a * b;
            case "/":
                // Division by zero yields Infinity or NaN, which show() displays as words.
                return a / b;
            default:
                return Math.pow(a, b);
        }
    }
}
