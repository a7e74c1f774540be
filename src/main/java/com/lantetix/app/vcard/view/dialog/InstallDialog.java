/*
 * Presents a CampaignItem offer and sends the main button to an install, search, video,
 * reward-claim or question flow. The flow depends on whether the package is installed and on the
 * item's type. onCreate sets the button label, and onClickCaiDat carries out the action and then
 * always dismisses this dialog. An EventBus subscription, live between onStart and onStop,
 * relabels the button when an install event arrives. Claiming a reward posts status 2 behind a
 * progress dialog; the not-installed path first posts status 1 without waiting.
 */
package com.lantetix.app.vcard.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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

import unnamed.AppEvents;
import unnamed.AppUtils;
import unnamed.CampaignItem;
import unnamed.Constants;
import unnamed.DialogHelper;
import unnamed.StoreUtils;
import unnamed.YouTubeHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.bumptech.glide.Glide;

public class InstallDialog extends Dialog {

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
     * Created by showProgress(true) and dismissed by showProgress(false), so a false call needs an
     * earlier true call.
     */
    private ProgressDialog progressDialog;
    /**
     * Forced to '.' grouping, so a coin value of 1500000 shows as "+1.500.000C".
     */
    private DecimalFormat priceFormat;
    private CampaignItem installData;
    private Activity activity;

    public InstallDialog(Activity context, CampaignItem data) {
        super(context);
        this.activity = context;
        this.installData = data;
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        symbols.setGroupingSeparator('.');
        this.priceFormat = new DecimalFormat("#,###,###", symbols);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_install_layout);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // If installed, only type 2 changes the label, to the reward label. If not installed,
        // types 1, 3 and 4 get install, search and video labels. All other cases keep the layout's
        // text.
        if (AppUtils.isInstalled(getContext(), installData.getPackageName())) {
            if (installData.getType() == 2)
                btnCaiDat.setText("Nhận thưởng");
        } else if (installData.getType() == 1)
            btnCaiDat.setText("Cài đặt");
        else if (installData.getType() == 3)
            btnCaiDat.setText("Tìm kiếm");
        else if (installData.getType() == 4)
            btnCaiDat.setText("Xem video");
        Glide.with(getContext()).load(this.installData.getImageUrl()).into(this.thumbnail);
        this.txtName.setText(Html.fromHtml(this.installData.getName()));
        this.txtQuantityAppDialog.setText("Còn lại: " + this.installData.getRemaining());
        this.txtCoinDialog.setText("+" + this.priceFormat.format(this.installData.getCoin()) + "C");
        this.txtDesc.setText(Html.fromHtml(this.installData.getDescription()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration follows the dialog's visibility; onStart and onStop alternate, so each
        // register is matched by one unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows a non-cancelable progress dialog whose whole content is a bare ProgressBar; false
     * closes the one made last.
     */
    private void showProgress(boolean isShow) {
        if (isShow) {
            this.progressDialog = ProgressDialog.show(getContext(), null, null);
            this.progressDialog.setContentView(new ProgressBar(getContext()));
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            return;
        }
        this.progressDialog.dismiss();
    }

    @OnClick(R.id.btnCaiDat)
    void onClickCaiDat() {
        // If installed, type 2 claims the reward and other types open QuestionDialog. If not
        // installed, an install is reported and then the URL or type decides where the user goes.
        if (AppUtils.isInstalled(getContext(), this.installData.getPackageName())) {
            if (this.installData.getType() == 2) {
                // The progress dialog goes up before the request, and every callback path below
                // takes it down again.
                showProgress(true);
                App.getInstance().getApiService().postInstall("", this.installData.getId(), 2, "Android", App.getInstance().getCurrentUser().getId(), Constants.PARTNER, Constants.CAMPAIGN).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response != null && response.isSuccessful()) {
                            // The reply body is shown as the message with a button that opens the
                            // app. By then this dialog has already been dismissed, because
                            // dismiss() at the end of onClickCaiDat runs right after enqueue.
                            DialogHelper.showDialog(InstallDialog.this.getContext(), "", response.body(), "Mở App", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AppUtils.openApp(InstallDialog.this.getContext(), InstallDialog.this.installData.getPackageName());
                                    InstallDialog.this.dismiss();
                                }
                            }, null, null);
                            // Reloads the user so the claimed coins show.
                            App.getInstance().loadUser(InstallDialog.this.activity);
                            InstallDialog.this.showProgress(false);
                        } else {
                            InstallDialog.this.showProgress(false);
                            DialogHelper.showMessage(InstallDialog.this.getContext(), "Lỗi hệ thống, vui lòng quay lại sau.");
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable error) {
                        InstallDialog.this.showProgress(false);
                        DialogHelper.showMessage(InstallDialog.this.getContext(), "Có lỗi xảy ra " + error.getMessage());
                    }
                });
            } else new QuestionDialog(this.activity, this.installData).show();
        } else {
            App.getInstance().getApiService().postInstall("", this.installData.getId(), 1, "Android", App.getInstance().getCurrentUser().getId(), Constants.PARTNER, Constants.CAMPAIGN).enqueue(App.getInstance().createErrorCallback());
            // A non-empty URL takes priority over the type. Type 4 opens it as a video and flags
            // App with the campaign id and watchingCampaignVideo; any other type opens it with
            // ACTION_VIEW.
            if (!this.installData.getUrl().equals("")) {
                if (this.installData.getType() == 4) {
                    YouTubeHelper.openVideo(getContext(), this.installData.getUrl());
                    App.getInstance().campaignId = this.installData.getId();
                    App.getInstance().watchingCampaignVideo = true;
                } else {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.installData.getUrl())));
                }
            } else if (this.installData.getType() == 1) {
                StoreUtils.openStore(getContext(), this.installData.getPackageName());
            } else if (this.installData.getType() == 2) {
                QuestionDialog questionDialog = new QuestionDialog(this.activity, this.installData);
                if (!questionDialog.isShowing()) {
                    questionDialog.show();
                }
            } else if (this.installData.getType() == 3) {
                StoreUtils.search(getContext(), this.installData.getKeyword());
            }
        }
        // Reached on every path, including while the reward request is still running.
        dismiss();
    }

    @OnClick(R.id.btnHuy)
    void onClickHuy() {
        dismiss();
    }

    @Subscribe
    public void onAppInstallSuccess(AppEvents.InstallEvent event) {
        if (isShowing()) {
            this.btnCaiDat.setText("Nhận thưởng");
        }
    }
}
