/*
 * Binds DailyRewardDialog's btnCheckIn by id from the fragment's inflated view and nulls it on
 * unbind. The lookup throws, naming the field, if the id is missing or its view is not a Button. A
 * second unbind throws because the target is already null.
 */
package com.lantetix.app.vcard.view.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class DailyRewardDialog_ViewBinding<T extends DailyRewardDialog> implements Unbinder {
    protected T target;

    public DailyRewardDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.btnCheckIn = Utils.findRequiredViewAsType(source, R.id.btnCheckIn, "field 'btnCheckIn'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnCheckIn = null;

        this.target = null;
    }
}
