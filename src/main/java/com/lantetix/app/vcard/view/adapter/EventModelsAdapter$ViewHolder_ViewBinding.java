/*
 * Binds an EventModelsAdapter holder's image, name, description and coin views from its row and
 * nulls them on unbind. The holder constructor's ButterKnife.bind(this, view) finds this class by
 * the holder's binary name plus _ViewBinding. Each lookup throws with the field name in the
 * message if the view is missing or of another type, and a second unbind throws because target is
 * already null.
 */
package com.lantetix.app.vcard.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class EventModelsAdapter$ViewHolder_ViewBinding<T extends EventModelsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public EventModelsAdapter$ViewHolder_ViewBinding(T target, View view) {
        this.target = target;

        target.thumbnailEvent = Utils.findRequiredViewAsType(view, R.id.thumnailEvent, "field 'thumbnailEvent'", ImageView.class);
        target.nameEvent = Utils.findRequiredViewAsType(view, R.id.nameEvent, "field 'nameEvent'", TextView.class);
        target.descEvent = Utils.findRequiredViewAsType(view, R.id.descEvent, "field 'descEvent'", TextView.class);
        target.tvEventCoin = Utils.findRequiredViewAsType(view, R.id.tvEventCoin, "field 'tvEventCoin'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.thumbnailEvent = null;
        target.nameEvent = null;
        target.descEvent = null;
        target.tvEventCoin = null;

        this.target = null;
    }
}
