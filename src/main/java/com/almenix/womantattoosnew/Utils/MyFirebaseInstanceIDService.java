/*
 * Firebase calls onTokenRefresh when the instance ID token changes. The new token is read, and
 * only whether one arrived is logged, never its value.
 */
package com.almenix.womantattoosnew.Utils;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e("MyFirebaseIIDService", "Refreshed token: " + (refreshedToken != null ? "received" : "null"));

    }
}
