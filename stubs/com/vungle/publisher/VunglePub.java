// Stand-in for the Vungle Publisher SDK: init makes an ad playable and a played ad ends as a
// completed view. Events are posted to the main looper; while paused they wait for onResume.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VunglePub {
    private static final VunglePub INSTANCE = new VunglePub();
    private final List<EventListener> listeners = new ArrayList<>();
    private final List<Runnable> held = new ArrayList<>();
    private boolean playable;
    private boolean paused;

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        playable = true;
        deliver(() -> {
            for (EventListener listener : listeners) {
                listener.onAdPlayableChanged(true);
            }
        });
    }

    public void setEventListeners(EventListener... eventListeners) {
        listeners.clear();
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public void clearEventListeners() {
        listeners.clear();
    }

    public boolean isAdPlayable() {
        return playable;
    }

    /**
     * No ad is shown: each listener gets onAdStart, then onAdEnd(true, false), but never
     * onVideoView. No later ad becomes playable until init runs again.
     */
    public void playAd(AdConfig adConfig) {
        playable = false;
        deliver(() -> {
            for (EventListener listener : listeners) {
                listener.onAdStart();
                listener.onAdEnd(true, false);
            }
        });
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        for (Runnable runnable : held) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
        held.clear();
    }

    private void deliver(Runnable runnable) {
        if (paused) {
            held.add(runnable);
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
