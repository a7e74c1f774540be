// Stand-in for Appnext's RewardedVideo: a load makes the ad ready, a shown ad is watched and closed.
// Callbacks are posted to the main looper and read when they run.
package com.appnext.ads.fullscreen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnVideoEnded;

public class RewardedVideo {
    private final String placementId;
    private OnAdLoaded onAdLoaded;
    private OnAdClosed onAdClosed;
    private OnVideoEnded onVideoEnded;
    private boolean loaded;

    public RewardedVideo(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }

    public void setOnVideoEndedCallback(OnVideoEnded callback) {
        onVideoEnded = callback;
    }

    /**
     * Loading always succeeds and calls back on the next main-looper turn, with none of the
     * network fetch the Appnext SDK makes.
     */
    public void loadAd() {
        loaded = true;
        new Handler(Looper.getMainLooper()).post(() -> onAdLoaded.adLoaded());
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            onVideoEnded.videoEnded();
            onAdClosed.onAdClosed();
        });
    }
}
