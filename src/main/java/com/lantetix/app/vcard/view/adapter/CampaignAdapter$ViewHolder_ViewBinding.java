/*
 * Wires the six row views of a CampaignAdapter holder and clears them on unbind. It uses the same
 * ids as the AppModelsAdapter row plus ivTypeCampain, and CampaignAdapter inflates item_app_model,
 * so that layout must contain ivTypeCampain. Each lookup throws, naming the field, when a view is
 * missing or of another type. ButterKnife.bind(this, view) in the holder reaches this class by the
 * holder's binary name plus _ViewBinding.
 */
package com.lantetix.app.vcard.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class CampaignAdapter$ViewHolder_ViewBinding<T extends CampaignAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public CampaignAdapter$ViewHolder_ViewBinding(T target, View view) {
        this.target = target;

        target.itemThumnail = Utils.findRequiredViewAsType(view, R.id.thumbnailAppModel, "field 'itemThumnail'", ImageView.class);
        target.itemProgressLoading = Utils.findRequiredViewAsType(view, R.id.progressThumbnailAppModel, "field 'itemProgressLoading'", ProgressBar.class);
        target.itemTitle = Utils.findRequiredViewAsType(view, R.id.titleAppModel, "field 'itemTitle'", TextView.class);
        target.itemDesc = Utils.findRequiredViewAsType(view, R.id.descAppModel, "field 'itemDesc'", TextView.class);
        target.tvAppCoin = Utils.findRequiredViewAsType(view, R.id.tvAppCoin, "field 'tvAppCoin'", TextView.class);
        target.ivTypeCampain = Utils.findRequiredViewAsType(view, R.id.ivTypeCampain, "field 'ivTypeCampain'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A cleared target means unbind already ran, so calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemThumnail = null;
        target.itemProgressLoading = null;
        target.itemTitle = null;
        target.itemDesc = null;
        target.tvAppCoin = null;
        target.ivTypeCampain = null;

        this.target = null;
    }
}
