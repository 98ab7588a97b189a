/*
 * Collects a name, a topic and a comment, then mails them as a plain-text report. Validation runs
 * in field order and stops at the first empty field. Only when all three text fields are filled
 * and a connection is reported does it start a SendMail task and reset the form. Without a
 * connection, the input is kept and a toast is shown.
 */
package com.evmenex.merokundali;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.Function;
import com.evmenex.merokundali.gmail.SendMail;

public class Activity_report_problem extends AppCompatActivity {


    /**
     * The spinner's selected item text goes into the report, and the spinner returns to its first
     * entry after each send.
     */
    Spinner mtopic;
    EditText mfirst, mlast, mcomment;
    TextInputLayout til_first, til_last, til_com;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_report_problem);

        Toolbar mtoolbar = findViewById(R.id.toolbar);
        mtoolbar.setTitle("\u0938\u092e\u0938\u094d\u092f\u093e \u0930\u093f\u092a\u094b\u0930\u094d\u091f \u0917\u0930\u094d\u0928\u0941\u0939\u094b\u0938\u094d");
        mtoolbar.setNavigationIcon(R.drawable.wback);
        mtoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mtopic = findViewById(R.id.spp_country);
        mfirst = findViewById(R.id.et_first);
        mlast = findViewById(R.id.et_last);
        mcomment = findViewById(R.id.et_qn);


        til_first = findViewById(R.id.tl_first);
        til_last = findViewById(R.id.tl_last);
        til_com = findViewById(R.id.tl_qn);

        findViewById(R.id.btn_sumbit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Only the first empty field gets an error and focus. For example, with the first
                // name and comment both empty, only the first-name layout is marked; the comment
                // is flagged on a later tap. Nothing here clears an error once set, so a message
                // stays after its field is filled.
                if (mfirst.getText().toString().isEmpty()) {
                    til_first.setError("Required.");
                    mfirst.requestFocus();
                } else if (mlast.getText().toString().isEmpty()) {
                    til_last.setError("Required.");
                    mlast.requestFocus();
                } else if (mcomment.getText().toString().isEmpty()) {
                    til_com.setError("Required.");
                    mcomment.requestFocus();
                } else {
                    if (CheckNetwork.isConnected(Activity_report_problem.this)) {

                        // Builds a four-line body: "Name : " with first and last name joined by a
                        // space, then "Topic : ", "Comment : ", and "Added Date : " followed by
                        // the text Function.gettodaydate() returns.
                        String msg = "";
                        msg = msg + "Name : " + mfirst.getText().toString() + " " + mlast.getText().toString() + "\n";
                        msg = msg + "Topic : " + mtopic.getSelectedItem().toString() + "\n";
                        msg = msg + "Comment : " + mcomment.getText().toString() + "\n";
                        msg = msg + "Added Date : " + Function.gettodaydate();

                        SendMail sm = new SendMail(Activity_report_problem.this, "support@app.example", "Problem from App", msg);
                        sm.execute();

                        // The form is cleared right after the send is started, without waiting for
                        // its outcome.
                        mtopic.setSelection(0);
                        mfirst.setText("");
                        mlast.setText("");
                        mcomment.setText("");

                    } else {
                        Toast.makeText(Activity_report_problem.this, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });
    }


}
