/*
 * Fetches the signed-in user's reward history once, when the screen is created. It hands the
 * parsed list to HistoryAdapter, or shows noneHistory instead. The reply is read as raw text and
 * parsed here with Gson. Items live only in the callback and are passed straight to the adapter,
 * so nothing else in the activity holds them.
 */
package com.lantetix.app.vcard.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lantetix.app.vcard.App;
import com.lantetix.app.vcard.R;
import com.lantetix.app.vcard.view.adapter.HistoryAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BaseActivity;
import unnamed.HistoryItem;
import unnamed.HistoryResponse;

/**
 * Lists the user's reward history. noneHistory shows when the list is empty or the load fails.
 */
public class HistoryActivity extends BaseActivity {

    private ListView lvHistory;
    private TextView noneHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The result of the fetch is never stored, so each time the activity is created it loads
        // again.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        lvHistory = (ListView) findViewById(R.id.lvHistory);
        noneHistory = (TextView) findViewById(R.id.noneHistory);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarHistory);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The leading "" fills the key field, and the user id comes from App's current user.
        // Retrofit runs these callbacks on the main thread, so views can be updated here.
        App.getInstance().getApiService().getHistory("", App.getInstance().getCurrentUser().getId())
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // This is a local variable, so a parse failure or an unsuccessful status
                        // leaves it null and leads to the empty message.
                        List<HistoryItem> items = null;
                        if (response.isSuccessful()) {
                            try {
                                // getHistory returns null when the reply lacks the list's key.
                                // That case and an empty list are treated alike below.
                                items = new Gson().fromJson(response.body(), HistoryResponse.class).getHistory();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (items == null || items.isEmpty()) {
                            noneHistory.setVisibility(View.VISIBLE);
                        } else {
                            // HistoryActivity.this is needed because plain this is the callback
                            // object here.
                            lvHistory.setAdapter(new HistoryAdapter(HistoryActivity.this, items));
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // On a network failure no retry is made; the user only sees the empty
                        // message.
                        noneHistory.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the toolbar's up arrow, and it finishes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
