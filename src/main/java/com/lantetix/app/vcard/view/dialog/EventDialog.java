/*
 * Shows one EventModel in a modal, title-less dialog, lets the user type a number or share, and
 * sends the answer to the API. onCreate fills the views from the model and picks the input hint
 * and button layout from the numeric event type. The OK listener re-checks that same type, checks
 * the input length and calls submitAnswer. submitAnswer enqueues the request, and its callback
 * reads the JSON reply to decide whether to close the dialog or clear the field for another try.
 * The Activity is kept so ShareDialog and the user reload can use it.
 */
package com.lantetix.app.vcard.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantetix.app.vcard.App;
import com.lantetix.app.vcard.R;

import java.text.DecimalFormat;

import org.json.JSONObject;

import unnamed.DialogHelper;
import unnamed.ErrorResponse;
import unnamed.EventModel;
import unnamed.SharedPrefs;
import unnamed.WarningResponse;
import com.google.gson.Gson;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.support.v4.content.ContextCompat;
import com.bumptech.glide.Glide;

public class EventDialog extends Dialog {

    private static final String TAG = EventDialog.class.getSimpleName();
    @BindView(R.id.etEnterTextEvent)
    EditText etEnterTextEvent;
    @BindView(R.id.txtNameEvent)
    TextView txtNameEvent;
    @BindView(R.id.txtPrioritizeEvent)
    TextView txtPrioritizeEvent;
    @BindView(R.id.txtDescEvent)
    TextView txtEventDesc;
    @BindView(R.id.txtCoinEvent)
    TextView txtCoinEvent;
    @BindView(R.id.ivEventIcon)
    ImageView ivEventIcon;
    @BindView(R.id.ivEventBanner)
    ImageView ivEventBanner;
    @BindView(R.id.btnEventOK)
    Button btnEventOK;
    @BindView(R.id.btnEventCancel)
    Button btnEventCancel;

    /**
     * Kept as an Activity rather than read from getContext(), because ShareDialog and App.loadUser
     * are both given this Activity.
     */
    private Activity activity;
    /**
     * Read in onCreate and again inside the network callback; its numeric fields come as strings
     * and are turned into numbers with Integer.parseInt each time.
     */
    private EventModel eventData;

    public EventDialog(Activity context, EventModel model) {
        super(context);
        this.activity = context;
        eventData = model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_event_layout);
        // Runs after setContentView so the layout views exist; it fills every @BindView field
        // through EventDialog_ViewBinding.
        ButterKnife.bind(this);
        // Touches outside the dialog do not close it; only the buttons or the back key do.
        setCanceledOnTouchOutside(false);
        // Groups thousands with the locale's separator, e.g. 1500000 becomes "1,500,000" in a
        // comma locale.
        DecimalFormat df = new DecimalFormat("#,###,###");
        Glide.with(getContext()).load(eventData.getImageUrl()).into(ivEventIcon);
        // The banner is loaded only for a non-empty URL; otherwise ivEventBanner keeps what the
        // layout gives it.
        if (!eventData.getBannerUrl().equals("")) {
            Glide.with(getContext()).load(eventData.getBannerUrl()).into(ivEventBanner);
        }
        txtNameEvent.setText(Html.fromHtml(eventData.getName()));
        // Priority 0 gets the daily label, 1, 2 and 6 get a red label, 3 hides the label, and any
        // other value leaves the layout's text unchanged.
        switch (Integer.parseInt(eventData.getPriority())) {
            case 0:
                txtPrioritizeEvent.setText("Hàng ngày");
                break;
            case 1:
                txtPrioritizeEvent.setText("Hot");
                txtPrioritizeEvent.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                break;
            case 2:
                txtPrioritizeEvent.setText("New");
                txtPrioritizeEvent.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                break;
            case 3:
                txtPrioritizeEvent.setVisibility(View.GONE);
                break;
            case 6:
                txtPrioritizeEvent.setText("Sự kiện");
                txtPrioritizeEvent.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                break;
            default:
                break;
        }
        // Description and suffix are joined before parsing, so markup that spans both is parsed as
        // one piece.
        txtEventDesc.setText(Html.fromHtml(eventData.getDescription() + eventData.getDescriptionSuffix()));
        // Makes links inside the parsed HTML description clickable.
        txtEventDesc.setMovementMethod(LinkMovementMethod.getInstance());
        // A coin string of "2500" is shown as "+2,500".
        txtCoinEvent.setText("+" + df.format(Integer.parseInt(eventData.getCoin())));
        // Selecting the TextViews lets marquee scrolling run if the layout sets marquee
        // ellipsizing.
        txtNameEvent.setSelected(true);
        txtCoinEvent.setSelected(true);

