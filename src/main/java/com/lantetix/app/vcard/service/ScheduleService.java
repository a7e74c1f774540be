/*
 * Started service that only logs each start request and asks the system to recreate it after it is
 * killed. Binding returns an empty binder with no methods.
 */
package com.lantetix.app.vcard.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

/**
 * ScheduleService class which run on background.
 */
public class ScheduleService extends Service {

    private final IBinder binder = new ScheduleBinder();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("ScheduleService", "Received start id " + startId + ": " + intent);
        // A recreated service may be started with a null intent, which the log above prints as
        // "null".
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class ScheduleBinder extends Binder {

    }
}
