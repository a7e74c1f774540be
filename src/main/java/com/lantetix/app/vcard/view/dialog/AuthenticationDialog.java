/*
 * Runs a two-step phone verification in a modal dialog. The get-code button sends the typed number
 * and the current user's id to requestAuthCode. The check button sends the number and the typed
 * code to verifyAuthCode. Each reply is parsed as a JSON object, and the message under its
 * Success, Warning or Error key (tested in that order) is shown. A Success on verification records
 * a tracking event, asks App to reload the user and closes the dialog. Back presses and outside
 * touches are disabled, so only the cancel button or an accepted code closes it.
 */
package com.lantetix.app.vcard.view.dialog;

import android.app.Dialog;
import android.content.Context;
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

public class AuthenticationDialog extends Dialog {
    /**
     * These fields are filled by ButterKnife.bind in onCreate from the
     * dialog_authentication_phone_number layout, so they are null until onCreate has run.
     */
    @BindView(R.id.tvAuthenticationContent)
    TextView tvAuthenticationContent;
    @BindView(R.id.etAuthenticationPhone)
    EditText etAuthenticationPhone;
    @BindView(R.id.etAuthenticationCode)
    EditText etAuthenticationCode;
    @BindView(R.id.btnAuthenticationGetCode)
    Button btnAuthenticationGetCode;
    @BindView(R.id.btnAuthenticationCheckCode)
    Button btnAuthenticationCheckCode;
    @BindView(R.id.btnAuthenticationCancel)
    Button btnAuthenticationCancel;


    public  AuthenticationDialog(Context context){
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because the platform throws
        // if a window feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_authentication_phone_number);

        // Binding has to follow setContentView, because ButterKnife finds the annotated views in
        // the content that was just set.
        ButterKnife.bind(this);
        // With both flags false, the dialog closes only through dismiss in the cancel handler or
        // after a successful verification.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Html.fromHtml turns markup in the string resource into styled text instead of showing
        // the tags.
        tvAuthenticationContent.setText(Html.fromHtml(getContext().getString(R.string.authentication_phone_number_content)));


        btnAuthenticationGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phoneNumber = etAuthenticationPhone.getText().toString();
                // Input shorter than 10 characters is rejected before any request is made; for
                // example, the 9-character "090123456" shows the format message.
                if (phoneNumber.equals("") || phoneNumber.length() < 10) {
                    DialogHelper.showMessage(getContext(),"Bạn chưa nhập đúng định dạng.");
                    return;
                }

                // getCurrentUser() is dereferenced directly, so a current user must exist when the
                // button is pressed.
                final String userId = App.getInstance().getCurrentUser().getId();
                // enqueue sends the request asynchronously, so the handlers below run later and
                // read or clear the fields as they are at that moment.
                App.getInstance().getApiService().requestAuthCode("",userId,phoneNumber).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // A null or non-2xx response returns without showing anything, and the
                        // phone field keeps its text.
                        if(response==null || !response.isSuccessful()){
                            return;
                        }

                        try {
                            // The body arrives as a raw String and is parsed by hand. A body that
                            // is not JSON, or a branch without its message object, throws into the
                            // catch below.
                            JSONObject json = new JSONObject(response.body());
                            // On Success the phone number stays in the field, so the check step
                            // can send the same number again.
                            if(json.has("Success")){
                                String message = json.getJSONObject("Success").getString("message");
                                DialogHelper.showMessage(getContext(),message);
                            }else if(json.has("Warning")){
                                // Warning and Error both clear the phone field before showing the
                                // server's message, so the number has to be typed again.
                                etAuthenticationPhone.setText("");
                                String message = json.getJSONObject("Warning").getString("message");
                                DialogHelper.showMessage(getContext(),message);
                            }else if(json.has("Error")){
                                etAuthenticationPhone.setText("");
                                String message = json.getJSONObject("Error").getString("message");
                                DialogHelper.showMessage(getContext(),message);
                            }
                        } catch (Exception e) {
                            // A parse failure clears the phone field and logs the stack trace; no
                            // message is shown to the user.
                            etAuthenticationPhone.setText("");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // When the call fails without a response, for example with no connection
                        // or a timeout, the number is cleared and a fixed system-error message is
                        // shown.
                        etAuthenticationPhone.setText("");
                        DialogHelper.showMessage(getContext(),"Lỗi hệ thống, vui lòng quay lại sau.");
                    }
                });
            }
        });

        btnAuthenticationCheckCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from the field again here, so the value verified is whatever
                // the field holds at the time of the tap.
                final String phoneNumber = etAuthenticationPhone.getText().toString();
                final String authCode = etAuthenticationCode.getText().toString();
                // The request is blocked when the phone number is short or the code is empty, so
                // both must be filled in before it is sent.
                if ((phoneNumber.equals("") || phoneNumber.length() < 10) || authCode.equals("")) {
                    DialogHelper.showMessage(getContext(),"Bạn chưa nhập số điện thoại hoặc mã xác nhận.");
                    return;
                }

                final String userId = App.getInstance().getCurrentUser().getId();
                // Only the server decides whether the code is valid; the handlers below act solely
                // on which key the reply contains.
                App.getInstance().getApiService().verifyAuthCode("",userId,phoneNumber,authCode).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if(response==null || !response.isSuccessful()){
                            return;
                        }

                        try {
                            JSONObject json = new JSONObject(response.body());
                            // The tracking event and the user reload are issued first, and the
                            // server's message is shown from this dialog's context just before it
                            // dismisses itself.
                            if(json.has("Success")){
                                //Event - AccountAuthentication
                                String[][] properties = new String[][]{
                                        {"userID", App.getInstance().getCurrentUser().getId()},
                                        {"phoneNumber", phoneNumber},

                                };
                                // Each inner array is a name/value pair, here the user id and the
                                // verified phone number.
                                App.getInstance().trackEvent("AccountAuthentication", properties);

                                App.getInstance().loadUser(null);

                                String message = json.getJSONObject("Success").getString("message");
                                DialogHelper.showMessage(getContext(),message);
                                AuthenticationDialog.this.dismiss();
                            }else if(json.has("Warning")){
                                String message = json.getJSONObject("Warning").getString("message");
                                DialogHelper.showMessage(getContext(),message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // Unlike the get-code handler, a failure here keeps both the typed number
                        // and the code.
                        DialogHelper.showMessage(getContext(),"Lỗi hệ thống, vui lòng quay lại sau.");
                    }
                });
            }
        });

        btnAuthenticationCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only user-driven way out, because cancelable and
                // cancel-on-outside-touch are both off.
                AuthenticationDialog.this.dismiss();
            }
        });
    }
}
