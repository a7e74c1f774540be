/*
 * Forwards each incoming push message's data payload to in-process listeners. It does this by
 * copying three keys into a local broadcast. Only the data map is read; any notification part of
 * the message is ignored.
 */
package com.lantetix.app.vcard.service;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives push messages and passes name, title and message on as the local "pushNotification"
 * broadcast, which MainActivity handles.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The data map holds only custom key/value pairs. A key the sender left out comes back
        // null, and it is then put into the intent as a null extra.
        Map<String, String> data = remoteMessage.getData();
        Intent pushNotification = new Intent("pushNotification");
        pushNotification.putExtra("name", data.get("name"));
        pushNotification.putExtra("title", data.get("title"));
        pushNotification.putExtra("message", data.get("message"));
        // A local broadcast never leaves the app, and only receivers registered with
        // LocalBroadcastManager for the "pushNotification" action get it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }
}
