// Stand-in for Tapjoy's TJPlacement: a request readies the content (once connected); showing it
// plays it to the end over the started activity. Events are posted to the main looper.
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Connected requests always get content here, unlike Tapjoy.
     */
    public void requestContent() {
        if (!Tapjoy.isConnected()) {
            post(() -> listener.onRequestFailure(this, new TJError("Tapjoy is not connected")));
            return;
        }
        contentReady = true;
        post(() -> {
            listener.onRequestSuccess(this);
            listener.onContentReady(this);
        });
    }

    public boolean isContentReady() {
        return contentReady;
    }

    /**
     * Plays at once and never raises purchase or reward requests; with no started activity, only
     * dismiss fires.
     */
    public void showContent() {
        contentReady = false;
        final boolean shown = Tapjoy.activity != null;
        post(() -> {
            if (shown) {
                listener.onContentShow(this);
                if (videoListener != null) {
                    videoListener.onVideoStart(this);
                    videoListener.onVideoComplete(this);
                }
            }
            listener.onContentDismiss(this);
        });
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
