/*
 * Shows a twelve-slot prize wheel and runs one spin per tap against the server. A tap checks the
 * local spin count and the spinning flag, then asks the API for a result. The server's result
 * index decides where the wheel stops, so the animation only plays out an outcome that was chosen
 * remotely. The parsed result is kept in a field because the wheel's stop listener, which fires
 * later, reads it to show the message and refresh the spin and coin counts. The spinning flag is
 * shared by the click handler, the network callbacks and the stop listener: it is set before the
 * request and cleared when the wheel stops or when a branch ends the attempt without a spin.
 */
package com.lantetix.app.vcard.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lantetix.app.vcard.App;
import com.lantetix.app.vcard.R;
import com.lantetix.app.vcard.view.dialog.BuyLuckyWheelDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rubikstudio.library.LuckyWheelView;

import unnamed.LuckyWheelResult;
import unnamed.ErrorResponse;
import unnamed.LuckyWheelResponse;
import unnamed.WarningResponse;
import unnamed.DialogHelper;
import com.google.gson.Gson;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rubikstudio.library.model.LuckyItem;
import unnamed.BaseActivity;

public class LuckyDrawActivity extends BaseActivity {

    private static final String TAG = LuckyDrawActivity.class.getSimpleName();
    private LuckyWheelView wheelView;
    private Button buyButton;
    /**
     * Result of the latest successful play request. It is assigned in onResponse before the wheel
     * starts, and the stop listener reads it after the animation ends.
     */
    private LuckyWheelResult spinResult;
    /**
     * True from the moment a play request is sent until the wheel stops or the request ends
     * without a spin. Taps are ignored while it is true.
     */
    private boolean spinning;
    /**
     * Server result index parsed as an int. The wheel is aimed at this value plus one.
     */
    private int winIndex;
    private List<LuckyItem> prizes = new ArrayList<>();
    private TextView quantityText, coinText;
    /**
     * Local spin counter that gates taps. It is seeded from the cached user and replaced only when
     * the wheel stops, not when the response arrives.
     */
    private int remainingSpins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_draw);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarLuckyDraw);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        wheelView = (LuckyWheelView) findViewById(R.id.luckyWheel);

        // Twelve slots with alternating light and dark colors and alternating icons. List order is
        // the slot order handed to setData, so reordering or adding entries changes which slot a
        // given target index lands on.
        LuckyItem item1 = new LuckyItem();
        item1.text = "10";
        item1.icon = R.drawable.x1;
        item1.color = 0xffB9DCE2;
        prizes.add(item1);

        LuckyItem item2 = new LuckyItem();
        item2.text = "50";
        item2.color = 0xff2C9CB3;
        item2.icon = R.drawable.x2;
        prizes.add(item2);

        LuckyItem item3 = new LuckyItem();
        item3.text = "100";
        item3.color = 0xffB9DCE2;
        item3.icon = R.drawable.x1;
        prizes.add(item3);

        LuckyItem item4 = new LuckyItem();
        item4.text = "300";
        item4.color = 0xff2C9CB3;
        item4.icon = R.drawable.x2;
        prizes.add(item4);

        LuckyItem item5 = new LuckyItem();
        item5.text = "Thêm lượt";
        item5.color = 0xffB9DCE2;
        item5.icon = R.drawable.x1;
        prizes.add(item5);

        LuckyItem item6 = new LuckyItem();
        item6.text = "400";
        item6.color = 0xff2C9CB3;
        item6.icon = R.drawable.x2;
        prizes.add(item6);

        LuckyItem item7 = new LuckyItem();
        item7.text = "500";
        item7.color = 0xffB9DCE2;
        item7.icon = R.drawable.x1;
        prizes.add(item7);

        LuckyItem item8 = new LuckyItem();
        item8.text = "600";
        item8.color = 0xff2C9CB3;
        item8.icon = R.drawable.x2;
        prizes.add(item8);

        LuckyItem item9 = new LuckyItem();
        item9.text = "800";
        item9.color = 0xffB9DCE2;
        item9.icon = R.drawable.x1;
        prizes.add(item9);

        LuckyItem item10 = new LuckyItem();
        item10.text = "1000";
        item10.color = 0xff2C9CB3;
        item10.icon = R.drawable.x2;
        prizes.add(item10);

        LuckyItem item11 = new LuckyItem();
        item11.text = "3000";
        item11.color = 0xffB9DCE2;
        item11.icon = R.drawable.x1;
        prizes.add(item11);

        LuckyItem item12 = new LuckyItem();
        item12.text = "10000";
        item12.color = 0xff2C9CB3;
        item12.icon = R.drawable.x2;
        prizes.add(item12);

        wheelView.setLuckyWheelBackgrouldColor(0xff2C6F7C);
        wheelView.setLuckyWheelTextColor(0xff000000);
        wheelView.setData(prizes);
        buyButton = (Button) findViewById(R.id.btnBuyLuckyWheel);
        quantityText = (TextView) findViewById(R.id.txtQuantityLuckyDraw);
        coinText = (TextView) findViewById(R.id.txtCoinLuckyDraw);
        // Integer.parseInt throws NumberFormatException if the cached turn count is not a plain
        // integer string, and that would abort onCreate.
        remainingSpins = Integer.parseInt(App.getInstance().getCurrentUser().getLuckyWheelTurns());
        quantityText.setText("Còn lại: " + App.getInstance().getCurrentUser().getLuckyWheelTurns());
        coinText.setText("Coins: " + App.getInstance().getCurrentUser().getCoin());
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no turns left, the tap opens the purchase prompt instead of calling the
                // API.
                if (remainingSpins > 0) {
                    if (!spinning) {
                        // Set before enqueueing, so a second tap during the request or during the
                        // animation is dropped.
                        spinning = true;
                        App.getInstance().getApiService().playLuckyWheel("", App.getInstance().getCurrentUser().getId())
                                .enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        if (response != null && response.isSuccessful()) {
                                            try {
                                                // The body is parsed once as a JSONObject only to
                                                // see which top-level key is present. It is then
                                                // parsed again with Gson into the matching typed
                                                // response.
                                                JSONObject jsonObject = new JSONObject(response.body());
                                                Gson jsonParser = new Gson();
                                                if (jsonObject.has("LuckyWheel")) {
                                                    Log.e(TAG, response.body());
                                                    spinResult = jsonParser.fromJson(
                                                            response.body(), LuckyWheelResponse.class).getLuckyWheel();
                                                    // Example: result "3" gives winIndex 3 and target
                                                    // index 4. A non-numeric result throws and lands in
                                                    // the catch, which clears the flag.
                                                    winIndex = Integer.parseInt(spinResult.getResult());
                                                    wheelView.startLuckyWheelWithTargetIndex(winIndex + 1);
                                                    // The label shows the server's remaining count right
                                                    // away, while remainingSpins waits for the stop
                                                    // listener.
                                                    quantityText.setText("Còn lại: "
                                                            + spinResult.getRemaining());
                                                    // Analytics parameters as key/value pairs: the user
                                                    // id and the raw result string.
                                                    String[][] params = new String[][]{
                                                            {"userID", App.getInstance().getCurrentUser()
                                                                    .getId()},
                                                            {"result", spinResult.getResult()}
                                                    };
                                                    App.getInstance()
                                                            .trackEvent("PlayLuckyWheel", params);
                                                    // Reloads the cached user with no callback, so later
                                                    // reads of the current user pick up the server's new
                                                    // values.
                                                    App.getInstance().loadUser(null);
                                                } else if (jsonObject.has("Warning")) {
                                                    // No spin happens on a warning or an error. The stop
                                                    // listener will not fire, so the flag is cleared
                                                    // here.
                                                    spinning = false;
                                                    WarningResponse warning = jsonParser.fromJson(
                                                            response.body(), WarningResponse.class);
                                                    DialogHelper.showMessage(LuckyDrawActivity.this,
                                                            warning.getWarning().getMessage());
                                                } else if (jsonObject.has("Error")) {
                                                    spinning = false;
                                                    ErrorResponse error = jsonParser.fromJson(
                                                            response.body(), ErrorResponse.class);
                                                    DialogHelper.showMessage(LuckyDrawActivity.this,
                                                            error.getError().getMessage());
                                                }
                                            } catch (Exception e) {
                                                // Any parse failure, including Gson or parseInt
                                                // errors, ends the attempt without spinning.
                                                e.printStackTrace();
                                                spinning = false;
                                            }
                                        } else {
                                            // An unsuccessful HTTP status ends the attempt with no
                                            // message shown. A transport failure in onFailure does
                                            // the same.
                                            spinning = false;
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                        spinning = false;
                                    }
                                });
                    }
                } else {
                    // OK opens the purchase dialog and then dismisses this prompt. Cancel only
                    // dismisses it.
                    DialogHelper.showDialog(LuckyDrawActivity.this, "",
                            "Hết lượt quay. Bạn có muốn mua thêm lượt quay không?", "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    BuyLuckyWheelDialog buyDialog
                                            = new BuyLuckyWheelDialog(LuckyDrawActivity.this);
                                    buyDialog.show();
                                    dialog.dismiss();
                                }
                            }, "Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
            }
        });

        wheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                // Fires when the animation stops: it unlocks taps and applies the counts from the
                // stored result. For example, remaining "0" sets remainingSpins to 0, so the next
                // tap shows the purchase prompt.
                spinning = false;
                DialogHelper.showMessage(LuckyDrawActivity.this, spinResult.getMessage());
                remainingSpins = Integer.parseInt(spinResult.getRemaining());
                quantityText.setText("Còn lại: " + spinResult.getRemaining());
                coinText.setText("Coin: " + spinResult.getCoin());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow closes the screen, and the item is still passed to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
