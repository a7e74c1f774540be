/*
 * Binds CardDetailsDialog's three view fields by id from a source view and nulls them on unbind. A
 * lookup throws, naming the quoted field, when an id is missing or its view has another type.
 * unbind throws if the bindings were already cleared.
 */
package com.lantetix.app.vcard.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class CardDetailsDialog_ViewBinding<T extends CardDetailsDialog> implements Unbinder {
    /**
     * The target is non-null between construction and the first unbind.
     */
    protected T target;

    public CardDetailsDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.tvCardDetails = Utils.findRequiredViewAsType(source, R.id.tvCardDetails, "field 'tvCardDetails'", TextView.class);
        target.btnCardSendGift = Utils.findRequiredViewAsType(source, R.id.btnCardSendGift, "field 'btnCardSendGift'", Button.class);
        target.btnCardCanel = Utils.findRequiredViewAsType(source, R.id.btnCardCanel, "field 'btnCardCanel'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvCardDetails = null;
        target.btnCardSendGift = null;
        target.btnCardCanel = null;

        this.target = null;
    }
}