        // Declared final so the click listener below captures the value computed here.
        final int eventType = Integer.parseInt(eventData.getType());
        // Types 0 and 1 ask for a number from 0 to 99. Type 4 hides the input and turns OK into a
        // share button. Type 5 hides both, leaving only Cancel. Type 6 gets a plain hint, and
        // every other type gets the 8-digit hint.
        if (eventType == 0 || eventType == 1)
            etEnterTextEvent.setHint(Html.fromHtml("<small>Nhập số bạn chọn (từ 0 đến 99)</small>"));
        else if (eventType == 4) {
            etEnterTextEvent.setVisibility(View.GONE);
            btnEventOK.setText("Chia sẻ");
        } else if (eventType == 5) {
            etEnterTextEvent.setVisibility(View.GONE);
            btnEventOK.setVisibility(View.GONE);
        } else if (eventType == 6) {
            etEnterTextEvent.setHint(Html.fromHtml("<small>Nhập số bạn chọn</small>"));
        } else
            etEnterTextEvent.setHint(Html.fromHtml("<small>Nhập số bạn chọn (độ dài không quá 8 số)</small>"));

        btnEventOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Types 0 and 1 accept 1 or 2 characters, so at most 99. Types 2 and 6 accept 1 to
                // 8 characters, so at most 99,999,999, which fits in an int. Type 4 opens sharing,
                // and any other type does nothing on OK.
                if (eventType == 0 || eventType == 1) {
                    if ((etEnterTextEvent.getText().length() == 1) || (etEnterTextEvent.getText().length() == 2))
                        submitAnswer(Integer.parseInt(etEnterTextEvent.getText().toString()));
                    else {
                        // Bad input is cleared and a format message is shown; the dialog stays
                        // open for another try.
                        etEnterTextEvent.setText("");
                        DialogHelper.create(getContext(), "Nhập sai định dạng quy định.").show();
                    }
                } else if (eventType == 2) {
                    if (etEnterTextEvent.getText().length() > 0 && etEnterTextEvent.getText().length() <= 8)
                        submitAnswer(Integer.parseInt(etEnterTextEvent.getText().toString()));
                    else {
                        etEnterTextEvent.setText("");
                        DialogHelper.create(getContext(), "Nhập sai định dạng quy định.").show();
                    }
                } else if (eventType == 4) {
                    // A newly built dialog is not showing yet, so it is shown and this dialog
                    // closes behind it.
                    ShareDialog shareDialog = new ShareDialog(activity);
                    if (!shareDialog.isShowing()) {
                        shareDialog.show();
                        dismiss();
                    }
                } else if (eventType == 6) {
                    if (etEnterTextEvent.getText().length() > 0 && etEnterTextEvent.getText().length() <= 8)
                        submitAnswer(Integer.parseInt(etEnterTextEvent.getText().toString()));
                    else {
                        etEnterTextEvent.setText("");
                        DialogHelper.create(getContext(), "Nhập sai định dạng quy định.").show();
                    }
                }
            }
        });

        btnEventCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Sends the current user id, the event id and the answer. The request is enqueued, so this
     * returns at once and the result arrives later in the callback.
     */
    private void submitAnswer(final int answer) {
        String userId = App.getInstance().getCurrentUser().getId();
        int idEvent = Integer.parseInt(eventData.getId());
        Call<String> call = App.getInstance().getApiService().submitEvent("", userId, idEvent, answer);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null or non-2xx response falls through silently: no message, and the dialog
                // stays open.
                if (response != null && response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        Gson jsonParser = new Gson();
                        // The reply is a JSON object whose top-level key, Success, Warning or
                        // Error, chooses the branch.
                        if (jsonObject.has("Success")) {
                            final int mType = Integer.parseInt(eventData.getType());
                            // Only types 0, 1 and 2 mark "event" plus the id as shown and record
                            // analytics; a type 6 success skips both.
                            if (mType == 0 || mType == 1 || mType == 2) {
                                SharedPrefs.getInstance().markShown("event" + eventData.getId());
                                // For example {{"userID","42"},{"typeEvent","1"},{"Number","7"}}
                                // for answer 7 on a type 1 event.
                                String[][] value = {{"userID", App.getInstance().getCurrentUser().getId()}, {"typeEvent", eventData.getType()}, {"Number", answer + ""}};
                                App.getInstance().trackEvent("Event", value);
                            }
                            // Reloads the user so the new coin balance shows, then shows the
                            // server message and closes the dialog.
                            App.getInstance().loadUser(activity);
                            String message = jsonObject.getJSONObject("Success").getString("message");
                            DialogHelper.create(getContext(), message).show();
                            dismiss();
                        } else if (jsonObject.has("Warning")) {
                            // Warning and Error replies are parsed again with Gson into typed
                            // classes just to read the message; the field is cleared and the
                            // dialog stays open.
                            etEnterTextEvent.setText("");
                            WarningResponse warningResponse = jsonParser.fromJson(response.body(), WarningResponse.class);
                            DialogHelper.create(getContext(), warningResponse.getWarning().getMessage()).show();
                        } else if (jsonObject.has("Error")) {
                            etEnterTextEvent.setText("");
                            ErrorResponse errorResponse = jsonParser.fromJson(response.body(), ErrorResponse.class);
                            DialogHelper.create(getContext(), errorResponse.getError().getMessage()).show();
                        }
                    } catch (Exception e) {
                        // Any parse failure only clears the input, with no message to the user.
                        e.printStackTrace();
                        etEnterTextEvent.setText("");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failure clears the input and shows a generic error; the dialog stays
                // open.
                etEnterTextEvent.setText("");
                DialogHelper.create(getContext(), "Lỗi hệ thống quay lại sau.").show();
            }
        });
    }
}
