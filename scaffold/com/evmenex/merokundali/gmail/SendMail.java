// Temporary skeleton: replaced by the real class, then deleted.
package com.evmenex.merokundali.gmail;

import android.content.Context;
import android.os.AsyncTask;

public class SendMail extends AsyncTask<Void, Void, Void> {

    public SendMail(Context context, String email, String subject, String message) {
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }
}
