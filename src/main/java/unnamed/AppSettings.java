/*
 * A read-only settings holder filled by reflection-based parsing. Int fields stay 0 when the
 * parsed data lacks them.
 */
package unnamed;

public class AppSettings {
    private int countryCheck;
    private String countryBlockMessage;
    private String version;
    /**
     * This field starts non-null, so parsed data without this key leaves it set rather than null.
     */
    private String blockedPackages = "";
    private int status;
    private String message;

    public int getCountryCheck() {
        return countryCheck;
    }

    public String getCountryBlockMessage() {
        return countryBlockMessage;
    }

    public String getVersion() {
        return version;
    }

    public String getBlockedPackages() {
        return blockedPackages;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
