// Stand-in for Chartboost's CBError: the reasons an impression fails.
package com.chartboost.sdk.Model;

public final class CBError {
    public enum CBImpressionError {
        NO_AD_FOUND, NO_HOST_ACTIVITY
    }
}
