/*
 * On each token refresh, reads the new Firebase instance-ID token, saves it under "regId" in the
 * private "ah_firebase" preferences, passes it to sendRegistrationToServer, and announces it
 * in-process through a "registrationComplete" broadcast with a "token" extra.
 */
package com.lantetix.app.vcard.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import android.support.v4.content.LocalBroadcastManager;

/**
 * Firebase registration service class.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        saveRegistrationId(refreshedToken);
        sendRegistrationToServer(refreshedToken);

        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", refreshedToken);
        // LocalBroadcastManager delivers only to receivers inside this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private void sendRegistrationToServer(String token) {
        Log.e(TAG, "sendRegistrationToServer");
    }

    private void saveRegistrationId(String regId) {
        final SharedPreferences prefs = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("regId", regId);
        // commit writes synchronously, so the saved id is stored before the local broadcast is
        // sent.
        editor.commit();
    }
}
