/*
 * Callback through which an interstitial adapter reports that no ad arrived, along with an error
 * code.
 */
package unnamed;

@Deprecated
public interface InterstitialListener {
    void onFailedToReceiveAd(InterstitialMediationAdapter<?, ?> adapter, AdRequestEnums.ErrorCode errorCode);
}
