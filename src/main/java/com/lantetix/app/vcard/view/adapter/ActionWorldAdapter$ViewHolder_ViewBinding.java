/*
 * Wires the five view fields of an ActionWorldAdapter row holder from the row's root view and
 * releases them on unbind. ButterKnife.bind(this, view) in the holder's constructor reaches this
 * class through the holder's binary class name with _ViewBinding appended, which is why the name
 * contains the dollar sign. Each lookup throws, naming the field, if the id is absent from the row
 * layout or the view has another type.
 */
package com.lantetix.app.vcard.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class ActionWorldAdapter$ViewHolder_ViewBinding<T extends ActionWorldAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public ActionWorldAdapter$ViewHolder_ViewBinding(T target, View view) {
        this.target = target;

        target.ivAvtWorldAction = Utils.findRequiredViewAsType(view, R.id.ivAvtWorldAction, "field 'ivAvtWorldAction'", ImageView.class);
        target.tvTitleWorldAction = Utils.findRequiredViewAsType(view, R.id.tvTitleWorldAction, "field 'tvTitleWorldAction'", TextView.class);
        target.tvDescWorldAction = Utils.findRequiredViewAsType(view, R.id.tvDescWorldAction, "field 'tvDescWorldAction'", TextView.class);
        target.tvCoinWorldAction = Utils.findRequiredViewAsType(view, R.id.tvCoinWorldAction, "field 'tvCoinWorldAction'", TextView.class);
        target.tvDateWorldAction = Utils.findRequiredViewAsType(view, R.id.tvDateWorldAction, "field 'tvDateWorldAction'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbind works once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivAvtWorldAction = null;
        target.tvTitleWorldAction = null;
        target.tvDescWorldAction = null;
        target.tvCoinWorldAction = null;
        target.tvDateWorldAction = null;

        this.target = null;
    }
}
