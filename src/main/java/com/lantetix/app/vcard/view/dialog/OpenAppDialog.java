/*
 * Shows one open-app campaign in a dialog whose main button either reports an open to the server
 * and launches the app, or sends the user to the store when the app is not installed. onCreate
 * fills the views from the OpenAppItem and picks the reward for the next open from a
 * pipe-separated coin list, indexed by how many opens have already happened. onClickCaiDat checks
 * the install state again at click time and queues the server call behind a blocking progress
 * dialog. The reply is a JSON body carrying either a Success or a Warning object. The dialog
 * dismisses itself right after the click, so the reply is handled after it has closed.
 */
package com.lantetix.app.vcard.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantetix.app.vcard.App;
import com.lantetix.app.vcard.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import org.json.JSONObject;

import unnamed.DeviceInfo;
import unnamed.AppEvents;
import unnamed.OpenAppItem;
import unnamed.AppUtils;
import unnamed.DialogHelper;
import unnamed.StoreUtils;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.bumptech.glide.Glide;

public class OpenAppDialog extends Dialog {

    @BindView(R.id.btnCaiDat)
    Button btnCaiDat;
    @BindView(R.id.btnHuy)
    Button btnHuy;
    @BindView(R.id.thumbnailDialog)
    ImageView thumbnail;
    @BindView(R.id.txtNameAppDialog)
    TextView txtName;
    @BindView(R.id.txtQuantityAppDialog)
    TextView txtQuantityAppDialog;
    @BindView(R.id.txtCoinDialog)
    TextView txtCoinDialog;
    @BindView(R.id.txtDescAppDialog)
    TextView txtDesc;

    /**
     * Used only for App.loadUser after a successful open; context is used for install checks, the
     * progress dialog and messages.
     */
    private Activity activity;
    private OpenAppItem campaign;
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Built once in the constructor and shared by every coin label this dialog shows.
     */
    private DecimalFormat coinFormat;

    public OpenAppDialog(Activity activity, Context context, OpenAppItem campaign) {
        super(context);
        this.activity = activity;
        this.context = context;
        this.campaign = campaign;
        // Takes the default-locale symbols and forces '.' as the grouping separator, so 1500000
        // prints as "1.500.000" in any locale.
        DecimalFormatSymbols unusualSymbols = DecimalFormatSymbols.getInstance();
        unusualSymbols.setGroupingSeparator('.');
        coinFormat = new DecimalFormat("#,###,###", unusualSymbols);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_install_layout);
        // Binding must follow setContentView so the ids can be found in the inflated layout.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // The button label reflects the install state when the dialog is created; the click
        // handler checks again.
        if (AppUtils.isInstalled(context, campaign.getApp().getPackageName()))
            btnCaiDat.setText("Mở App");
        else
            btnCaiDat.setText("Cài đặt");
        Glide.with(getContext())
                .load(campaign.getApp().getIconUrl())
                .into(thumbnail);
        txtName.setText(Html.fromHtml(campaign.getApp().getName()));
        // The remaining count is total minus opened, for example 10 - 3 = 7.
        txtQuantityAppDialog.setText("Còn lại: " + (campaign.getTotalTimes() - campaign.getOpenedTimes()));
        // The split pattern is a regex, so the pipe is escaped; a plain "|" would split between
        // every character.
        String[] coinSets = campaign.getApp().getCoins().split("\\|");
        // For coins "100|200|500" with 1 open so far, index 1 gives "200" and the label "+200C".
        // The list must hold an integer entry at index getOpenedTimes(), or parseInt or the array
        // lookup throws.
        txtCoinDialog.setText("+" + coinFormat.format(Integer.parseInt(coinSets[campaign.getOpenedTimes()])) + "C");
        txtDesc.setText(Html.fromHtml(campaign.getApp().getDescription()));
    }

    /**
     * true shows a non-cancelable spinner so the user cannot leave while the request is running.
     * false dismisses it, which needs an earlier call with true, since progressDialog starts null.
     */
    private void showProgress(boolean isShow) {
        if (isShow) {
            progressDialog = ProgressDialog.show(context, null, null);
            // Replaces the default progress layout with a bare ProgressBar.
            progressDialog.setContentView(new ProgressBar(context));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        } else {
            progressDialog.dismiss();
        }
    }

    @OnClick(R.id.btnCaiDat)
    void onClickCaiDat() {
        //Re-check if user that installed app or not
        if (AppUtils.isInstalled(context, campaign.getApp().getPackageName())) {
            showProgress(true);
            // Retrofit runs the call on a background thread and delivers onResponse or onFailure
            // on the Android main thread.
            App.getInstance().getApiService().openApp("",
                    campaign.getCampaignId(),
                    "Android", App.getInstance().getCurrentUser().getId(),
                    campaign.getApp().getAppId(), DeviceInfo.deviceId, DeviceInfo.model, "")
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // A null or non-2xx response skips parsing and shows nothing, but it
                            // still reaches showProgress(false) below.
                            if (response != null && response.isSuccessful()) {
                                try {
                                    JSONObject responseObject = new JSONObject(response.body());
                                    // Success is checked first. A body with neither key shows no
                                    // message at all.
                                    if (responseObject.has("Success")) {
                                        JSONObject success = responseObject.getJSONObject("Success");
                                        String message = success.getString("message");
                                        // Show dialog
                                        Dialog dialog = DialogHelper.showDialog(context, "", message,
                                                "OK", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // The status event is posted only when the user taps
                                                        // OK, not when the reply arrives.
                                                        EventBus.getDefault().post(new AppEvents.OpenStatusEvent());
                                                    }
                                                }, null, null);
                                        // The message cannot be dismissed by touching outside or
                                        // pressing back, so OK is the only way out and the event
                                        // always gets posted.
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.setCancelable(false);
                                        // The app is launched at once, while the message dialog is
                                        // being shown.
                                        AppUtils.openApp(context, campaign.getApp().getPackageName());
                                        App.getInstance().loadUser(activity);
                                        // Tracking parameters are key/value pairs, one two-element
                                        // array per parameter.
                                        String[][] params = new String[][]{{"campaignID", campaign.getCampaignId()}, {"userID", App.getInstance().getCurrentUser().getId()}, {"model", DeviceInfo.model}};
                                        App.getInstance().trackEvent("OpenApp", params);
                                    } else {
                                        if (responseObject.has("Warning")) {
                                            JSONObject warning = responseObject.getJSONObject("Warning");
                                            String message = warning.getString("message");
                                            // Show dialog
                                            DialogHelper.showMessage(getContext(), message);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Malformed JSON, or a Success or Warning object without a
                                    // "message" string, ends up here.
                                    e.printStackTrace();
                                    DialogHelper.showMessage(getContext(), "Lỗi hệ thống, vui lòng quay lại sau.");
                                }
                            }
                            // Runs for every onResponse path, including the catch, so the spinner
                            // is always removed.
                            showProgress(false);
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            showProgress(false);
                            DialogHelper.showMessage(getContext(), "Lỗi hệ thống, vui lòng quay lại sau.");
                        }
                    });
        } else {
            // When the app is not installed, no server call is made and the user is sent to the
            // store page for the package.
            StoreUtils.openStore(context, campaign.getApp().getPackageName());
        }
        // Runs in both branches right after the request is queued, so this dialog is gone before
        // the callbacks fire.
        dismiss();
    }

    @OnClick(R.id.btnHuy)
    void onClickHuy() {
        dismiss();
    }
}
