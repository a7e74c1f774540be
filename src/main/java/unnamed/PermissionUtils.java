/*
 * Asks at runtime for READ_PHONE_STATE, which TelephonyManager.getDeviceId needs. The request
 * carries code 200, and the answer arrives later in the activity's onRequestPermissionsResult.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    public static final int REQUEST_CODE = 200;

    /**
     * Returns false when READ_PHONE_STATE is granted; otherwise asks for it and returns true.
     */
    public static boolean requestIfMissing(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        requestPermissions(activity);
        return true;
    }

    public static void requestPermissions(Activity activity) {
        // The request is asynchronous, so a true result from requestIfMissing only means the
        // permission was asked for, not that it was granted.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE);
    }
}
