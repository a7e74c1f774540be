// Stand-in for the Tapjoy SDK: connects at once and hands out placements; keeps the started
// activity that placement content shows over. Events are posted to the main looper.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public final class Tapjoy {
    private static boolean connected;
    private static String userId;
    static Activity activity;

    /**
     * Always succeeds and ignores context, key and flags, whereas Tapjoy can report
     * onConnectFailure.
     */
    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, final TJConnectListener listener) {
        connected = true;
        new Handler(Looper.getMainLooper()).post(listener::onConnectSuccess);
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setUserID(String id) {
        userId = id;
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }

    public static void onActivityStart(Activity startedActivity) {
        activity = startedActivity;
    }

    public static void onActivityStop(Activity stoppedActivity) {
        if (activity == stoppedActivity) {
            activity = null;
        }
    }
}
