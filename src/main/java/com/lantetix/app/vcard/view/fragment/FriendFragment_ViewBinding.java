/*
 * Binds FriendFragment's swipe layout, friend list and request button by view ID into its
 * package-private fields. unbind nulls all three and clears the target, so a second unbind throws
 * IllegalStateException.
 */
package com.lantetix.app.vcard.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class FriendFragment_ViewBinding<T extends FriendFragment> implements Unbinder {

    protected T target;

    public FriendFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.friend_sl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.friend_lv, "field 'listView'", ListView.class);
        target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btnRequestFriend, "field 'btnRequest'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Fragment code that reads these fields after unbind sees null, which is why it checks
        // them before use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.swipeRefreshLayout = null;
        target.listView = null;
        target.btnRequest = null;

        this.target = null;
    }
}
