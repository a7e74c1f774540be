// Stand-in for the install-attribution SDK that App starts; the SDK is unidentified, so init
// records nothing.
package unnamed;

import android.content.Context;

public final class AttributionTracker {
    public static void init(Context context) {
    }
}
