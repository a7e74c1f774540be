/*
 * Shows the current user's video ads in a list, plays the ad a row points to, and submits a reward
 * claim for that ad once it has been watched. Tapping a row stores it in selectedAd and asks the
 * hosting MainActivity to show an ad of that row's type. A RewardedVideoEvent from the EventBus,
 * or a broadcast to rewardReceiver, then submits the reward for selectedAd. A successful claim
 * reloads the list with forceClear and reloads the user. resetState must run before the first
 * load, because every load response appends to the list it creates.
 */
package com.lantetix.app.vcard.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantetix.app.vcard.App;
import com.lantetix.app.vcard.R;
import com.lantetix.app.vcard.view.activity.MainActivity;
import com.lantetix.app.vcard.view.adapter.VideoAdModelsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppEvents;
import retrofit2.Response;
import unnamed.BaseFragment;
import retrofit2.Callback;
import retrofit2.Call;
import unnamed.DialogHelper;
import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastHelper;
import unnamed.VideoAdModel;
import unnamed.VideoAdList;

public class VideoAdTaskFragment extends BaseFragment {
    /**
     * Tag for all log output from this fragment, including the error-level traces.
     */
    private static final String TAG = VideoAdTaskFragment.class.getSimpleName();

    @BindView(R.id.listVideoAdTask)
    ListView listView;

    @BindView(R.id.slVideoAds)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Stays null until the first successful load; forced reloads reuse it, and any other load
     * replaces it with a new adapter over the same list.
     */
    private VideoAdModelsAdapter adapter;
    /**
     * The list the adapter displays; responses append to it, and it is cleared only on a forced
     * reload.
     */
    private List<VideoAdModel> videoAds;
    /**
     * The last tapped row, read when a reward is claimed; nothing clears it, so each later reward
     * event or broadcast submits for this same ad until another row is tapped.
     */
    private VideoAdModel selectedAd;

