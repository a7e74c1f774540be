/*
 * A mediation adapter that loads a banner for an activity, reporting failure through
 * BannerListener, and then supplies the view to display.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

@Deprecated
public interface BannerMediationAdapter<ADDITIONAL_PARAMETERS extends MediationExtras, SERVER_PARAMETERS extends MediationServerParameters> extends MediationAdapter<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS> {
    void requestBannerAd(BannerListener listener, Activity activity, SERVER_PARAMETERS serverParameters, AdSizeWrapper adSizeWrapper, AdRequestConfig adRequestConfig, ADDITIONAL_PARAMETERS additionalParameters);

    /**
     * Meant to be read after requestBannerAd has produced an ad.
     */
    View getBannerView();
}
