// Stand-in for Chartboost's ChartboostDelegate: overridable rewarded-video events.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public abstract class ChartboostDelegate {
    public void didCacheRewardedVideo(String location) {
    }

    public void didCloseRewardedVideo(String location) {
    }

    public void didCompleteRewardedVideo(String location, int reward) {
    }

    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
    }
}
