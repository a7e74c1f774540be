/*
 * Lists install campaigns fetched from the API and handles taps by whether each campaign's package
 * is already installed. loadCampaigns cancels any earlier fetch, parses the JSON body with Gson
 * into the shared campaigns list, refreshes or builds the CampaignAdapter over it and passes the
 * list to App. A row tap either reports the install and opens an InstallDialog, or asks the server
 * for install status and shows a QuestionDialog or the server's text. An EventBus OpenStatusEvent
 * reloads the list, and a separate button opens the Tapjoy offer wall behind a blocking progress
 * dialog.
 */
package com.lantetix.app.vcard.view.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lantetix.app.vcard.App;
import com.lantetix.app.vcard.R;
import com.lantetix.app.vcard.view.adapter.CampaignAdapter;
import com.lantetix.app.vcard.view.dialog.InstallDialog;
import com.lantetix.app.vcard.view.dialog.QuestionDialog;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppEvents;
import unnamed.AppItemClickListener;
import retrofit2.Response;
import unnamed.BaseFragment;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.CampaignItem;
import unnamed.CampaignList;
import unnamed.Constants;
import unnamed.DialogHelper;
import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;
import unnamed.ListHelper;
import unnamed.AppUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastHelper;

public class InstallTaskFragment extends BaseFragment {

    private static final String TAG = InstallTaskFragment.class.getSimpleName();

    /**
     * The order must match the adapter's rows, because the click handler indexes this list by row
     * position.
     */
    private List<CampaignItem> campaigns;
    private CampaignAdapter adapter;
    private ProgressDialog progressDialog;
    private Unbinder unbinder;
    /**
     * The fetch still in flight, kept so that a new load can cancel it before starting another.
     */
    private Call<String> campaignCall;

    @BindView(R.id.lvInstallTask)
    ListView listView;
    @BindView(R.id.btnTapjoy)
    RelativeLayout btnTapjoy;
    @BindView(R.id.slInstallTask)
    SwipeRefreshLayout swipeRefreshLayout;