    // Claims the reward for the selected ad when a broadcast arrives.
    private BroadcastReceiver rewardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Nothing is submitted if no row has been tapped yet.
            if (selectedAd != null) {
                String user = App.getInstance().getCurrentUser().getId();
                String name = selectedAd.getName();
                int type = selectedAd.getType();
                int amount = selectedAd.getAmount();
                Log.e(TAG, name);

                App.getInstance()
                        .getApiService()
                        .submitVideoReward(
                                "",
                                user,
                                "Android",
                                name,
                                type,
                                amount)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // A null or non-2xx response is dropped here without any message to the
                        // user.
                        if (response != null && response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());

                                // The body is a JSON object holding either a Success or a Warning
                                // key, each with a message string; any other shape shows nothing.
                                if (jsonObject.has("Success")) {
                                    String message = jsonObject.getJSONObject("Success")
                                            .getString("message");
                                    ToastHelper.show(context, message);
                                    // Reloads with forceClear so the existing adapter is refreshed
                                    // in place instead of gaining duplicate rows.
                                    loadVideoAds(true);
                                    App.getInstance().loadUser(getActivity());
                                } else if (jsonObject.has("Warning")) {
                                    String message = jsonObject.getJSONObject("Warning")
                                            .getString("message");
                                    ToastHelper.show(context, message);
                                }
                            } catch (Exception e) {
                                // Any exception, including a body that is not JSON, is only
                                // printed, and no message is shown.
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        ToastHelper.show(context, "Lỗi hệ thống, vui lòng quay lại sau.");
                    }
                });
            }
        }
    };

    /**
     * Runs before the first load because the load callbacks append to videoAds; setting adapter to
     * null makes the next successful load build a new adapter.
     */
    protected void resetState() {
        videoAds = new ArrayList<>();
        adapter = null;
        swipeRefreshLayout.setColorSchemeResources(
                R.color.google_blue,
                R.color.google_green,
                R.color.google_red,
                R.color.google_yellow);
    }

    @Override
    public View createView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_ad_task,
                container, false);
        // Fills listView and swipeRefreshLayout through the binding class, which onViewCreated
        // depends on.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the list must exist before loading starts, and the listeners use the
        // bound views.
        resetState();
        loadVideoAds(false);
        setupListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart");
        // onStart can run more than once for the same instance, and EventBus throws when a
        // subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onDestroyView");
        EventBus.getDefault().unregister(this);
        // The adapter exists only after a successful load.
        if (adapter != null) {
            adapter.release();
        }
    }

    private void setupListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the ad is shown so that the later reward claim knows which ad was
                // watched.
                selectedAd = (VideoAdModel) parent.getItemAtPosition(position);
                // The ad type is passed to showAd unchanged; for example, type 3 calls showAd(3).
                // Any type outside 0 to 6 does nothing.
                switch (selectedAd.getType()) {
                    case 0:
                        ((MainActivity)getActivity()).showAd(0);
                        break;
                    case 1:
                        ((MainActivity)getActivity()).showAd(1);
                        break;
                    case 2:
                        ((MainActivity)getActivity()).showAd(2);
                        break;
                    case 3:
                        ((MainActivity)getActivity()).showAd(3);
                        break;
                    case 4:
                        ((MainActivity)getActivity()).showAd(4);
                        break;
                    case 5:
                        ((MainActivity)getActivity()).showAd(5);
                        break;
                    case 6:
                        ((MainActivity)getActivity()).showAd(6);
                        break;
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh uses forceClear, so it replaces the rows instead of appending to
                // them.
                loadVideoAds(true);
            }
        });
    }

    protected void loadVideoAds(final boolean forceClear) {
        // The spinner stays on until either callback turns it off.
        swipeRefreshLayout.setRefreshing(true);
        App.getInstance()
                .getApiService()
                .getUserVideos(
                        "",
                        App.getInstance().getCurrentUser().getId(),
                        "Android"
                )
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response != null && response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());

                                if (jsonObject.has("UserVideo")) {
                                    // Without forceClear the items are appended; for example, if 5
                                    // rows are shown and a non-forced load returns 5 items, the
                                    // list then has 10 rows.
                                    if (forceClear) videoAds.clear();
                                    VideoAdList videoAdList =
                                            new Gson().fromJson(response.body(), VideoAdList.class);
                                    videoAds.addAll(videoAdList.getItems());

                                    // Takes the in-place path only for a forced reload with an
                                    // existing adapter; the first load, with forceClear false,
                                    // always creates the adapter.
                                    if (forceClear && adapter != null)
                                        adapter.notifyDataSetChanged();
                                    else {
                                        adapter = new VideoAdModelsAdapter(getContext(), videoAds);
                                        // The response can arrive after the views have been
                                        // cleared, so listView may be null here.
                                        if (listView != null)
                                            listView.setAdapter(adapter);
                                    }
                                } else if (jsonObject.has("Warning")) {
                                    String message = jsonObject.getJSONObject("Warning")
                                            .getString("message");
                                    // Load warnings appear as a dialog, while reward warnings
                                    // appear as a toast.
                                    DialogHelper.showMessage(getContext(), message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // getContext returns null once the fragment is detached, so no
                                // dialog is shown then.
                                if (getContext() != null) {
                                    DialogHelper.showMessage(getContext(), "Lỗi hệ thống.");
                                }
                            }
                        }

                        // Runs for both successful and unsuccessful responses, so the spinner
                        // always stops.
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Log.e(TAG, t.toString());
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        if (getContext() != null) {
                            DialogHelper.showMessage(getContext(), "Lỗi hệ thống.");
                        }
                    }
                });
    }

    /**
     * Called for each RewardedVideoEvent posted while the fragment is registered between onStart
     * and onDestroyView.
     */
    @Subscribe
    public void onRewardedVideo(AppEvents.RewardedVideoEvent event) {
        claimReward();
    }

    void claimReward() {
        // Does the same claim as rewardReceiver, and also records a tracking event when the claim
        // succeeds.
        if (selectedAd != null) {
            final String  user = App.getInstance().getCurrentUser().getId();
            final String name = selectedAd.getName();
            final int type = selectedAd.getType();
            final int amount = selectedAd.getAmount();

            App.getInstance()
                    .getApiService()
                    .submitVideoReward(
                            "",
                            user,
                            "Android",
                            name,
                            type,
                            amount)
            .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response != null && response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());

                            if (jsonObject.has("Success")) {
                                String message = jsonObject.getJSONObject("Success")
                                        .getString("message");
                                ToastHelper.show(getContext(), message);
                                loadVideoAds(true);
                                App.getInstance().loadUser(getActivity());

                                // Each inner array is one key and value pair for the tracked
                                // event.
                                String[][] params= new String[][]{
                                        {"userID", App.getInstance().getCurrentUser().getId()},
                                        {"nameAds", name}
                                };
                                App.getInstance().trackEvent("Watch Video", params);
                            } else if (jsonObject.has("Warning")) {
                                String message = jsonObject.getJSONObject("Warning")
                                        .getString("message");
                                ToastHelper.show(getContext(), message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastHelper.show(getContext(), "Lỗi hệ thống, vui lòng quay lại sau.");
                        }
                    }
                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastHelper.show(getContext(), "Lỗi hệ thống, vui lòng quay lại sau.");
                }
            });
        }
    }
}
