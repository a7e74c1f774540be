/*
 * Shows a list of system notifications fetched from the API in a swipe-to-refresh list. Once the
 * view exists, onViewCreated resets the list state, starts the first load and then wires the
 * listeners. Pull-to-refresh reloads with isRefresh set, which clears the shared notifications
 * list before the new items are added. Tapping a row opens a dialog with that notification's
 * message. The Unbinder saved in createView is released in onDestroyView, which nulls the bound
 * views; the asynchronous callbacks check those views for null because of this.
 */
package com.lantetix.app.vcard.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lantetix.app.vcard.App;
import com.lantetix.app.vcard.R;
import com.lantetix.app.vcard.view.adapter.NotificationSystemAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;
import unnamed.DialogHelper;
import com.google.gson.Gson;
import unnamed.NotificationItem;
import unnamed.NotificationResponse;

public class NotificationFragment extends BaseFragment {
    private static final String TAG = NotificationFragment.class.getSimpleName();

    /**
     * Stays null until the first successful load; after that it is built over the notifications
     * list and shares that list.
     */
    private NotificationSystemAdapter adapter;
    /**
     * The same list backs the adapter and the click listener, so a clicked row's position is used
     * directly as an index into it.
     */
    private List<NotificationItem> notifications;
    private Unbinder unbinder;

    @BindView(R.id.lvNotificationSystem) ListView listView;
    @BindView(R.id.slNotificationSystem) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.noneNotificationSystem) TextView noneNotificationSystem;

    /**
     * Must run after ButterKnife.bind in createView because it styles swipeRefreshLayout. Each new
     * view gets a fresh list and drops the old adapter, so nothing from an earlier view is reused.
     */
    protected void resetState() {
        notifications = new ArrayList<>();
        adapter = null;
        swipeRefreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red, R.color.google_yellow);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_notification, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before loadNotifications so the callback adds into a new list, and before
        // setListeners so a click never reads a list from a previous view.
        resetState();
        loadNotifications(false);
        setListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets listView, swipeRefreshLayout and noneNotificationSystem back to null, so
        // a request still in flight finds them null when it returns.
        unbinder.unbind();
    }

    private void setListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used as an index into notifications, the list the adapter
                // was built over.
                DialogHelper.create(getContext(), notifications.get(position).getMessage()).show();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNotifications(true);
            }
        });
    }

    /**
     * With isRefresh false the parsed items are appended to the list; with true the list is
     * cleared first, but only when the reply is successful. Each call hides the empty label and
     * shows the spinner, and the callback hides the spinner again on every path.
     */
    private void loadNotifications(final boolean isRefresh) {
        // reset ui
        noneNotificationSystem.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);

        App.getInstance().getApiService()
                .getNotifications("", "Android")
                .enqueue(new Callback<String>() {

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        // Only a non-null, successful response is parsed; anything else shows the
                        // empty label and leaves the current list and adapter unchanged.
                        if (response != null && response.isSuccessful()) {

                            if (isRefresh) {
                                // Clearing happens only inside the success branch, so a failed
                                // refresh keeps the rows already shown.
                                notifications.clear();
                            }
                            // The API returns the body as a raw String, and Gson maps it onto
                            // NotificationResponse here.
                            NotificationResponse notificationResponse = new Gson().fromJson(
                                    response.body(), NotificationResponse.class);
                            notifications.addAll(notificationResponse.getNotifications());
                            // A refresh only notifies the adapter, which already wraps this list.
                            // The first load, or a refresh without one, builds the adapter over
                            // it and attaches it.
                            if (isRefresh && adapter != null) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter = new NotificationSystemAdapter(getContext(), notifications);
                                // The view may already be unbound when the reply arrives, and then
                                // the adapter is built but never attached.
                                if (listView != null) {
                                    listView.setAdapter(adapter);
                                }
                            }

                        } else {
                            if (noneNotificationSystem != null) {
                                noneNotificationSystem.setVisibility(View.VISIBLE);
                            }
                        }
                        // The spinner is stopped after both the success and the error branch.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A transport failure stops the spinner and shows the empty label, and
                        // leaves the list untouched.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (noneNotificationSystem != null) {
                            noneNotificationSystem.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
