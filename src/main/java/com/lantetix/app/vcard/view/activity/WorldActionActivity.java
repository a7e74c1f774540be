/*
 * Shows a pull-to-refresh list of notification items fetched from the app's API service, with a
 * blocking spinner dialog while each request runs. onCreate binds the views, sets up the toolbar's
 * up button and starts the first load, and each swipe starts a load that passes true to replace
 * the items. loadActions parses the raw string body twice: once as a JSONObject to pick a branch,
 * and once with Gson into NotificationGlobalResponse. The parsed items go into worldActions, the
 * same list the adapter reads. Every path through both callbacks ends by dismissing the dialog and
 * stopping the refresh indicator.
 */
package com.lantetix.app.vcard.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantetix.app.vcard.App;
import com.lantetix.app.vcard.R;
import com.lantetix.app.vcard.view.adapter.ActionWorldAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.DialogHelper;
import com.google.gson.Gson;
import unnamed.NotificationGlobalResponse;
import unnamed.WorldActionItem;

public class WorldActionActivity extends BaseActivity {

    @BindView(R.id.noneWorldAction)
    TextView noneWorldAction;
    @BindView(R.id.listViewWorldAction)
    ListView listViewWorldAction;
    @BindView(R.id.slWorldAction)
    SwipeRefreshLayout slWorldAction;
    /**
     * Only the dialog most recently opened by showProgress(true) is held, and showProgress(false)
     * dismisses that one.
     */
    private ProgressDialog progressDialog;
    /**
     * Created once and shared by reference with the adapter, so clear and addAll in loadActions
     * change what it shows once it is notified.
     */
    private List<WorldActionItem> worldActions;
    /**
     * Stays null until a response carries NotificationGlobal; loadActions checks it to choose
     * between building an adapter and notifying the existing one.
     */
    private ActionWorldAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_action);
        // Must come after setContentView, because the binding looks the three views up in the
        // inflated layout and throws if one is missing.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarWorldAction);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        worldActions = new ArrayList<>();

        slWorldAction.setColorSchemeResources(
                R.color.google_blue,
                R.color.google_green,
                R.color.google_red,
                R.color.google_yellow);

        showProgress(true);
        loadActions(false);

        slWorldAction.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh also opens the blocking dialog and passes true so the new items
                // replace the old ones.
                showProgress(true);
                loadActions(true);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Every item, home included, still reaches the base class, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    private void showProgress(boolean show) {
        if (show) {
            // A null title and message plus a bare ProgressBar as content leave just a spinner. It
            // ignores back and outside taps, so only showProgress(false) closes it.
            progressDialog = ProgressDialog.show(WorldActionActivity.this, null, null);
            ProgressBar progressBar = new ProgressBar(WorldActionActivity.this);
            progressDialog.setContentView(progressBar);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        } else {
            progressDialog.dismiss();
        }
    }

    // clearList: a refresh that replaces the loaded items instead of the first load
    private void loadActions(final boolean clearList) {
        // The swipe indicator runs even on the first load, and the empty-state label stays hidden
        // until a callback decides to show it.
        slWorldAction.setRefreshing(true);
        noneWorldAction.setVisibility(View.GONE);
        App.getInstance()
                .getApiService()
                .getNotificationGlobal("", "Android")
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response != null) {
                            // A non-2xx response skips every branch and leaves the list and the
                            // label untouched.
                            if (response.isSuccessful()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body());
                                    // Items are cleared only here, so a refresh whose response
                                    // lacks this key or fails keeps the old items on
                                    // screen.
                                    if (jsonObject.has("NotificationGlobal")) {
                                        if (clearList) {
                                            worldActions.clear();
                                        }
                                        // This is a second parse of the same body, now into the
                                        // typed response; a null item list makes addAll throw into
                                        // the catch below.
                                        NotificationGlobalResponse globalResponse = new Gson().fromJson(response.body(), NotificationGlobalResponse.class);
                                        worldActions.addAll(globalResponse.getItems());
                                        // A refresh only notifies the existing adapter. The first
                                        // load, or a refresh before any adapter exists, builds one
                                        // over the same list.
                                        if (clearList && adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter = new ActionWorldAdapter(WorldActionActivity.this, worldActions);
                                            if (listViewWorldAction != null) {
                                                listViewWorldAction.setAdapter(adapter);
                                            }
                                        }
                                    } else if (jsonObject.has("Warning")) {
                                        // A Warning object's message is shown in a dialog and the
                                        // label is revealed, while the current items stay listed.
                                        String message = jsonObject.getJSONObject("Warning").getString("message");
                                        DialogHelper.showMessage(WorldActionActivity.this, message);
                                        noneWorldAction.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                    // Any parse failure ends here, including one thrown by Gson
                                    // after a refresh has already cleared the list. When an
                                    // adapter exists, notifying it then redraws that emptied list.
                                    e.printStackTrace();
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    noneWorldAction.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        showProgress(false);
                        if (slWorldAction != null) {
                            slWorldAction.setRefreshing(false);
                        }
                    }

                    // Network and conversion failures keep the list and only reveal the
                    // empty-state label.
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        showProgress(false);
                        if (slWorldAction != null) {
                            slWorldAction.setRefreshing(false);
                        }
                        noneWorldAction.setVisibility(View.VISIBLE);
                    }
                });
    }
}
