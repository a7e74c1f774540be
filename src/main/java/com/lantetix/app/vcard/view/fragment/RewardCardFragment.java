/*
 * Lets the user exchange their balance for prepaid cards from six expandable groups of amount
 * buttons. Tapping a group header expands or collapses that group. All amount buttons share one
 * listener that turns the tapped view's id into a card type code and an amount string, then calls
 * exchangeCard. exchangeCard shows a blocking progress dialog, sends the request with the current
 * user's id, and chooses a dialog by which key the JSON reply holds: Needed, Success or Warning.
 * The dialog is dismissed on every reply or failure. Pull-to-refresh only spins for a second and
 * reloads nothing.
 */
package com.lantetix.app.vcard.view.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantetix.app.vcard.App;
import com.lantetix.app.vcard.R;
import com.lantetix.app.vcard.view.customview.ExpandableLayout;
import com.lantetix.app.vcard.view.dialog.AuthenticationDialog;

import org.json.JSONObject;

import unnamed.StoreUtils;
import unnamed.BaseFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.DialogHelper;

public class RewardCardFragment extends BaseFragment {

    private static final String TAG = RewardCardFragment.class.getSimpleName();

    /**
     * Each group has a RelativeLayout header that toggles its ExpandableLayout, plus LinearLayout
     * amount buttons that start an exchange.
     */
    @BindView(R.id.btnViettelCard) RelativeLayout btnViettelCard;
    @BindView(R.id.btnViettelCard10k) LinearLayout btnViettelCard10k;
    @BindView(R.id.btnViettelCard20k) LinearLayout btnViettelCard20k;
    @BindView(R.id.btnViettelCard50k) LinearLayout btnViettelCard50k;
    @BindView(R.id.btnViettelCard100k) LinearLayout btnViettelCard100k;


    @BindView(R.id.btnVinaCard) RelativeLayout btnVinaCard;
    @BindView(R.id.btnVinaCard10k) LinearLayout btnVinaCard10k;
    @BindView(R.id.btnVinaCard20k) LinearLayout btnVinaCard20k;
    @BindView(R.id.btnVinaCard50k) LinearLayout btnVinaCard50k;
    @BindView(R.id.btnVinaCard100k) LinearLayout btnVinaCard100k;

    @BindView(R.id.btnMobiCard) RelativeLayout btnMobiCard;
    @BindView(R.id.btnMobiCard10k) LinearLayout btnMobiCard10k;
    @BindView(R.id.btnMobiCard20k) LinearLayout btnMobiCard20k;
    @BindView(R.id.btnMobiCard50k) LinearLayout btnMobiCard50k;
    @BindView(R.id.btnMobiCard100k) LinearLayout btnMobiCard100k;

    /**
     * The last three groups offer only 20k, 50k and 100k buttons and have no 10k button.
     */
    @BindView(R.id.btnGarenaCard) RelativeLayout btnGarenaCard;
    @BindView(R.id.btnGarenaCard20k) LinearLayout btnGarenaCard20k;
    @BindView(R.id.btnGarenaCard50k) LinearLayout btnGarenaCard50k;
    @BindView(R.id.btnGarenaCard100k) LinearLayout btnGarenaCard100k;

    @BindView(R.id.btnZingCard) RelativeLayout btnZingCard;
    @BindView(R.id.btnZingCard20k) LinearLayout btnZingCard20k;
    @BindView(R.id.btnZingCard50k) LinearLayout btnZingCard50k;
    @BindView(R.id.btnZingCard100k) LinearLayout btnZingCard100k;

    @BindView(R.id.btnVTCCard) RelativeLayout btnVTCCard;
    @BindView(R.id.btnVTCCard20k) LinearLayout btnVTCCard20k;
    @BindView(R.id.btnVTCCard50k) LinearLayout btnVTCCard50k;
    @BindView(R.id.btnVTCCard100k) LinearLayout btnVTCCard100k;

    @BindView(R.id.slRewardCard) SwipeRefreshLayout swipeRefreshLayout;

    ExpandableLayout viettelLayout, vinaLayout, mobiLayout, garenaLayout, zingLayout, vtcLayout;

