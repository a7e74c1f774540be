/*
 * Wraps an ad-network AdSize as a value object, with named preset sizes. Width, height, equality,
 * hash code and text form all come straight from the wrapped AdSize.
 */
package unnamed;

import com.google.android.gms.ads.AdSize;

@Deprecated
public final class AdSizeWrapper {
    public static final AdSizeWrapper BANNER = new AdSizeWrapper(-1, -2, "mb");
    public static final AdSizeWrapper LARGE_BANNER = new AdSizeWrapper(320, 50, "mb");
    public static final AdSizeWrapper MEDIUM_RECTANGLE = new AdSizeWrapper(300, 250, "as");
    public static final AdSizeWrapper FULL_BANNER = new AdSizeWrapper(468, 60, "as");
    public static final AdSizeWrapper LEADERBOARD = new AdSizeWrapper(728, 90, "as");
    public static final AdSizeWrapper WIDE_SKYSCRAPER = new AdSizeWrapper(160, 600, "as");
    private final AdSize adSize;

    /**
     * The type string is accepted but discarded; only width and height reach the AdSize.
     */
    private AdSizeWrapper(int width, int height, String type) {
        this(new AdSize(width, height));
    }

    public AdSizeWrapper(AdSize adSize) {
        this.adSize = adSize;
    }

    public int getWidth() {
        return this.adSize.getWidth();
    }

    public int getHeight() {
        return this.adSize.getHeight();
    }

    @Override
    public boolean equals(Object object) {
        boolean result;
        if(!(object instanceof AdSizeWrapper)) {
            result = false;
        } else {
            AdSizeWrapper other = (AdSizeWrapper)object;
            // Two wrappers are equal whenever their AdSize values are equal, even when they were
            // built separately, and hashCode below stays consistent with this.
            result = this.adSize.equals(other.adSize);
        }

        return result;
    }

    @Override
    public int hashCode() {
        return this.adSize.hashCode();
    }

    @Override
    public String toString() {
        return this.adSize.toString();
    }
}
