/*
 * Gson model of an IP lookup reply that keeps only the country code.
 */
package unnamed;

public class IpInfo {
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }
}
