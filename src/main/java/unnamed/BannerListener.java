/*
 * Callback through which a banner adapter reports that no ad arrived, along with an error code.
 */
package unnamed;

@Deprecated
public interface BannerListener {
    void onFailedToReceiveAd(BannerMediationAdapter<?, ?> adapter, AdRequestEnums.ErrorCode errorCode);
}
