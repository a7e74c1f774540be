/*
 * Lists apps fetched for the current user in a swipe-to-refresh list and opens an OpenAppDialog
 * for a tapped item. The first load runs from onViewCreated. Reloads come from pull-to-refresh and
 * from AppEvents.OpenStatusEvent, which the fragment receives only between onStart and onStop
 * while it is registered on the default EventBus. A reply body equal to "EmptyApp", an empty app
 * list, or an unsuccessful reply shows the empty label instead of rows.
 */
package com.lantetix.app.vcard.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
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
import com.lantetix.app.vcard.view.adapter.OpenAppAdapter;
import com.lantetix.app.vcard.view.dialog.OpenAppDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.AppEvents;
import unnamed.AppItemClickListener;
import unnamed.BaseFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;
import unnamed.OpenAppApi;
import unnamed.OpenAppItem;
import unnamed.OpenAppResponse;
import org.greenrobot.eventbus.Subscribe;

public class OpenAppFragment extends BaseFragment {

    private static final String TAG = OpenAppFragment.class.getSimpleName();
    /**
     * Null until a non-empty load attaches one; it wraps the apps list.
     */
    private OpenAppAdapter adapter;
    private Unbinder unbinder;
    /**
     * Shared by the adapter and the item click listener, which indexes it by row position.
     */
    private List<OpenAppItem> apps;

    @BindView(R.id.lvOpenApp) ListView listView;
    @BindView(R.id.slOpenApp) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.noneOpenApp) TextView noneOpenApp;

    /**
     * Unlike the notification screen, this reset only touches the list and adapter, so it does not
     * depend on the bound views.
     */
    protected void resetState() {
        apps = new ArrayList<>();
        adapter = null;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_open_app, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resetState();
        loadApps(false);
        setListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so status events are delivered only while the
        // fragment is started. EventBus accepts the register call because onAppOpenStatus is
        // annotated with @Subscribe.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Any OpenStatusEvent triggers a full refresh. With the default thread mode this runs on the
     * thread that posted the event.
     */
    @Subscribe
    public void onAppOpenStatus(AppEvents.OpenStatusEvent event) {
        loadApps(true);
    }

    protected void setListeners() {
        listView.setOnItemClickListener(new AppItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used as an index into apps, the list the adapter was built
                // over.
                new OpenAppDialog(getActivity(), getContext(), apps.get(position)).show();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadApps(true);
            }
        });
    }

    /**
     * Public, so it can also be called from outside the fragment. It expects a current user,
     * because that user's id is read directly for the request.
     */
    public void loadApps(final boolean isRefresh) {
        // reset ui
        noneOpenApp.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);

        // The request carries an empty string, the platform name and the current user's id, and
        // the reply body arrives as a raw String.
        ApiClient.getInstance().create(OpenAppApi.class)
                .getOpenApps("", "Android", App.getInstance().getCurrentUser().getId())
                .enqueue(new Callback<String>() {

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        if (response != null && response.isSuccessful()) {

                            // The literal marker is checked before any parsing. In that case the
                            // list is not cleared, so a refresh answered with "EmptyApp" keeps the
                            // old rows and also shows the empty label.
                            if (!(response.body().equals("EmptyApp"))) {

                                if (isRefresh) {
                                    // Clearing happens before parsing, so a refresh that returns
                                    // an empty list leaves the list empty.
                                    apps.clear();
                                }
                                OpenAppResponse openAppResponse = new Gson().fromJson(
                                        response.body(), OpenAppResponse.class);

                                if (openAppResponse.getApps().size() > 0) {
                                    apps.addAll(openAppResponse.getApps());

                                    // After the view is recreated, resetState creates a new apps
                                    // list and drops the adapter over the previous one, so the
                                    // first load, or a refresh after it failed, builds a new
                                    // adapter over the current list.
                                    if (adapter == null) {
                                        adapter = new OpenAppAdapter(getContext(), apps);
                                        if (listView != null) {
                                            listView.setAdapter(adapter);
                                        }
                                    } else {
                                        // With an adapter present, a refresh only notifies it. A
                                        // non-refresh load, such as a second call with isRefresh
                                        // false, replaces it with a new adapter over the same
                                        // list.
                                        if (isRefresh) {
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter = new OpenAppAdapter(getContext(), apps);
                                            if (listView != null) {
                                                listView.setAdapter(adapter);
                                            }
                                        }
                                    }
                                } else {
                                    // On a refresh the list was already cleared above, so
                                    // notifying the adapter removes the old rows before the empty
                                    // label appears.
                                    if (isRefresh) {
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                    if (noneOpenApp != null) {
                                        noneOpenApp.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                if (noneOpenApp != null) {
                                    noneOpenApp.setVisibility(View.VISIBLE);
                                }
                            }
                            // Reached on all three successful-reply paths: items present, an empty
                            // list, and "EmptyApp".
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        } else {
                            // An unsuccessful reply shows the empty label and stops the spinner.
                            if (noneOpenApp != null) {
                                noneOpenApp.setVisibility(View.VISIBLE);
                            }
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A transport failure only logs and stops the spinner. The empty label
                        // stays hidden, because loadApps hid it before the request.
                        Log.e(TAG, t.toString());
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }
}
