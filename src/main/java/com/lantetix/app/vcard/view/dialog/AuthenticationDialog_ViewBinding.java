/*
 * Binds AuthenticationDialog's six view fields to views found by id in a source view, and clears
 * them again on unbind. The constructor assigns each field with findRequiredViewAsType, which
 * throws when the id is absent or the view has another type; the quoted field name is used in that
 * error. unbind nulls every field and then its own target, so it can run only once.
 */
package com.lantetix.app.vcard.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class AuthenticationDialog_ViewBinding<T extends AuthenticationDialog> implements Unbinder {
    /**
     * The target is set in the constructor and reset to null by unbind; that null is how a second
     * unbind is detected.
     */
    protected T target;

    public AuthenticationDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.tvAuthenticationContent = Utils.findRequiredViewAsType(source, R.id.tvAuthenticationContent, "field 'tvAuthenticationContent'", TextView.class);
        target.etAuthenticationPhone = Utils.findRequiredViewAsType(source, R.id.etAuthenticationPhone, "field 'etAuthenticationPhone'", EditText.class);
        target.etAuthenticationCode = Utils.findRequiredViewAsType(source, R.id.etAuthenticationCode, "field 'etAuthenticationCode'", EditText.class);
        target.btnAuthenticationGetCode = Utils.findRequiredViewAsType(source, R.id.btnAuthenticationGetCode, "field 'btnAuthenticationGetCode'", Button.class);
        target.btnAuthenticationCheckCode = Utils.findRequiredViewAsType(source, R.id.btnAuthenticationCheckCode, "field 'btnAuthenticationCheckCode'", Button.class);
        target.btnAuthenticationCancel = Utils.findRequiredViewAsType(source, R.id.btnAuthenticationCancel, "field 'btnAuthenticationCancel'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The guard runs before any field is touched, so a repeated unbind throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvAuthenticationContent = null;
        target.etAuthenticationPhone = null;
        target.etAuthenticationCode = null;
        target.btnAuthenticationGetCode = null;
        target.btnAuthenticationCheckCode = null;
        target.btnAuthenticationCancel = null;

        this.target = null;
    }
}
