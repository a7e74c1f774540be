/*
 * Binds the login button of a WelcomeActivity layout to the activity's field and later releases
 * it. The constructor looks up the view by id as an ImageView, and unbind clears it.
 */
package com.lantetix.app.vcard.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
    protected T target;

    public WelcomeActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so bindings can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.loginButton = null;

        this.target = null;
    }
}
