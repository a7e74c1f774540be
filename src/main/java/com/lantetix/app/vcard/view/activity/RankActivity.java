/*
 * Shows a ranked list of top users, fetched once when the screen is created. onCreate binds the
 * views, opens a blocking progress dialog and asks the API for the top 50 users. On a TopUser key
 * the callback fills a RankAdapter. On a Warning key it shows the warning text and the empty-state
 * label. showLoading keeps the dialog in a field, so the callback's hide call dismisses the same
 * instance that was opened before the request.
 */
package com.lantetix.app.vcard.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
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
import com.lantetix.app.vcard.view.adapter.RankAdapter;

import java.util.List;

import org.json.JSONObject;

import unnamed.RankItem;
import unnamed.TopUserResponse;
import unnamed.DialogHelper;
import com.google.gson.Gson;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BaseActivity;

public class RankActivity extends BaseActivity {

    @BindView(R.id.listViewRank)
    ListView listView;
    @BindView(R.id.noneRank)
    TextView noneRank;

    private ProgressDialog progressDialog;
    private List<RankItem> rankList;
    private RankAdapter adapter;
    private static final String TAG = RankActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        ButterKnife.bind(this);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarRank);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Opened before the request, so the field is set by the time either callback calls
        // showLoading(false).
        showLoading(true);
        App.getInstance().getApiService().getTopUsers("", "50")
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call,
                                  Response<String> response) {
                        if (response != null && response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // The JSONObject only picks the branch. The whole body is then
                                // parsed again with Gson into TopUserResponse.
                                if (jsonObject.has("TopUser")) {
                                    TopUserResponse topUsers = new Gson().fromJson(
                                            response.body(), TopUserResponse.class);
                                    rankList = topUsers.getTopUsers();
                                    adapter = new RankAdapter(RankActivity.this,
                                            rankList);
                                    listView.setAdapter(adapter);
                                } else if (jsonObject.has("Warning")) {
                                    JSONObject warning = jsonObject.getJSONObject("Warning");
                                    String message = warning.getString("message");
                                    DialogHelper.showMessage(RankActivity.this, message);
                                    noneRank.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                noneRank.setVisibility(View.VISIBLE);
                            }
                        }
                        // Reached on every onResponse path, including after a caught exception, so
                        // the dialog is always dismissed there.
                        showLoading(false);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        showLoading(false);
                        noneRank.setVisibility(View.VISIBLE);

                    }
                });

    }

    private void showLoading(final boolean visible) {
        if (visible) {
            // A null title and message with a bare ProgressBar as content gives a spinner-only
            // dialog. Back and outside taps can't cancel it, so only showLoading(false) closes it.
            progressDialog = ProgressDialog.show(this, null, null);
            progressDialog.setContentView(new ProgressBar(this));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        } else {
            // Relies on showLoading(true) having run first; until then progressDialog is null.
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
