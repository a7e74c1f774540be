/*
 * Fills WorldActionActivity's three bound view fields from a source view and clears them again on
 * unbind. The constructor looks each view up by id and casts it to the field's type.
 * Utils.findRequiredViewAsType throws, naming the field in its message, if a view is missing or
 * has another type. The fields are assigned directly from this class, so they must not be private.
 */
package com.lantetix.app.vcard.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class WorldActionActivity_ViewBinding<T extends WorldActionActivity> implements Unbinder {
    protected T target;

    public WorldActionActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.listViewWorldAction = Utils.findRequiredViewAsType(source, R.id.listViewWorldAction, "field 'listViewWorldAction'", ListView.class);
        target.noneWorldAction = Utils.findRequiredViewAsType(source, R.id.noneWorldAction, "field 'noneWorldAction'", TextView.class);
        target.slWorldAction = Utils.findRequiredViewAsType(source, R.id.slWorldAction, "field 'slWorldAction'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Target is nulled at the end of the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listViewWorldAction = null;
        target.noneWorldAction = null;
        target.slWorldAction = null;

        this.target = null;
    }
}
