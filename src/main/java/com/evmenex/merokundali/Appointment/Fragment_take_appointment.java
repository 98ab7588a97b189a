/*
 * Collects appointment details in a form, validates them, and opens the confirmation screen with
 * the values passed as intent extras. The submit handler checks the fields in a fixed order and
 * stops at the first problem, focusing that field and setting an error on its TextInputLayout.
 * hidetly attaches watchers that clear each field's error as soon as it is edited. The extra keys
 * set here are the ones the confirmation activity reads.
 */
package com.evmenex.merokundali.Appointment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.R;

import java.util.regex.Pattern;

public class Fragment_take_appointment extends Fragment {
    EditText mfirst, mlast, mcontact, mcomment;
    RadioButton ck_offline, ck_online;
    Spinner mservice;
    /**
     * Medium code sent to the confirmation screen: "0" for offline and "1" for online. It keeps
     * its previous value if neither option is checked.
     */
    String medium = "0";
    String UID = "";

    TextInputLayout tl_first,tl_last,tl_contact,tl_comment;
    public Fragment_take_appointment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_take_appointment, container, false);
        mfirst=view.findViewById(R.id.et_first);
        mlast=view.findViewById(R.id.et_last);
        mcontact=view.findViewById(R.id.et_num);
        mcomment=view.findViewById(R.id.et_qn);
        mservice=view.findViewById(R.id.sp_service);
        ck_offline=view.findViewById(R.id.ck_offline);
        ck_online=view.findViewById(R.id.ck_online);


        tl_first=view.findViewById(R.id.tl_first);
        tl_last=view.findViewById(R.id.tl_last);
        tl_contact=view.findViewById(R.id.tl_contact);
        tl_comment=view.findViewById(R.id.tl_qn);


        // Offline is preselected, which matches the default medium of "0".
        ck_offline.setChecked(true);
        view.findViewById(R.id.btn_sumbit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each branch stops at the first failure, so only one error shows per tap: first
                // name, last name, contact empty, contact format, and then question.
                if (mfirst.getText().toString().isEmpty()){
                    mfirst.requestFocus();
                    tl_first.setError("Required.");
                } else if (mlast.getText().toString().isEmpty()){
                    mlast.requestFocus();
                    tl_last.setError("Required.");
                } else if (mcontact.getText().toString().isEmpty()){
                    mcontact.requestFocus();
                    tl_contact.setError("Required.");
                } else if (!isValidMobile(mcontact.getText().toString())){
                    tl_contact.setError("Invalid email or number.");
                    mcontact.requestFocus();
                } else if (mcomment.getText().toString().isEmpty()){
                    mcomment.requestFocus();
                    tl_comment.setError("Required.");
                } else {
                    // When offline, the tap does nothing and shows no message.
                    if (CheckNetwork.isConnected(getActivity())) {

                        if (ck_offline.isChecked())
                            medium = "0";
                        else if (ck_online.isChecked())
                            medium = "1";

                        Intent e = new Intent(getActivity(), Activity_confirm_appoint.class);
                        e.putExtra("first", mfirst.getText().toString());
                        e.putExtra("last", mlast.getText().toString());
                        e.putExtra("contact", mcontact.getText().toString());
                        e.putExtra("service", mservice.getSelectedItem().toString());
                        e.putExtra("medium", medium);
                        e.putExtra("qn", mcomment.getText().toString());
                        // The spinner's zero-based position is sent as the service id that the
                        // confirmation screen uses for its price lookup.
                        e.putExtra("appid", String.valueOf(mservice.getSelectedItemPosition()));
                        startActivity(e);
                    }
                }
            }
        });
        hidetly();
        return view;
    }

    /**
     * A string made only of letters is rejected, then the length must be exactly 10, then
     * Android's PHONE pattern must match. "9812345678" passes the length check, while "98123"
     * fails it and returns false.
     */
    private boolean isValidMobile(String phone) {
        if(!Pattern.matches("[a-zA-Z]+", phone)) {
            if(phone.length() == 10) {
                return Patterns.PHONE.matcher(phone).matches();
            }
        }
        return false;
    }

    /**
     * Called once from onCreateView after the views are bound. The same two-step clearing is
     * repeated for all four text fields.
     */
    void hidetly(){
        mfirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Setting the error text to empty and then disabling the error makes the message
                // and its reserved space disappear on the first keystroke.
                tl_first.setError("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tl_first.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mlast.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tl_last.setError("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tl_last.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mcontact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tl_contact.setError("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tl_contact.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mcomment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tl_comment.setError("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tl_comment.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
