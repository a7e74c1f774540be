/*
 * Binds EventFragment's list and swipe layout by view ID into its package-private fields. unbind
 * nulls them and drops the target, so a second unbind throws IllegalStateException.
 */
package com.lantetix.app.vcard.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class EventFragment_ViewBinding<T extends EventFragment> implements Unbinder {
    protected T target;

    public EventFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup takes the view from the inflated layout and casts it to the field's type.
        target.listView = Utils.findRequiredViewAsType(source, R.id.event_lv, "field 'listView'", ListView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.event_sl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listView = null;
        target.swipeRefreshLayout = null;

        this.target = null;
    }
}