    /**
     * Holds the dialog from the most recent toggleProgress(true). toggleProgress(false) dismisses
     * whatever is stored here, so show and hide calls must alternate.
     */
    private ProgressDialog progressDialog;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward_card, container, false);
        ButterKnife.bind(this, view);

        viettelLayout = (ExpandableLayout) view.findViewById(R.id.eplViettel);
        vinaLayout = (ExpandableLayout) view.findViewById(R.id.eplVina);
        mobiLayout = (ExpandableLayout) view.findViewById(R.id.eplMobi);
        garenaLayout = (ExpandableLayout) view.findViewById(R.id.eplGarena);
        zingLayout = (ExpandableLayout) view.findViewById(R.id.eplZing);
        vtcLayout = (ExpandableLayout) view.findViewById(R.id.eplVTC);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every header uses the same toggle: a collapsed group expands and an expanded one
        // collapses.
        btnViettelCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!viettelLayout.isExpanded()) {
                    viettelLayout.expand();
                } else {
                    viettelLayout.collapse();
                }
            }
        });

        btnVinaCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!vinaLayout.isExpanded()) {
                    vinaLayout.expand();
                } else {
                    vinaLayout.collapse();
                }
            }
        });

        btnMobiCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mobiLayout.isExpanded()) {
                    mobiLayout.expand();
                } else {
                    mobiLayout.collapse();
                }
            }
        });

        btnGarenaCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!garenaLayout.isExpanded()) {
                    garenaLayout.expand();
                } else {
                    garenaLayout.collapse();
                }
            }
        });

        btnZingCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!zingLayout.isExpanded()) {
                    zingLayout.expand();
                } else {
                    zingLayout.collapse();
                }
            }
        });

        btnVTCCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!vtcLayout.isExpanded()) {
                    vtcLayout.expand();
                } else {
                    vtcLayout.collapse();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No data is reloaded; the Handler, created on the main thread here, stops the
                // spinner 1000 ms after the pull.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });

        // All amount buttons share one listener, so the card chosen depends only on the tapped
        // view's id.
        btnViettelCard10k.setOnClickListener(cardClickListener);
        btnViettelCard20k.setOnClickListener(cardClickListener);
        btnViettelCard50k.setOnClickListener(cardClickListener);
        btnViettelCard100k.setOnClickListener(cardClickListener);

        btnVinaCard10k.setOnClickListener(cardClickListener);
        btnVinaCard20k.setOnClickListener(cardClickListener);
        btnVinaCard50k.setOnClickListener(cardClickListener);
        btnVinaCard100k.setOnClickListener(cardClickListener);

        btnMobiCard10k.setOnClickListener(cardClickListener);
        btnMobiCard20k.setOnClickListener(cardClickListener);
        btnMobiCard50k.setOnClickListener(cardClickListener);
        btnMobiCard100k.setOnClickListener(cardClickListener);

        btnGarenaCard20k.setOnClickListener(cardClickListener);
        btnGarenaCard50k.setOnClickListener(cardClickListener);
        btnGarenaCard100k.setOnClickListener(cardClickListener);

        btnZingCard20k.setOnClickListener(cardClickListener);
        btnZingCard50k.setOnClickListener(cardClickListener);
        btnZingCard100k.setOnClickListener(cardClickListener);

        btnVTCCard20k.setOnClickListener(cardClickListener);
        btnVTCCard50k.setOnClickListener(cardClickListener);
        btnVTCCard100k.setOnClickListener(cardClickListener);
    }

    /**
     * As a field initializer this runs during construction, so the listener already exists when
     * onViewCreated assigns it to the buttons.
     */
    private View.OnClickListener cardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each id maps to a fixed type code and an amount written out in full. For example,
            // the 50k button of the group handled as "3" calls exchangeCard("3", "50000"). An id
            // not listed here does nothing.
            switch(view.getId()) {
                case R.id.btnGarenaCard20k:
                    exchangeCard("4", "20000");
                    break;
                case R.id.btnGarenaCard50k:
                    exchangeCard("4", "50000");
                    break;
                case R.id.btnGarenaCard100k:
                    exchangeCard("4", "100000");
                    break;
                case R.id.btnMobiCard10k:
                    exchangeCard("3", "10000");
                    break;
                case R.id.btnMobiCard20k:
                    exchangeCard("3", "20000");
                    break;
                case R.id.btnMobiCard50k:
                    exchangeCard("3", "50000");
                    break;
                case R.id.btnMobiCard100k:
                    exchangeCard("3", "100000");
                    break;
                case R.id.btnViettelCard10k:
                    exchangeCard("1", "10000");
                    break;
                case R.id.btnViettelCard20k:
                    exchangeCard("1", "20000");
                    break;
                case R.id.btnViettelCard50k:
                    exchangeCard("1", "50000");
                    break;
                case R.id.btnViettelCard100k:
                    exchangeCard("1", "100000");
                    break;
                case R.id.btnVinaCard10k:
                    exchangeCard("2", "10000");
                    break;
                case R.id.btnVinaCard20k:
                    exchangeCard("2", "20000");
                    break;
                case R.id.btnVinaCard50k:
                    exchangeCard("2", "50000");
                    break;
                case R.id.btnVinaCard100k:
                    exchangeCard("2", "100000");
                    break;
                case R.id.btnVTCCard20k:
                    exchangeCard("6", "20000");
                    break;
                case R.id.btnVTCCard50k:
                    exchangeCard("6", "50000");
                    break;
                case R.id.btnVTCCard100k:
                    exchangeCard("6", "100000");
                    break;
                case R.id.btnZingCard20k:
                    exchangeCard("5", "20000");
                    break;
                case R.id.btnZingCard50k:
                    exchangeCard("5", "50000");
                    break;
                case R.id.btnZingCard100k:
                    exchangeCard("5", "100000");
                    break;
            }
        }
    };

    /**
     * Both arguments are sent as strings, alongside the current user's id. The same two values are
     * reused for event tracking after a successful exchange.
     */
    private void exchangeCard(final String cardType, final String value) {
        // The progress dialog is shown before the request is queued. Both callbacks dismiss it,
        // even when the reply cannot be parsed.
        toggleProgress(true);
        App.getInstance().getApiService()
                .requestExchange("",
                        App.getInstance().getCurrentUser().getId(),
                        cardType,
                        value)
                .enqueue(new Callback<String>() {

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // An unsuccessful or null response shows no message and only dismisses the
                        // progress dialog below.
                        if (response != null && response.isSuccessful()) {
                            try {
                                JSONObject object = new JSONObject(response.body());
                                // The keys are checked in this order and only the first one
                                // present is handled; a reply with none of them shows nothing.
                                // Each key holds an object whose "message" string is displayed.
                                if (object.has("Needed")) {
                                    String message = object.getJSONObject("Needed").getString("message");
                                    DialogHelper
                                            .showDialog(getContext(), "", message,
                                                    "OK", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Confirming opens an AuthenticationDialog and
                                                            // closes the prompt.
                                                            AuthenticationDialog authenticationDialog = new AuthenticationDialog(getContext());
                                                            authenticationDialog.show();
                                                            dialog.dismiss();
                                                        }
                                                    },
                                                    "Cancel", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                } else if (object.has("Success")) {
                                    String message = object.getJSONObject("Success").getString("message");
                                    // The server message is followed by a fixed note. The positive
                                    // button passes this app's own package name to
                                    // StoreUtils.openStore.
                                    Dialog dialog = DialogHelper.showDialog(getContext(), "",
                                            message + "\n\nHỗ trợ chúng tôi bằng cách đánh giá ứng dụng 5* giúp chúng tôi hoàn thiện sản phẩm và bạn sẽ có thêm nhiều Coins hơn nữa!",
                                            "Đồng ý", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    StoreUtils.openStore(getContext(), getContext().getPackageName());
                                                }
                                            }, "Để sau", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    // Neither the back key nor a tap outside closes this dialog,
                                    // so the user has to pick one of its two buttons.
                                    dialog.setCancelable(false);
                                    dialog.setCanceledOnTouchOutside(false);
                                    // app update user
                                    App.getInstance().loadUser(getActivity());
                                    // track event
                                    String[][] params = {
                                            {"userID", App.getInstance().getCurrentUser().getId()},
                                            {"typeCard", cardType},
                                            {"value", value}
                                    };
                                    // params is a list of name and value pairs: the user id, the
                                    // card type code and the amount.
                                    App.getInstance().trackEvent("ExchangeCard", params);
                                } else if (object.has("Warning")) {
                                    String message = object.getJSONObject("Warning").getString("message");
                                    DialogHelper.showMessage(getContext(), message);
                                }
                            } catch (Exception e) {
                                // A body that is not JSON, or a key without a "message" string,
                                // ends up here. Only a stack trace is printed and no dialog
                                // appears.
                                e.printStackTrace();
                            }
                        }
                        toggleProgress(false);

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        toggleProgress(false);
                        // A transport failure closes the progress dialog first, then shows a fixed
                        // error message.
                        DialogHelper.showMessage(getContext(), "Có lỗi xảy ra, vui lòng quay lại sau.");
                    }
                });
    }

    /**
     * Showing creates a new dialog each time, with no title or text and only a bare ProgressBar as
     * content. Neither back nor a tap outside can close it. Hiding dismisses only the dialog
     * stored in progressDialog.
     */
    private void toggleProgress(boolean isShowing) {
        if (isShowing) {
            progressDialog = ProgressDialog.show(getContext(), null, null);
            progressDialog.setContentView(new ProgressBar(getContext()));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        } else {
            progressDialog.dismiss();
        }
    }
}
