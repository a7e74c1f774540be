// Stand-in for the ad-request enums of the mediation SDK used by the unreferenced Ad*, Banner*,
// Interstitial* and Mediation* classes.
package unnamed;

public final class AdRequestEnums {
    public enum Gender {
        UNKNOWN, MALE, FEMALE
    }

    public enum ErrorCode {
        INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
    }
}
