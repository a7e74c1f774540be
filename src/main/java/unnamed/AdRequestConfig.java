/*
 * Holds the targeting inputs of an ad request (birthday, gender, keywords, a testing flag and a
 * location), all fixed once the constructor runs.
 */
package unnamed;

import android.location.Location;

import java.util.Date;
import java.util.Set;

@Deprecated
public class AdRequestConfig {
    private final Date birthday;
    private final AdRequestEnums.Gender gender;
    private final Set<String> keywords;
    private final boolean testing;
    private final Location location;

    public AdRequestConfig(Date birthday, AdRequestEnums.Gender gender, Set<String> keywords, boolean testing, Location location) {
        this.birthday = birthday;
        this.gender = gender;
        // Stores the caller's set reference itself, so later changes to that set stay visible
        // through this object.
        this.keywords = keywords;
        this.testing = testing;
        this.location = location;
    }
}
