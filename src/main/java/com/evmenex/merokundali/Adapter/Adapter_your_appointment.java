/*
 * Shows a signed-in user's appointments as list rows and runs the server calls that cancel or
 * remove them. getView fills each row from an AppointmentInfo and picks a label, a colour and an
 * action button from the status code. Confirming an action stores the row's id in apoinID, shows
 * the one shared progress dialog and starts GetAllOrder (cancel) or Remove (remove). On a server
 * STATUS_CODE of "0", either task sets message and starts getappoint, which reloads the list for
 * UID and passes it to setDataSet. The list redraws, and the dialog is closed by whichever task
 * ends the chain.
 */
package com.evmenex.merokundali.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Appointment.Activity_appointment_detail;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.AppointmentInfo;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.Function;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Adapter_your_appointment extends BaseAdapter {
    /**
     * One dialog serves every action. The click handler shows it, and whichever task finishes the
     * chain dismisses it, so a second action while one is running reuses the same dialog.
     */
    ProgressDialog progressDialog;
    /**
     * Holds one id at a time. Each confirmed action writes it on the UI thread just before its
     * task starts, and that task reads it in doInBackground as the "qnID" property.
     */
    String apoinID = "";
    /**
     * Toast text for getappoint's success path. GetAllOrder or Remove sets it just before
     * chaining, so it stays empty until the first successful action.
     */
    String message = "";
    /**
     * The constructor swaps this initial list for the caller's list by reference. Removals in the
     * click handlers and the copies made by setDataSet therefore also change the list the caller
     * passed in.
     */
    private ArrayList<AppointmentInfo> appointments = new ArrayList<AppointmentInfo>();
    /**
     * Buffer for the rows parsed by getappoint. It is a different list from appointments, which
     * setDataSet needs because it clears the target before copying.
     */
    private ArrayList<AppointmentInfo> templist = new ArrayList<AppointmentInfo>();
    /**
     * Used for dialogs, toasts, colour lookups and starting the detail screen.
     */
    Context mcontext;
    /**
     * Read once in the constructor and sent by getappoint as "userid". It is "" when the
     * preferences hold no "userID".
     */
    String UID = "";
    private LayoutInflater mInflater;

    public Adapter_your_appointment(Context context, ArrayList<AppointmentInfo> appointments) {
        this.appointments = appointments;
        mcontext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The "user_profile" preferences are read only here, so a later change to the stored user
        // is not seen by this adapter.
        SharedPreferences pref = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        UID = pref.getString("userID", "");
        // Created once and reused. Each action's click handler reapplies its window background and
        // custom layout after show().
        progressDialog = new ProgressDialog(context);

    }

    public void setDataSet(ArrayList<AppointmentInfo> allDataSet) {
        // Do not replace the data if the new list is empty
        if (allDataSet.size() > 0) {
            // Clearing first means allDataSet must not be appointments itself, or both would be
            // emptied before the copy.
            appointments.clear();
            appointments.addAll(allDataSet);
            // Makes the list call getCount and getView again, so the rows show the copied data.
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return appointments.size();
    }

    @Override
    public Object getItem(int position) {
        return appointments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift when a row is removed. For example, after
        // removing row 1 of 3, the former row 2 reports id 1.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder mViewHolder;
        // Row recycling: the child views are looked up only when a new row is inflated. The
        // ViewHolder stored with setTag spares recycled rows the findViewById calls.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            // Inflated with a null parent, so the layout is not attached to the list here; the
            // list attaches the returned row itself.
            convertView = mInflater.inflate(R.layout.layout_item_qn_list, null);
            mViewHolder.name = convertView.findViewById(R.id.tv_p_name);
            mViewHolder.qn = convertView.findViewById(R.id.tv_p_qn);
            mViewHolder.status = convertView.findViewById(R.id.tv_p_status);
            mViewHolder.View = convertView.findViewById(R.id.tv_view);
            mViewHolder.ly = convertView.findViewById(R.id.lyy);
            mViewHolder.Cancel = convertView.findViewById(R.id.tv_btn_cancel);
            mViewHolder.date = convertView.findViewById(R.id.tv_ask_date);

            convertView.setTag(mViewHolder);
        } else
            mViewHolder = (ViewHolder) convertView.getTag();

        // Only the first name is shown in the row; the last name and contact are passed only to
        // the detail screen.
        mViewHolder.name.setText("Name : " + appointments.get(position).getFirst());
        mViewHolder.qn.setText("Service : " + appointments.get(position).getService());
        // The raw date goes through Function.getFormattedDateOf. When the server sent an empty
        // date, getappoint stored "-" and that value is passed in.
        mViewHolder.date.setText("Applied Date : " + Function.getFormattedDateOf(appointments.get(position).getDate()));

        // Recycled rows may have Cancel hidden from a Confirmed one, so it is shown again first.
        mViewHolder.Cancel.setVisibility(View.VISIBLE);
        // Status strings come from the server. "-" (an empty value) or any other code is shown as
        // given, with no action.
        if (appointments.get(position).getStatus().equals("0")) {
            // Status "0" is the only one that offers Cancel. "2", "-2" and "-1" offer Remove
            // instead, and "1" or any other value hides the button.
            mViewHolder.status.setText("In Review");
            mViewHolder.status.setTextColor(mcontext.getResources().getColor(R.color.sd));
            mViewHolder.Cancel.setText("Cancel");
            // A new listener is set on every bind. This replaces whatever listener a recycled row
            // carried from its earlier position, and it captures the current position for the
            // dialog below.
            mViewHolder.Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                    builder.setMessage("Are you sure want to cancel appointment ?");
                    builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The network is checked when "yes" is pressed, not when the row was
                            // drawn. With no connection, only a toast appears and nothing is sent.
                            if (CheckNetwork.isConnected(mcontext)) {
                                // The row stays in the list here. The label changes only when
                                // getappoint's reload brings back the server's new status.
                                apoinID = appointments.get(position).getApoinID();
                                progressDialog.show();
                                // The background and custom layout are applied after show(),
                                // replacing the dialog's default progress content with
                                // custom_progressdialog.
                                progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                                progressDialog.setContentView(R.layout.custom_progressdialog);
                                // The back key can hide the dialog, but the task keeps running and
                                // its later dismiss() calls still happen.
                                progressDialog.setCancelable(true);
                                // Starts the cancel request, which sends Status "-1" for apoinID.
                                new GetAllOrder().execute();
                            } else
                                Toast.makeText(mcontext, "No Internet Connection !!", Toast.LENGTH_SHORT).show();

                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });

        } else if (appointments.get(position).getStatus().equals("1")) {
            mViewHolder.status.setText("Confirmed");
            // The Cancel view is hidden rather than cleared, so the listener from an earlier bind
            // may remain attached to the gone view.
            mViewHolder.Cancel.setVisibility(View.GONE);
            mViewHolder.status.setTextColor(mcontext.getResources().getColor(R.color.sd));

        } else if (appointments.get(position).getStatus().equals("2")) {
            // A completed appointment gets green text; both cancelled states below use red.
            mViewHolder.status.setTextColor(mcontext.getResources().getColor(android.R.color.holo_green_dark));
            mViewHolder.status.setText("Successfull");
            mViewHolder.Cancel.setText("Remove");
            mViewHolder.Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                    builder.setMessage("Are you sure want to remove appointment ?");
                    builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (CheckNetwork.isConnected(mcontext)) {
                                // The id must be read before remove(position). Otherwise position
                                // would point to the following row, and that row's id would be
                                // sent.
                                apoinID = appointments.get(position).getApoinID();
                                // The row leaves the list before the request finishes. For
                                // example, removing position 2 of 5 leaves 4 rows on screen at
                                // once, and getappoint later replaces them with the server's list
                                // if the call succeeds.
                                appointments.remove(position);
                                progressDialog.show();
                                progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                                progressDialog.setContentView(R.layout.custom_progressdialog);
                                progressDialog.setCancelable(true);
                                // Sends Status "-3", a code getView has no label for.
                                new Remove().execute();
                                notifyDataSetChanged();
                            } else
                                Toast.makeText(mcontext, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });
        } else if (appointments.get(position).getStatus().equals("-2")) {
            mViewHolder.status.setText("Cancelled by Admin");
            mViewHolder.status.setTextColor(mcontext.getResources().getColor(android.R.color.holo_red_dark));
            mViewHolder.Cancel.setText("Remove");
            mViewHolder.Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                    builder.setMessage("Are you sure want to remove appointment ?");
                    builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (CheckNetwork.isConnected(mcontext)) {
                                // Same order as the "2" case: read the id, drop the row, then send
                                // Status "-3".
                                apoinID = appointments.get(position).getApoinID();
                                appointments.remove(position);
                                progressDialog.show();
                                progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                                progressDialog.setContentView(R.layout.custom_progressdialog);
                                progressDialog.setCancelable(true);
                                new Remove().execute();
                                notifyDataSetChanged();
                            } else
                                Toast.makeText(mcontext, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });
        } else if (appointments.get(position).getStatus().equals("-1")) {
            mViewHolder.status.setText("Cancelled by User");
            mViewHolder.Cancel.setText("Remove");
            mViewHolder.status.setTextColor(mcontext.getResources().getColor(android.R.color.holo_red_dark));
            mViewHolder.Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                    builder.setMessage("Are you sure want to remove appointment ?");
                    builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (CheckNetwork.isConnected(mcontext)) {
                                // Same remove flow as the other cancelled state. Only the label
                                // text differs, "Cancelled by User".
                                apoinID = appointments.get(position).getApoinID();
                                appointments.remove(position);
                                progressDialog.show();
                                progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                                progressDialog.setContentView(R.layout.custom_progressdialog);
                                progressDialog.setCancelable(true);
                                new Remove().execute();
                                notifyDataSetChanged();
                            } else
                                Toast.makeText(mcontext, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });
        } else {
            // Any other status text, including "-", is shown as the label with no button.
            mViewHolder.status.setText(appointments.get(position).getStatus());
            mViewHolder.status.setTextColor(mcontext.getResources().getColor(R.color.sd));
            mViewHolder.Cancel.setVisibility(View.GONE);
        }

        // Opens the detail screen only when a connection is present, passing the row's fields as
        // string extras.
        mViewHolder.View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckNetwork.isConnected(mcontext)) {
                    Intent intent = new Intent(mcontext, Activity_appointment_detail.class);
                    intent.putExtra("apid", appointments.get(position).getApoinID());
                    intent.putExtra("first", appointments.get(position).getFirst());
                    intent.putExtra("last", appointments.get(position).getLast());
                    intent.putExtra("service", appointments.get(position).getService());
                    intent.putExtra("contact", appointments.get(position).getContact());
                    intent.putExtra("status", appointments.get(position).getStatus());
                    // The detail screen receives the date already formatted, unlike the raw value
                    // stored in AppointmentInfo.
                    intent.putExtra("date", Function.getFormattedDateOf(appointments.get(position).getDate()));
                    mcontext.startActivity(intent);
                } else
                    Toast.makeText(mcontext, "No Internet Connection !!", Toast.LENGTH_SHORT).show();


            }
        });
        return convertView;
    }

    /**
     * Static so it keeps no reference to the adapter. View and Cancel are TextViews that getView
     * uses as buttons.
     */
    private static class ViewHolder {
        TextView name, qn, status, View, Cancel, date;
        LinearLayout ly;
    }

    /**
     * Cancels the appointment in apoinID by sending Status "-1". On STATUS_CODE "0" it chains
     * getappoint and leaves the dialog up; getappoint dismisses it after the reload. On any other
     * outcome the dialog is dismissed here.
     */
    public class GetAllOrder extends AsyncTask<String, Void, SoapObject> {
        private static final String NAMESPACE = "WebServices";
        HttpTransportSE androidHttpTransport;
        private final String URL = AppUrl.main_url;
        private final String SOAP_ACTION_Authentication = "WebServices/cancelAppointment";
        private final String METHOD_NAME_Authentication = "cancelAppointment";

        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            // The service takes the appointment id under the key "qnID".
            request.addProperty("qnID", apoinID);
            // "-1" is the status getView later labels "Cancelled by User" after the reload.
            request.addProperty("Status", "-1");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Makes ksoap2 encode the request in the form .NET web services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            // ksoap2 then keeps the raw request and response text on the transport object.
            androidHttpTransport.debug = true;
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                // The cast is inside the try. A network error, a SOAP fault or a response that is
                // not a SoapObject all end up returning null.
                return (SoapObject) envelope.getResponse();

            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(SoapObject resultString) {
            super.onPostExecute(resultString);
            try {
                if (resultString != null) {
                    // The first child of the response holds STATUS_CODE and MESSAGE. A response
                    // without it throws, and the catch below handles that.
                    SoapObject propertyList = (SoapObject) resultString.getProperty(0);
                    String responcode = propertyList.getProperty("STATUS_CODE").toString();
                    if (responcode.equals("0")) {
                        message = "Appointment cancelled successfully.";
                        // Success does not dismiss the dialog here; getappoint does that after
                        // reloading the list.
                        new getappoint().execute();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(mcontext, propertyList.getProperty("MESSAGE")
                                .toString(), Toast.LENGTH_SHORT).show();
                    }

                }else
                {
                    // A null result closes the dialog with no toast, so a failed request shows no
                    // message.
                    progressDialog.dismiss();
                }

            } catch (Exception e) {
                // Handles a response missing the expected properties: the dialog closes and the
                // exception message is shown as a toast.
                progressDialog.dismiss();
                Toast.makeText(mcontext, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Removes the appointment in apoinID by sending the same SOAP method as GetAllOrder with
     * Status "-3". Its result handling matches GetAllOrder: on STATUS_CODE "0" it chains
     * getappoint, and otherwise it dismisses the dialog here.
     */
    public class Remove extends AsyncTask<String, Void, SoapObject> {
        private static final String NAMESPACE = "WebServices";
        HttpTransportSE androidHttpTransport;
        private final String URL = AppUrl.main_url;
        private final String SOAP_ACTION_Authentication = "WebServices/cancelAppointment";
        private final String METHOD_NAME_Authentication = "cancelAppointment";


        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            request.addProperty("qnID", apoinID);
            request.addProperty("Status", "-3");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;

            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                // As in GetAllOrder, any exception, including a failed cast, becomes a null
                // result.
                return (SoapObject) envelope.getResponse();

            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(SoapObject resultString) {
            super.onPostExecute(resultString);
            try {
                if (resultString != null) {
                    SoapObject propertyList = (SoapObject) resultString.getProperty(0);
                    String responcode = propertyList.getProperty("STATUS_CODE").toString();
                    if (responcode.equals("0")) {
                        // getappoint shows this after the reload succeeds.
                        message = "Appointment removed successfully.";

                        new getappoint().execute();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(mcontext, propertyList.getProperty("MESSAGE")
                                .toString(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // The row was already dropped from the list before the request, and this path
                    // does not put it back.
                    progressDialog.dismiss();
                }

            } catch (Exception e) {
                progressDialog.dismiss();
                Toast.makeText(mcontext, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches every appointment for UID and, on STATUS_CODE "0", rebuilds templist from the
     * response and hands it to setDataSet. Every path through onPostExecute dismisses the shared
     * dialog.
     */
    public class getappoint extends AsyncTask<String, Void, SoapObject> {
        private static final String NAMESPACE = "WebServices";
        HttpTransportSE androidHttpTransport;
        private final String URL = AppUrl.main_url;
        private final String SOAP_ACTION_Authentication = "WebServices/getAppointmentInfo";
        private final String METHOD_NAME_Authentication = "getAppointmentInfo";


        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            // UID is "" if the preferences had no user, and the request is still sent.
            request.addProperty("userid", UID);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;

            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                return (SoapObject) envelope.getResponse();

            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(SoapObject resultString) {
            super.onPostExecute(resultString);
            try {
                // Logs the whole response, or "null" when the call failed.
                Log.i("whatisresponse", String.valueOf(resultString));
                if (resultString != null) {
                    SoapObject propertyList = (SoapObject) resultString.getProperty(0);
                    String responcode = propertyList.getProperty("STATUS_CODE").toString();
                    if (responcode.equals("0")) {
                        // The second child of the response holds the appointment list, one child
                        // SoapObject per appointment.
                        SoapObject soapObjectList = (SoapObject) resultString
                                .getProperty(1);
                        // Clearing first keeps rows from an earlier reload out of this one.
                        templist.clear();
                        for (int i = 0; i < soapObjectList.getPropertyCount(); i++) {
                            AppointmentInfo appointmentInfo;

                            // Each field is read by name. A missing field throws, which skips to
                            // the catch, dismisses the dialog and leaves the shown list unchanged.
                            SoapObject newPropertyList = (SoapObject) soapObjectList.getProperty(i);

                            // Empty SOAP values come back as "anyType{}"
                            String apid = newPropertyList.getProperty("apoinID").toString().equals("anyType{}")
                                    ? "-" : newPropertyList.getProperty("apoinID").toString();

                            String first = newPropertyList.getProperty("first").toString().equals("anyType{}")
                                    ? "-" : newPropertyList.getProperty("first").toString();

                            String last = newPropertyList.getProperty("last").toString().equals("anyType{}")
                                    ? "-" : newPropertyList.getProperty("last").toString();

                            String service = newPropertyList.getProperty("service").toString().equals("anyType{}")
                                    ? "-" : newPropertyList.getProperty("service").toString();

                            String contact = newPropertyList.getProperty("contact").toString().equals("anyType{}")
                                    ? "-" : newPropertyList.getProperty("contact").toString();

                            // An empty status becomes "-", which getView shows as given.
                            String status = newPropertyList.getProperty("status").toString().equals("anyType{}")
                                    ? "-" : newPropertyList.getProperty("status").toString();

                            String date = newPropertyList.getProperty("date").toString().equals("anyType{}")
                                    ? "-" : newPropertyList.getProperty("date").toString();

                            // Each field falls back to "-" on its own, so one empty field does not
                            // drop the row.
                            appointmentInfo = new AppointmentInfo();

                            appointmentInfo.setApoinID(apid);
                            appointmentInfo.setFirst(first);
                            appointmentInfo.setLast(last);
                            appointmentInfo.setContact(contact);
                            appointmentInfo.setDate(date);
                            appointmentInfo.setStatus(status);
                            appointmentInfo.setService(service);


                            templist.add(appointmentInfo);
                        }
                        // The rows are copied into appointments, so templist can be reused on the
                        // next reload. If the server returns no items, the old rows stay.
                        setDataSet(templist);
                        // The dialog closes only after setDataSet, so the new rows are in place
                        // when it disappears.
                        progressDialog.dismiss();
                        // message holds the text set by whichever task chained this reload.
                        Toast.makeText(mcontext, message, Toast.LENGTH_SHORT).show();

                    } else if (propertyList.getProperty("MESSAGE").toString().equals("No data found.")) {

                        // Both branches only dismiss, so no toast appears and setDataSet is not
                        // called. For example, if removing the last appointment brings back "No
                        // data found.", the list stays as it was after the local remove, which is
                        // then empty.
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                    }

                } else {
                    progressDialog.dismiss();
                }

            } catch (Exception e) {
                // A parse failure closes the dialog silently and leaves the list as it was.
                progressDialog.dismiss();
            }
        }
    }
}
