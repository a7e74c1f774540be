/*
 * Shows a pull-to-refresh list of EventModel items fetched through the app's API service.
 * onViewCreated resets the list, starts the first load and wires the listeners. loadEvents parses
 * the JSON body with Gson into the shared events list, then either notifies the existing
 * EventModelsAdapter or builds a new one over that list. Tapping a row opens FBWebviewActivity or
 * an EventDialog, chosen by the event's type.
 */
package com.lantetix.app.vcard.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lantetix.app.vcard.App;
import com.lantetix.app.vcard.R;
import com.lantetix.app.vcard.view.activity.FBWebviewActivity;
import com.lantetix.app.vcard.view.adapter.EventModelsAdapter;
import com.lantetix.app.vcard.view.dialog.EventDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import unnamed.BaseFragment;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.EventModel;
import unnamed.EventResponse;
import com.google.gson.Gson;

public class EventFragment extends BaseFragment {

    private static final String TAG = EventFragment.class.getSimpleName();

    /**
     * Filled by loadEvents and given to each new adapter; a refresh clears and refills this same
     * instance instead of replacing it.
     */
    private List<EventModel> events;
    private EventModelsAdapter adapter;
    private Unbinder unbinder;

    @BindView(R.id.event_lv)
    ListView listView;
    @BindView(R.id.event_sl)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Touches swipeRefreshLayout, so it must run after ButterKnife.bind in createView. It must
     * also come before loadEvents, which needs events to be non-null.
     */
    protected void resetState() {
        events = new ArrayList<>();
        swipeRefreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green,
                R.color.google_red, R.color.google_yellow);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_event, viewGroup, false);
        // The Unbinder lets onDestroyView null the bound views, which is why the callbacks below
        // check listView and swipeRefreshLayout for null.
        unbinder = ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resetState();
        loadEvents(false);
        setupListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void setupListeners() {
        listView.setOnItemClickListener (new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                EventModel event = (EventModel) parent.getItemAtPosition(pos);
                // A type that parses to 3 opens the web view with the event passed as an extra;
                // any other integer opens a dialog.
                if(Integer.parseInt(event.getType()) == 3){
                    Intent intent = new Intent(getContext(), FBWebviewActivity.class);
                    intent.putExtra("EventModel", event);
                    startActivity(intent);
                }
                else {
                    new EventDialog(getActivity(), event).show();
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadEvents(true);
            }
        });
    }

    /**
     * With refresh false the results are appended and a new adapter is set; with refresh true the
     * list is cleared first and the existing adapter is notified. A refresh with no adapter yet,
     * as after a failed first load, builds one instead.
     */
    private void loadEvents(boolean refresh) {
        swipeRefreshLayout.setRefreshing(true);
        App.getInstance().getApiService().fetchEvents("", "1")
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if(response != null && response.isSuccessful()) {
                            if (refresh) {
                                // Clearing only after a successful response keeps the old rows on
                                // screen when a refresh fails.
                                events.clear();
                            }

                            EventResponse eventList = new Gson().fromJson(response.body(), EventResponse.class);
                            if (eventList.getEvents() != null) {
                                events.addAll(eventList.getEvents());
                            }
                            if(refresh && adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            else {
                                adapter = new EventModelsAdapter(getContext(), events);
                                if (listView != null) {
                                    listView.setAdapter(adapter);
                                }
                            }
                        }
                        // Stops the spinner started at the top of loadEvents, for unsuccessful
                        // responses as well as successful ones.
                        if(swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if( swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });

    }
}
