/*
 * Reads device identifiers and builds time-based tokens for requests; every method is static and
 * keeps no state between calls.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceUtils {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getImei(Context context) {
        try {
            // TelephonyManager.getDeviceId needs READ_PHONE_STATE; without it the
            // SecurityException is caught and an empty string comes back instead.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The request time in seconds.
     */
    public static String getSecurityToken() {
        // Whole seconds since the epoch, with the remainder dropped: 1500999 ms gives "1500".
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    /**
     * A hash of the device build, followed by the request time when withTime is set.
     */
    public static String getSecondaryToken(boolean withTime) {
        // The same manufacturer, model and release always give the same text because
        // String.hashCode is deterministic; a negative hash prints as eight hex digits in two's
        // complement.
        String device = Integer.toHexString((Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE).hashCode());
        return withTime ? device + "-" + getSecurityToken() : device;
    }
}
