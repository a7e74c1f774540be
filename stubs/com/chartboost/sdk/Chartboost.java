// Stand-in for the Chartboost SDK: caching a location makes a rewarded video ready; showing it
// needs a resumed host activity and ends in a completed view. Events are posted to the main looper.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static final int REWARD = 1;
    private static final Set<String> cached = new HashSet<>();
    private static ChartboostDelegate delegate;
    private static Activity host;
    private static boolean adOnScreen;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        host = activity;
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void onCreate(Activity activity) {
        host = activity;
    }

    public static void onStart(Activity activity) {
        host = activity;
    }

    public static void onResume(Activity activity) {
        host = activity;
    }

    public static void onPause(Activity activity) {
        leave(activity);
    }

    public static void onStop(Activity activity) {
        leave(activity);
    }

    public static void onDestroy(Activity activity) {
        leave(activity);
    }

    public static boolean onBackPressed() {
        return adOnScreen;
    }

    /**
     * Caching always succeeds on the next main-looper turn with no network fetch, unlike the
     * Chartboost SDK, where caching can fail.
     */
    public static void cacheRewardedVideo(final String location) {
        cached.add(location);
        post(() -> delegate.didCacheRewardedVideo(location));
    }

    public static void showRewardedVideo(final String location) {
        if (host == null || !cached.remove(location)) {
            final CBError.CBImpressionError error = host == null
                    ? CBError.CBImpressionError.NO_HOST_ACTIVITY : CBError.CBImpressionError.NO_AD_FOUND;
            post(() -> delegate.didFailToLoadRewardedVideo(location, error));
            return;
        }
        adOnScreen = true;
        post(() -> {
            delegate.didCompleteRewardedVideo(location, REWARD);
            adOnScreen = false;
            delegate.didCloseRewardedVideo(location);
        });
    }

    private static void leave(Activity activity) {
        if (host == activity) {
            host = null;
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
