// Stand-in for Firebase's FirebaseInstanceIdService (no registry serves it here): a plain Service the
// app's token service extends.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
