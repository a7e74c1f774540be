// Stand-in for the Unity Ads SDK: initializing readies the rewarded placement; a shown ad finishes
// completed and the next one is readied. Events are posted to the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
    private static final String PLACEMENT = "rewardedVideoZone";
    private static IUnityAdsListener listener;
    private static boolean ready;

    public enum FinishState {
        COMPLETED, SKIPPED, ERROR
    }

    public enum UnityAdsError {
        NOT_INITIALIZED, SHOW_ERROR, INTERNAL_ERROR
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
        ready = true;
        post(() -> listener.onUnityAdsReady(PLACEMENT));
    }

    public static boolean isReady() {
        return ready;
    }

    /**
     * Every shown ad finishes COMPLETED with no screen and no error, and the same placement is
     * readied again.
     */
    public static void show(Activity activity, final String placementId) {
        ready = false;
        post(() -> {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            ready = true;
            listener.onUnityAdsReady(PLACEMENT);
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
