/*
 * Binds the activity's four view fields to views found by id under the given root and fails if any
 * is missing; unbind sets all four back to null.
 */
package com.lantetix.app.vcard.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class InviteFriendActivity_ViewBinding<T extends InviteFriendActivity> implements Unbinder {
    protected T target;

    public InviteFriendActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or has another type; the string names
        // the field in that error.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.friend_sl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.friend_lv, "field 'listView'", ListView.class);
        target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btnRequestFriend, "field 'btnRequest'", Button.class);
        target.noneInviteFriend = Utils.findRequiredViewAsType(source, R.id.noneInviteFriend, "field 'noneInviteFriend'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind is an error rather than a no-op, since target is cleared at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.swipeRefreshLayout = null;
        target.listView = null;
        target.btnRequest = null;
        target.noneInviteFriend = null;

        this.target = null;
    }
}
