/*
 * Holds fixed values for requests: the platform label, the device model read once when the class
 * loads, and two offer tags.
 */
package unnamed;

import android.os.Build;

public class Constants {
    public static final String CLIENT_TYPE = "Android";
    public static final String MODEL = Build.MODEL;
    // The last two arguments of postInstall: who placed the offer and where it was shown.
    public static final String PARTNER = "vcard";
    public static final String CAMPAIGN = "install_task";
}
