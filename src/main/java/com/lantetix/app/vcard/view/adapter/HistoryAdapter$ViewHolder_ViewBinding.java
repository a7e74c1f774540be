/*
 * Fills the three text fields of a HistoryAdapter.ViewHolder from one inflated history row, found
 * by the holder's ButterKnife.bind call through this class name, and empties them in unbind().
 */
package com.lantetix.app.vcard.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class HistoryAdapter$ViewHolder_ViewBinding<T extends HistoryAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    public HistoryAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id leaves the field null instead of throwing.
        target.tvTimeHistory = Utils.findOptionalViewAsType(source, R.id.tvTimeHistory, "field 'tvTimeHistory'",
                TextView.class);
        target.tvContentHistory = Utils.findOptionalViewAsType(source, R.id.tvContentHistory, "field 'tvContentHistory'",
                TextView.class);
        target.tvRewardHistory = Utils.findOptionalViewAsType(source, R.id.tvRewardHistory, "field 'tvRewardHistory'",
                TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Only one unbind() is allowed; after it the target is null and a repeat call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTimeHistory = null;
        target.tvContentHistory = null;
        target.tvRewardHistory = null;

        this.target = null;
    }
}
