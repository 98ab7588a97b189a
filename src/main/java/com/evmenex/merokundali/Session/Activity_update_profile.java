/*
 * Lets a signed-in user edit their profile and send it to a SOAP service. onCreate fills the form
 * from the "user_profile" preferences through populate, asks for camera and storage permissions,
 * and wires up the image picker, the submit button and the watchers that clear errors. A picked
 * image is decoded in onActivityResult into bitmap and sets yn to "Y", which makes updateapi
 * attach it as a Base64 JPEG. updateapi sends the fields in the background. On a zero status code
 * it writes the returned profile back to the same preferences and calls populate again, so the
 * form shows the saved values.
 */
package com.evmenex.merokundali.Session;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Toast;

import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.R;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.Random;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_update_profile extends AppCompatActivity {
    ProgressDialog progressDialog;
    AutoCompleteTextView muser, cadress, mfull, cnumber,ccounty;
    TextInputLayout til_user,til_number;
    /**
     * populate fills name and username from preferences. username is the value sent as emphone,
     * not the current text of the muser field.
     */
    String name = "", username = "";
    /**
     * The file name sent as bperson. Every populate call rebuilds it with a fresh random suffix.
     */
    String picname = "";
    ImageView mimg;
    /**
     * Holds the last pick that decoded successfully. It is only read when yn is "Y".
     */
    Bitmap bitmap =null;
    String base64 = "";
    byte[] byte_arr = null;
    /**
     * Tells the server whether an image is attached. It stays "N" until a pick decodes, then stays
     * "Y" for every later update from this activity, since nothing sets it back.
     */
    String yn = "N";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_update_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Update Profile");
        toolbar.setNavigationIcon(R.drawable.wback);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        progressDialog = new ProgressDialog(Activity_update_profile.this);
        til_user=findViewById(R.id.sdasderew);
        muser = findViewById(R.id.email);
        mfull = findViewById(R.id.emaierwerl);
        mimg = findViewById(R.id.imageView);
        til_number=findViewById(R.id.til_num);
        cnumber=findViewById(R.id.et_cont_number);
        cadress=findViewById(R.id.et_cont_adress);
        ccounty=findViewById(R.id.et_cont_country);
        mfull.requestFocus();
        // Request codes 0 and 1 are kept apart from the picker's request
        // code 5, so a permission reply is never taken for a pick result.
        if (ContextCompat.checkSelfPermission(Activity_update_profile.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(Activity_update_profile.this, new String[]{Manifest.permission.CAMERA}, 0);
        }

        if (ContextCompat.checkSelfPermission(Activity_update_profile.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(Activity_update_profile.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }

        // Fills the fields and sets username and picname, which updateapi reads when it sends.
        populate();
        findViewById(R.id.sdsfdasd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens only while connected; otherwise a toast is shown instead. The
                // pick result arrives in onActivityResult under request code 5.
                if (CheckNetwork.isConnected(Activity_update_profile.this)) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 5);

                } else {
                    Toast.makeText(Activity_update_profile.this, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.email_sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: a username is required, then the number is optional but,
                // if given, must be exactly 10 characters. For example, "98123" is rejected and an
                // empty field passes. Only the length is checked, not whether the characters are
                // digits.
                if (muser.getText().toString().isEmpty()){
                    muser.requestFocus();
                    til_user.setError("Required");
                }else if(!cnumber.getText().toString().isEmpty() && cnumber.getText().toString().length()!=10){
                    til_number.setError("Number should be of 10 digit.");
                    cnumber.requestFocus();
                } else if (!muser.getText().toString().isEmpty()) {
                    // onPostExecute hides the progress view shown here on each of its paths.
                    if (CheckNetwork.isConnected(Activity_update_profile.this)) {
                        findViewById(R.id.progress).setVisibility(View.VISIBLE);
                        new updateapi().execute();
                    } else {
                        Toast.makeText(Activity_update_profile.this, "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Editing either field clears the error set by the submit checks, so the message goes away
        // as soon as the user types.
        muser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                til_user.setError("");
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                til_user.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        cnumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                til_number.setError("");
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                til_number.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Reads profile values with defaults: "-" for photo and fullname, empty for username, number
     * and address, and "Nepal" for country. Picasso loads the photo only when it is not "-", so a
     * missing photo leaves the image view as it is.
     */
    void populate() {
        final SharedPreferences pref = getSharedPreferences("user_profile", MODE_PRIVATE);
        String photos = pref.getString("photo", "-");
        name = pref.getString("fullname", "-");
        username = pref.getString("username", "");
        String cnumbers = pref.getString("cnumber", "");
        String cadresss = pref.getString("cadress", "");
        String ccountys = pref.getString("country", "Nepal");
        mfull.setText(name);
        muser.setText(username);
        cnumber.setText(cnumbers);
        cadress.setText(cadresss);
        ccounty.setText(ccountys);
        int max = 4999, min = 1;
        int range = max - min + 1;
        // range is 4999, so nextInt gives 0 to 4998 and random_no falls between 1 and 4999. A draw
        // of 36 with username "user1" gives picname "user1_37.jpg".
        int random_no = new Random().nextInt(range) + min;

        picname = username + "_" + String.valueOf(random_no) + ".jpg";
        if (!photos.equals("-"))
            Picasso.with(Activity_update_profile.this)
                    .load(photos).centerCrop().fit()
                    .into(mimg);

    }

    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent intent) {
        // Any other request code, a cancelled pick, a missing intent or an image with no readable
        // file path (as from a cloud or document provider) leaves the current image and yn unchanged.
        if (requestcode == 5 && resultcode == RESULT_OK && intent != null) {
            Uri selectimage = intent.getData();


            // Asks the media provider for the file path column of the picked URI.
            String[] filepath = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectimage, filepath, null, null, null);
            String picpath = null;
            if (cursor != null) {
                int idx = cursor.getColumnIndex(filepath[0]);
                // A missing column (idx -1) or an empty cursor leaves picpath null.
                if (idx != -1 && cursor.moveToFirst())
                    picpath = cursor.getString(idx);
                cursor.close();
            }

            // decodeFile gives null for a null path or an unreadable file.
            Bitmap picked = BitmapFactory.decodeFile(picpath);
            if (picked != null) {
                bitmap = picked;
                mimg.setImageBitmap(bitmap);
                yn="Y";
            }
        }
    }
    /**
     * Compresses to JPEG at quality 50 and Base64-encodes the bytes. Base64.DEFAULT inserts line
     * breaks, so the encoded string spans several lines.
     */
    String converttobase64(Bitmap bm){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);  //bm is the bitmap object
        byte[] byteArrayImage = baos.toByteArray();

        return Base64.encodeToString(byteArrayImage, Base64.DEFAULT);

    }


    /**
     * Sends the profile as the UpdateTest SOAP call in the background and applies the reply on the
     * UI thread. The reply is read as property 0, a status object holding STATUS_CODE and MESSAGE,
     * and property 1, a list of user records.
     */
    public class updateapi extends AsyncTask<String, Void, SoapObject> {
        private static final String NAMESPACE = "WebServices";
        private final String URL = AppUrl.main_url;
        private final String SOAP_ACTION_Authentication = "WebServices/UpdateTest";
        private final String METHOD_NAME_Authentication = "UpdateTest";
        HttpTransportSE androidHttpTransport;

        @Override
        protected SoapObject doInBackground(String... strings) {
            // Text fields are read when the task runs, so the request carries whatever the form
            // holds at that moment.
            final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            request.addProperty("yn", yn);
            request.addProperty("bname", mfull.getText().toString());
            request.addProperty("bperson", picname);
            request.addProperty("emphone", username);
            request.addProperty("cnumber", cnumber.getText().toString());
            request.addProperty("cadress", cadress.getText().toString());
            request.addProperty("country", ccounty.getText().toString());
            // The img property is added only after a successful pick; otherwise the server gets yn
            // "N" and no image.
            if(yn.equals("Y"))
            request.addProperty("img",converttobase64(bitmap));
            final SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet true makes ksoap2 serialise the request in the form a .NET-style service
            // expects.
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, soapEnvelope);
                return (SoapObject) soapEnvelope.getResponse();
            } catch (Exception exception) {
            }
            // A null result stands for any failed call. onPostExecute then hides the progress view
            // and shows "NULL".
            return null;
        }
        @Override
        protected void onPostExecute(SoapObject details) {
            Log.i("dsfsd", String.valueOf(details));
            super.onPostExecute(details);
            try {

                String fullname = "", photo = "", cnumber = "", cadress = "", country = "";
                if (details != null) {
                    final SoapObject status_obj = ((SoapObject) details.getProperty(0));
                    // Any status other than "0" counts as a failure: its MESSAGE is shown and the
                    // stored profile is left unchanged.
                    if(!status_obj.getProperty("STATUS_CODE").toString().equals("0")){
                        findViewById(R.id.progress).setVisibility(View.GONE);
                        Toast.makeText(Activity_update_profile.this, status_obj.getProperty("MESSAGE").toString(), Toast.LENGTH_SHORT).show();
                    }else {
                        progressDialog.dismiss();
                        Toast.makeText(Activity_update_profile.this, "Profile updated successfully.", Toast.LENGTH_SHORT).show();
                        SoapObject user_list = (SoapObject) details.getProperty(1);
                        // Each record overwrites the previous values, so the last record in the
                        // list wins. An empty list leaves all five values as empty strings.
                        for (int i = 0; i < user_list.getPropertyCount(); i++) {
                            SoapObject c = (SoapObject) user_list.getProperty(i);
                            // ksoap2 turns an empty element into "anyType{}". Such values are
                            // replaced with the same defaults populate uses: "-" for name and
                            // photo, empty for number and address, and "Nepal" for country.
                            fullname = c.getProperty("fullname").toString().equals("anyType{}") ? "-" : c.getProperty("fullname").toString();
                            photo = c.getProperty("photo").toString().equals("anyType{}") ? "-" : c.getProperty("photo").toString();
                            cnumber=c.getProperty("cnumber").toString().equals("anyType{}")? "":c.getProperty("cnumber").toString();
                            cadress=c.getProperty("cadress").toString().equals("anyType{}")? "":c.getProperty("cadress").toString();
                            country=c.getProperty("country").toString().equals("anyType{}")? "Nepal":c.getProperty("country").toString();
                        }
                        final SharedPreferences prefs = getSharedPreferences("user_profile", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("fullname", fullname);
                        editor.putString("photo", photo);
                        // Sets the onresumesession flag to true; this class never reads it.
                        editor.putBoolean("onresumesession", true);
                        editor.putString("cnumber",cnumber);
                        editor.putString("cadress",cadress);
                        editor.putString("country",country);
                        editor.apply();
                        // Re-reading from preferences refreshes the form and draws a new picname,
                        // so the next upload uses a different file name.
                        if (getApplicationContext() != null)
                            populate();
                        findViewById(R.id.progress).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.progress).setVisibility(View.GONE);
                    Toast.makeText(Activity_update_profile.this, "NULL", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                findViewById(R.id.progress).setVisibility(View.GONE);
                Toast.makeText(Activity_update_profile.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
