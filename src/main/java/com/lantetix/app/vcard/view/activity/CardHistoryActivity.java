/*
 * Loads the current user's received cards from the server and fills a list with one formatted row
 * per card. When nothing can be shown, it reveals a "none" message instead. The reply is parsed
 * into cards, and showCards builds the rows from that list in the same order. Because of this, the
 * tap handler can look a card up by list position and open CardDetailsDialog with it.
 */
package com.lantetix.app.vcard.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lantetix.app.vcard.App;
import com.lantetix.app.vcard.R;
import com.lantetix.app.vcard.view.dialog.CardDetailsDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BaseActivity;
import unnamed.CardHistoryResponse;
import unnamed.CardInfo;

/**
 * Lists the cards the user has received, one row per card with carrier and amount. A tap opens
 * the card's details.
 */
public class CardHistoryActivity extends BaseActivity {

    private ListView lvCardHistory;
    private TextView noneCardHistory;
    /**
     * Null until a reply parses. It is shared by the load callback, showCards and the tap handler,
     * and it is read by position to match the rows built from it.
     */
    private List<CardInfo> cards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_history);
        lvCardHistory = (ListView) findViewById(R.id.lvCardHistory);
        noneCardHistory = (TextView) findViewById(R.id.noneCardHistory);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarCardHistory);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        lvCardHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps can only happen once an adapter exists, and that happens only after cards
                // was filled. So position always indexes a loaded card.
                new CardDetailsDialog(CardHistoryActivity.this, cards.get(position)).show();
            }
        });

        // The leading "" is the key field, and the user id comes from the signed-in user. Retrofit
        // delivers these callbacks on the main thread, which lets them touch views directly.
        App.getInstance().getApiService().getCardHistory("", App.getInstance().getCurrentUser().getId())
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            try {
                                // A malformed body throws into the catch and leaves cards null. A
                                // body without the "CardHistory" key yields a null list. Either
                                // way the empty message shows.
                                cards = new Gson().fromJson(response.body(), CardHistoryResponse.class).getCards();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Also covers an unsuccessful HTTP status, where parsing is skipped and
                        // cards stays null.
                        if (cards == null || cards.isEmpty()) {
                            noneCardHistory.setVisibility(View.VISIBLE);
                        } else {
                            showCards();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        noneCardHistory.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showCards() {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        // 100000 is shown as "100.000", as in CardDetailsDialog.
        symbols.setGroupingSeparator('.');
        // Grouping every three digits with '.' means "2500000" becomes "2.500.000". No decimal
        // part is ever shown.
        DecimalFormat formatter = new DecimalFormat("#,###,###", symbols);
        List<String> rows = new ArrayList<>();
        for (CardInfo card : cards) {
            // For example, type "2" and amount "20000" give the type-2 carrier name followed by "
            // - 20.000 Đ".
            rows.add(carrierName(card.getType()) + " - "
                    + formatter.format(Integer.parseInt(card.getAmount())) + " Đ");
        }
        // Each row string is placed into tvCardHistory inside the item_card_history layout.
        lvCardHistory.setAdapter(new ArrayAdapter<>(this, R.layout.item_card_history, R.id.tvCardHistory, rows));
    }

    /**
     * Maps the type codes "1" to "3" to carrier names. Any other code gives an empty name, so that
     * row begins with " - ".
     */
    private static String carrierName(String type) {
        switch (type) {
            case "1":
                return "Viettel";
            case "2":
                return "Vinaphone";
            case "3":
                return "Mobifone";
        }
        return "";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen rather than navigating to a parent. Other items
        // still reach the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
