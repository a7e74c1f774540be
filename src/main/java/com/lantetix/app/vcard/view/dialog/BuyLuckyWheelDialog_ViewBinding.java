/*
 * Binds BuyLuckyWheelDialog's four view fields by id from a source view and clears them on unbind.
 * Each lookup throws, naming the quoted field, when the id is missing or the view has another
 * type.
 */
package com.lantetix.app.vcard.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class BuyLuckyWheelDialog_ViewBinding<T extends BuyLuckyWheelDialog> implements Unbinder {
    /**
     * The target is set by the constructor and reset to null by unbind; that null is how a
     * repeated unbind is detected.
     */
    protected T target;

    public BuyLuckyWheelDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.tvBuyLuckyWheelContent = Utils.findRequiredViewAsType(source, R.id.tvBuyLuckyWheelContent, "field 'tvBuyLuckyWheelContent'", TextView.class);
        target.etBuyLuckyWheelNumber = Utils.findRequiredViewAsType(source, R.id.etBuyLuckyWheelNumber, "field 'etBuyLuckyWheelNumber'", EditText.class);
        target.btnBuyLuckyWheelOK = Utils.findRequiredViewAsType(source, R.id.btnBuyLuckyWheelOK, "field 'btnBuyLuckyWheelOK'", Button.class);
        target.btnBuyLuckyWheelCancel = Utils.findRequiredViewAsType(source, R.id.btnBuyLuckyWheelCancel, "field 'btnBuyLuckyWheelCancel'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvBuyLuckyWheelContent = null;
        target.etBuyLuckyWheelNumber = null;
        target.btnBuyLuckyWheelOK = null;
        target.btnBuyLuckyWheelCancel = null;

        this.target = null;
    }
}
