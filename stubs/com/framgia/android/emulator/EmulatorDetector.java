// Stand-in for the android-emulator-detector library: checks the android.os.Build markers of
// emulators and, when asked, the telephony operator; the result is posted to the main looper.
package com.framgia.android.emulator;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

public final class EmulatorDetector {
    private static final String TAG = "EmulatorDetector";
    private final Context context;
    private boolean debug;
    private boolean checkTelephony;

    public interface OnEmulatorDetectorListener {
        void onResult(boolean isEmulator);
    }

    private EmulatorDetector(Context context) {
        this.context = context;
    }

    public static EmulatorDetector with(Context context) {
        return new EmulatorDetector(context);
    }

    public EmulatorDetector setDebug(boolean isDebug) {
        debug = isDebug;
        return this;
    }

    public EmulatorDetector setCheckTelephony(boolean telephony) {
        checkTelephony = telephony;
        return this;
    }

    /**
     * Checks run on the main looper and the result comes back there, whereas the library runs its
     * detection on a new background thread and calls the listener from that thread.
     */
    public void detect(final OnEmulatorDetectorListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(checkBuild() || (checkTelephony && checkOperator())));
    }

    private boolean checkBuild() {
        boolean result = Build.FINGERPRINT.startsWith("generic")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.equals("sdk")
                || Build.PRODUCT.equals("google_sdk")
                || Build.PRODUCT.startsWith("sdk_gphone")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
        log("Build markers: " + result);
        return result;
    }

    private boolean checkOperator() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        boolean result = "android".equalsIgnoreCase(manager.getNetworkOperatorName());
        log("Operator name: " + result);
        return result;
    }

    private void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
