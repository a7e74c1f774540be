// Stand-in for the Facebook SDK's GraphRequest: one page of a paged Graph result held in memory,
// delivered to the callback on the main looper.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.List;

public class GraphRequest {
    final List<JSONObject> pages;
    final int page;
    private Callback callback;

    GraphRequest(List<JSONObject> pages, int page) {
        this.pages = pages;
        this.page = page;
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Posts the held page without a network call and returns nothing, unlike the SDK.
     */
    public void executeAsync() {
        final GraphResponse response = new GraphResponse(this, pages.get(page));
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response));
    }
}
