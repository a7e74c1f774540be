/*
 * Wires the five row views of an AppModelsAdapter holder, from the thumbnail image and loading bar
 * to the coin label, and clears them on unbind. ButterKnife.bind(this, view) in the holder
 * constructor finds this class by the holder's binary name plus _ViewBinding. Every lookup is
 * required: an id missing from item_app_model, or a view of another type, throws with the field
 * name in the message.
 */
package com.lantetix.app.vcard.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class AppModelsAdapter$ViewHolder_ViewBinding<T extends AppModelsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public AppModelsAdapter$ViewHolder_ViewBinding(T target, View view) {
        this.target = target;

        target.itemThumnail = Utils.findRequiredViewAsType(view, R.id.thumbnailAppModel, "field 'itemThumnail'", ImageView.class);
        target.itemProgressLoading = Utils.findRequiredViewAsType(view, R.id.progressThumbnailAppModel, "field 'itemProgressLoading'", ProgressBar.class);
        target.itemTitle = Utils.findRequiredViewAsType(view, R.id.titleAppModel, "field 'itemTitle'", TextView.class);
        target.itemDesc = Utils.findRequiredViewAsType(view, R.id.descAppModel, "field 'itemDesc'", TextView.class);
        target.tvAppCoin = Utils.findRequiredViewAsType(view, R.id.tvAppCoin, "field 'tvAppCoin'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Target is nulled at the end, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemThumnail = null;
        target.itemProgressLoading = null;
        target.itemTitle = null;
        target.itemDesc = null;
        target.tvAppCoin = null;

        this.target = null;
    }
}
