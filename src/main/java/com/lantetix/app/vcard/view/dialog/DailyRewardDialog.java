/*
 * A dialog fragment that sends a reward-status request once its view exists and wires a check-in
 * button. Check-in sends the current user's id to checkIn. It shows the message found under the
 * reply's Success, Warning or Error key, tried in that order, in a dialog built by
 * DialogHelper.create. The view is inflated from dialog_daily_reward and bound in onCreateView,
 * before onViewCreated uses btnCheckIn.
 */
package com.lantetix.app.vcard.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantetix.app.vcard.App;
import com.lantetix.app.vcard.R;

import org.json.JSONObject;

import unnamed.ErrorResponse;
import unnamed.WarningResponse;
import unnamed.DialogHelper;
import com.google.gson.Gson;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BaseDialogFragment;

public class DailyRewardDialog extends BaseDialogFragment {
    private static final String TAG = DailyRewardDialog.class.getSimpleName();

    @BindView(R.id.btnCheckIn)
    Button btnCheckIn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent; the fragment returns the view and the
        // framework attaches it.
        View view = inflater.inflate(R.layout.dialog_daily_reward,null);
        // Binding here, before the view is returned, is what makes btnCheckIn non-null by the time
        // onViewCreated runs.
        ButterKnife.bind(this,view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getCurrentUser() is dereferenced at once, so a current user must exist when the
        // fragment's view is created.
        App.getInstance().getApiService().fetchRewardStatus("",App.getInstance().getCurrentUser().getId()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });

        btnCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap enqueues a separate check-in request for the current user.
                App.getInstance().getApiService().checkIn("",App.getInstance().getCurrentUser().getId()).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // A null or non-2xx response returns without showing a dialog.
                        if(response==null || !response.isSuccessful()){
                            return;
                        }
                        try{
                            JSONObject json = new JSONObject(response.body());
                            Gson parser = new Gson();
                            // A Success message is read straight from the JSON. Warning and Error
                            // bodies are mapped to typed responses by Gson, and their
                            // messages come from getWarning() and getError().
                            if(json.has("Success")){
                                String message = json.getJSONObject("Success").getString("message");
                                DialogHelper.create(getContext(),message).show();
                            }else if(json.has("Warning")){
                                WarningResponse warning = parser.fromJson(response.body(),WarningResponse.class);
                                DialogHelper.create(getContext(),warning.getWarning().getMessage()).show();
                            }else if(json.has("Error")){
                                ErrorResponse error = parser.fromJson(response.body(),ErrorResponse.class);
                                DialogHelper.create(getContext(),error.getError().getMessage()).show();
                            }
                        } catch (Exception e) {
                            // Failures in parsing or mapping the reply, including a Warning or
                            // Error body that Gson cannot map, are only logged.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // When the call fails without a response, a fixed message is shown through
                        // the same create-and-show path.
                        DialogHelper.create(getContext(),"Lỗi hệ thống quay lại sau.").show();
                    }
                });
            }
        });
    }
}
