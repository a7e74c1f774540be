/*
 * Lets the user buy a number of lucky-wheel turns. The OK handler parses the typed count and sends
 * it with the current user's id to buyLuckyWheel, then reads the JSON reply by its LuckyWheel,
 * Warning or Error key. On LuckyWheel it records a tracking event, reloads the user, shows a
 * non-cancelable result dialog whose button restarts the hosting activity, and closes itself.
 * Warning, Error, parse failures and network failures clear the count field and show a message.
 */
package com.lantetix.app.vcard.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantetix.app.vcard.App;
import com.lantetix.app.vcard.R;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.DialogHelper;

public class BuyLuckyWheelDialog extends Dialog {
    private static final String TAG = BuyLuckyWheelDialog.class.getSimpleName();
    /**
     * The Activity is kept, not just a Context, because the restart after a purchase needs its
     * getIntent, finish and startActivity.
     */
    private Activity activity;
    @BindView(R.id.tvBuyLuckyWheelContent)
    TextView tvBuyLuckyWheelContent;
    @BindView(R.id.etBuyLuckyWheelNumber)
    EditText etBuyLuckyWheelNumber;
    @BindView(R.id.btnBuyLuckyWheelOK)
    Button btnBuyLuckyWheelOK;
    @BindView(R.id.btnBuyLuckyWheelCancel)
    Button btnBuyLuckyWheelCancel;


    public BuyLuckyWheelDialog(Activity activity){
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_buy_lucky_wheel);

        // Binding follows setContentView so that the annotated views already exist in the content.
        ButterKnife.bind(this);
        // Back and outside touches are disabled, so the dialog closes only through cancel or a
        // successful purchase.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        tvBuyLuckyWheelContent.setText(Html.fromHtml(getContext().getString(R.string.buy_lucky_wheel_content)));


        btnBuyLuckyWheelOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected here. Any other text goes to Integer.parseInt,
                // so "5" requests 5 turns.
                if(etBuyLuckyWheelNumber.getText().toString().equals("")){
                    DialogHelper.showMessage(getContext(),"Bạn chưa nhập số lượt muốn mua.");
                    return;
                }

                final String userId = App.getInstance().getCurrentUser().getId();
                // number is final so the callback can put it in the tracking event once the reply
                // arrives.
                final int number = Integer.parseInt(etBuyLuckyWheelNumber.getText().toString());
                App.getInstance().getApiService().buyLuckyWheel("",userId,number).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // A null or non-2xx response returns silently and keeps the typed count.
                        if(response==null || !response.isSuccessful()){
                            return;
                        }

                        try {
                            JSONObject json = new JSONObject(response.body());
                            // The success key for this call is LuckyWheel, not Success, and its
                            // message appears in a separate result dialog rather than through
                            // showMessage.
                            if(json.has("LuckyWheel")){
                                //Event - BuyLuckyWheel
                                String[][] properties = new String[][]{
                                        {"userID", App.getInstance().getCurrentUser().getId()},
                                        {"count", number + ""},
                                };
                                // Properties are string pairs, so the count is turned into text;
                                // for example, 5 becomes "5".
                                App.getInstance().trackEvent("BuyLuckyWheel", properties);

                                String message = json.getJSONObject("LuckyWheel").getString("message");

                                // The user is reloaded before the result dialog appears, ahead of
                                // any restart.
                                App.getInstance().loadUser(null);

                                Dialog dialog = DialogHelper.showDialog(getContext(), "", message, "OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // getIntent is read before finish, so the same intent
                                        // starts a fresh instance of the screen after the old one
                                        // ends.
                                        Intent intent = activity.getIntent();
                                        activity.finish();
                                        activity.startActivity(intent);
                                    }
                                }, null, null);
                                // The result dialog cannot be dismissed by back or an outside
                                // touch, so it closes only through its buttons.
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                // This dialog closes right after the result dialog is shown, and
                                // the result dialog stays open on its own.
                                BuyLuckyWheelDialog.this.dismiss();
                            }else if(json.has("Warning")){
                                // Warning and Error both clear the count before showing the
                                // server's message.
                                etBuyLuckyWheelNumber.setText("");
                                String message = json.getJSONObject("Warning").getString("message");
                                DialogHelper.showMessage(getContext(),message);
                            }else if(json.has("Error")){
                                etBuyLuckyWheelNumber.setText("");
                                String message = json.getJSONObject("Error").getString("message");
                                DialogHelper.showMessage(getContext(),message);
                            }
                        } catch (Exception e) {
                            // Parse failures clear the count and show a generic error.
                            etBuyLuckyWheelNumber.setText("");
                            e.printStackTrace();
                            DialogHelper.showMessage(getContext(),"Lỗi hệ thống, vui lòng quay lại sau.");
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A network failure clears the count and shows the same fixed system-error
                        // message as a parse failure.
                        etBuyLuckyWheelNumber.setText("");
                        DialogHelper.showMessage(getContext(),"Lỗi hệ thống, vui lòng quay lại sau.");
                    }
                });
            }
        });

        btnBuyLuckyWheelCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without sending any request.
                BuyLuckyWheelDialog.this.dismiss();
            }
        });
    }
}