    protected void resetState() {
        campaigns = new ArrayList<>();
        // Dropping the adapter makes the first load after the view is recreated build a new one
        // for the new ListView instead of notifying the old one.
        adapter = null;
        swipeRefreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green,
                R.color.google_red, R.color.google_yellow);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_install_task, viewGroup, false);
        unbinder = ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resetState();
        loadCampaigns(false);
        setupListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so OpenStatusEvents posted while the fragment is
        // stopped are not delivered and trigger no reload.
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

    @Subscribe
    public void onAppOpenStatus(AppEvents.OpenStatusEvent event) {
        loadCampaigns(true);
    }

    protected void setupListeners() {
        listView.setOnItemClickListener(new AppItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                CampaignItem campaign = campaigns.get(position);
                // A package that is not installed, or an installed one whose status is 2, reports
                // the install and opens InstallDialog. Any other installed campaign is first
                // checked with the server.
                if (!AppUtils.isInstalled(getContext(), campaign.getPackageName())) {
                    App.getInstance().getApiService()
                            .postInstall("", campaign.getId(), 0, "Android", App.getInstance().getCurrentUser().getId(), Constants.PARTNER, Constants.CAMPAIGN)
                            .enqueue(App.getInstance().createErrorCallback());
                    Dialog dialog = new InstallDialog(getActivity(), campaign);
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                } else {
                    if (campaign.getStatus() == 2) {
                        App.getInstance().getApiService()
                                .postInstall("", campaign.getId(), 0, "Android", App.getInstance().getCurrentUser().getId(), Constants.PARTNER, Constants.CAMPAIGN)
                                .enqueue(App.getInstance().createErrorCallback());
                        Dialog dialog = new InstallDialog(getActivity(), campaign);
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    } else {
                        App.getInstance().getApiService()
                            .checkInstallStatus("", App.getInstance().getCurrentUser().getId())
                            .enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    if (response != null && response.isSuccessful()) {
                                        // A body of "No" or "EmptyUser" opens QuestionDialog for
                                        // the campaign. Any other successful body is shown as a
                                        // message, and unsuccessful responses show nothing.
                                        if (response.body().equals("No") || response.body().equals("EmptyUser")) {
                                            Dialog dialog = new QuestionDialog(getActivity(), campaign);
                                            if (!dialog.isShowing()) {
                                                dialog.show();
                                            }
                                        } else {
                                            DialogHelper.showMessage(getContext(), response.body());
                                        }
                                    }
                                }
                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                    // Only failed calls reach here, and they show the fixed error
                                    // text.
                                    DialogHelper.showMessage(getContext(), "Lỗi hệ thống, vui lòng quay lại sau.");
                                }
                            });
                    }
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCampaigns(true);
            }
        });
        btnTapjoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog stays up until the placement reports a failure or content
                // ready; a successful request alone leaves it showing.
                showProgress(true);
                TJPlacementListener listener = new TJPlacementListener() {
                    @Override
                    public void onRequestSuccess(TJPlacement placement) {}
                    @Override
                    public void onRequestFailure(TJPlacement placement, final TJError error) {
                        showProgress(false);
                        // The toast is posted to the UI thread, while the progress dialog is
                        // dismissed directly from the callback.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.show(getContext(), error.message);
                            }
                        });
                    }
                    @Override
                    public void onContentReady(TJPlacement placement) {
                        showProgress(false);
                        placement.showContent();
                    }
                    @Override
                    public void onContentShow(TJPlacement placement) {}
                    @Override
                    public void onContentDismiss(TJPlacement placement) {}
                    @Override
                    public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {}
                    @Override
                    public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {}
                };
                // Requests content for the placement named offer_wall; the listener above handles
                // the outcome.
                Tapjoy.getPlacement("offer_wall", listener).requestContent();
            }
        });
    }

    /**
     * Each show creates a new non-cancelable dialog whose content is a bare ProgressBar, so
     * neither back nor an outside tap dismisses it. Hiding dismisses the latest one and needs a
     * prior show, because progressDialog is null until then.
     */
    private void showProgress(boolean isShow) {
        if(isShow) {
            progressDialog = ProgressDialog.show(getContext(), null, null);
            progressDialog.setContentView(new ProgressBar(getContext()));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        else {
            progressDialog.dismiss();
        }
    }

    protected void loadCampaigns(boolean refresh) {
        swipeRefreshLayout.setRefreshing(true);
        // Cancels the earlier call unless it was never executed and is already cancelled, so that
        // only the newest call's response fills the list.
        if (campaignCall != null && (campaignCall.isExecuted() || !campaignCall.isCanceled())) {
            campaignCall.cancel();
        }
        campaignCall = App.getInstance().getApiService()
                .fetchCampaigns("", "Android", App.getInstance().getCurrentUser().getId());
        campaignCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    // An empty body leaves campaigns, the adapter and the list stored in App
                    // untouched; only the spinner stops.
                    if(!response.body().equals("")){
                        if (refresh) {
                            // Without refresh, new campaigns are appended to whatever the list
                            // already holds.
                            campaigns.clear();
                        }

                        CampaignList campaignList = new Gson().fromJson(response.body(), CampaignList.class);
                        if (campaignList.getCampaigns() != null) {
                            campaigns.addAll(campaignList.getCampaigns());
                        }
                        // A refresh notifies the existing adapter if there is one.
                        // Without one (the first load failed or was cancelled), it builds and
                        // attaches one as the first load does.
                        if (refresh && adapter != null) {
                            adapter.notifyDataSetChanged();
                            if (listView != null) {
                                ListHelper.refresh(listView);
                            }
                        } else {
                            adapter = new CampaignAdapter(getContext(), campaigns);
                            if (listView != null) {
                                listView.setAdapter(adapter);
                                ListHelper.refresh(listView);
                            }
                        }
                        // Passes the updated list to App after every successful load with a
                        // non-empty body.
                        App.getInstance().setCampaigns(campaigns);
                    }
                }
                // Also reached for unsuccessful responses; the null check covers a response that
                // arrives after unbind.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }
}
