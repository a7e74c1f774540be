/*
 * Shows one CardInfo's details as text and lets the user either pass that text to GiftSender.send
 * or close the dialog. onCreate builds the text once from the card's type, amount, code, serial
 * and expiry. It keeps the text in a field that the send-gift handler reads, and it leaves the
 * dialog's default cancel behaviour in place.
 */
package com.lantetix.app.vcard.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantetix.app.vcard.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import unnamed.CardInfo;
import unnamed.GiftSender;

public class CardDetailsDialog extends Dialog {
    /**
     * The card is given by the constructor and is read only in onCreate.
     */
    private CardInfo card;
    /**
     * The text starts empty, so the += steps below append to whatever prefix the switch has set.
     */
    private String details = "";
    @BindView(R.id.tvCardDetails)
    TextView tvCardDetails;
    @BindView(R.id.btnCardSendGift)
    Button btnCardSendGift;
    @BindView(R.id.btnCardCanel)
    Button btnCardCanel;

    public CardDetailsDialog(Context context, CardInfo card) {
        super(context);
        this.card = card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_card_details);
        ButterKnife.bind(this);

        DecimalFormatSymbols otherSymbols = DecimalFormatSymbols.getInstance();
        // With '.' as the grouping separator, 100000 is formatted as 100.000 and 1234567 as
        // 1.234.567.
        otherSymbols.setGroupingSeparator('.');
        DecimalFormat formatter = new DecimalFormat("#,###,###", otherSymbols);

        // getType must be a numeric string. The values 1, 2 and 3 each set a fixed label; any
        // other value leaves details empty, so the text starts with the amount.
        switch(Integer.parseInt(card.getType())){
            case 1:
                details = "VIETTEL: ";
                break;
            case 2:
                details = "VINAPHONE: ";
                break;
            case 3:
                details = "MOBIPHONE: ";
                break;
        }
        // The amount string is parsed as an int and grouped; for example, "50000" becomes 50.000,
        // followed by the currency sign and a newline.
        details += formatter.format(Integer.parseInt(card.getAmount())) + " Đ\n";
        details += "Mã thẻ: " + card.getCode() + "\n";
        details += "Số seri: " + card.getSerial() + "\n";
        details += "Ngày hết hạn: " + card.getExpiry();
        tvCardDetails.setText(details);

        btnCardSendGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text sent is exactly the text shown in the dialog, and the dialog closes
                // once the send call returns.
                GiftSender.send(getContext(), "", details);
                CardDetailsDialog.this.dismiss();
            }
        });

        btnCardCanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardDetailsDialog.this.dismiss();
            }
        });
    }
}
