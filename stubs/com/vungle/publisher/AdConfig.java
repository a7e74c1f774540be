// Stand-in for Vungle's AdConfig: playback options of one ad.
package com.vungle.publisher;

/**
 * These options are stored, but nothing reads them.
 */
public class AdConfig {
    private boolean immersiveMode;
    private boolean backButtonImmediatelyEnabled;

    public void setImmersiveMode(boolean immersiveMode) {
        this.immersiveMode = immersiveMode;
    }

    public void setBackButtonImmediatelyEnabled(boolean backButtonImmediatelyEnabled) {
        this.backButtonImmediatelyEnabled = backButtonImmediatelyEnabled;
    }
}
