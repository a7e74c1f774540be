/*
 * A mediation adapter that requests an interstitial ad for an activity and shows it later when
 * asked.
 */
package unnamed;

import android.app.Activity;

@Deprecated
public interface InterstitialMediationAdapter<ADDITIONAL_PARAMETERS extends MediationExtras, SERVER_PARAMETERS extends MediationServerParameters> extends MediationAdapter<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS> {
    void requestInterstitialAd(InterstitialListener interstitialListener, Activity activity, SERVER_PARAMETERS server_parameters, AdRequestConfig adRequestConfig, ADDITIONAL_PARAMETERS additional_parameters);

    /**
     * Meant to be called after requestInterstitialAd has loaded an ad.
     */
    void showInterstitial();
}
