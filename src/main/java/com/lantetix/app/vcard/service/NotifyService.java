/*
 * Started service that posts a notification opening WelcomeActivity and then stops itself, but
 * only when the intent carries "com.lantetix.app.vcard.INTENT_NOTIFY" set to true. Without that
 * extra it only logs the request. Its binder exposes no methods.
 */
package com.lantetix.app.vcard.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.lantetix.app.vcard.R;
import com.lantetix.app.vcard.view.activity.WelcomeActivity;

import android.support.v4.app.NotificationCompat;

public class NotifyService extends Service {

    private NotificationManager notificationManager;

    private final IBinder binder = new NotifyBinder();

    @Override
    public void onCreate() {
        Log.i("NotifyService", "onCreate()");
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("LocalService", "Received start id " + startId + ": " + intent);
        boolean flag = intent.getBooleanExtra("com.lantetix.app.vcard.INTENT_NOTIFY", false);

        if(flag) {
            showNotification();
        }
        // The system does not recreate the service after killing it unless start requests are
        // pending, so onStartCommand does not run again with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class NotifyBinder extends Binder {

    }

    private void showNotification() {

        long when = System.currentTimeMillis();

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Intent intent = new Intent(this, WelcomeActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext());
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        // Removes the notification once the user taps it.
        mBuilder.setAutoCancel(true);
        mBuilder.setSound(alarmSound);
        mBuilder.setWhen(when);
        mBuilder.setContentTitle("Vcard - Vua thẻ cào");
        mBuilder.setContentText("Thả sức cào thẻ chỉ với 5-10 phút.");
        mBuilder.setContentIntent(pendingIntent);

        Notification notification = mBuilder.build();
        // A fixed id makes each new notification replace one still showing instead of stacking.
        int NOTIFICATION_ID = 123;
        notificationManager.notify(NOTIFICATION_ID, notification);
        // Stops the service once the notification is posted, since there is nothing left for it to
        // do.
        stopSelf();
    }
}
