/*
 * Static, mutable holders for device values; each field starts as an empty string until it is
 * assigned.
 */
package unnamed;

/**
 * Device values read once at start by WelcomeActivity and sent with later requests.
 */
public class DeviceInfo {
    public static String deviceId = "";
    public static String model = "";
    public static String imei = "";
}
