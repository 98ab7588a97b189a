/*
 * Turns the simple calculator into a scientific one. After the parent's onCreate it retitles the
 * toolbar, shows the ly_scientific key row, and wires ^ to the parent's operator listener. Each
 * function key gets one listener that reads the shown number, applies the function and shows the
 * result.
 */
package com.evmenex.merokundali.Calculator;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.evmenex.merokundali.R;

/**
 * The simple calculator with its function keys shown: sin, cos, tan (degrees), log, ln and square
 * root act on the number shown, π enters pi, and ^ raises to a power.
 */
public class Activity_scientific_calc extends Activity_simple_calculator {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle(getString(R.string.tv_scien_calc));
        findViewById(R.id.ly_scientific).setVisibility(View.VISIBLE);
        // ^ matches no case in calculate, so it falls through to Math.pow: 2 ^ 3 = gives 8.
        findViewById(R.id.btn_pow).setOnClickListener(operatorListener);

        int[] functions = {R.id.btn_sin, R.id.btn_cos, R.id.btn_tan, R.id.btn_log, R.id.btn_ln, R.id.btn_sqrt, R.id.btn_pi};
        for (int id : functions) {
            findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    double x = value();
                    // The key's own label picks the function, so the labels must match these cases
                    // exactly. A pending operator stays in place, so 2 + sin 30 = gives 2.5.
                    switch (((Button) view).getText().toString()) {
                        case "sin":
                            x = Math.sin(Math.toRadians(x));
                            break;
                        case "cos":
                            x = Math.cos(Math.toRadians(x));
                            break;
                        case "tan":
                            x = Math.tan(Math.toRadians(x));
                            break;
                        case "log":
                            x = Math.log10(x);
                            break;
                        case "ln":
                            x = Math.log(x);
                            break;
                        case "√":
                            x = Math.sqrt(x);
                            break;
                        // π is the only key in the list without a case, so its label needs none.
                        default:
                            x = Math.PI;
                    }
                    show(x);
                }
            });
        }
    }
}
