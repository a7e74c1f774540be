/*
 * Fills the four view fields of a VideoAdModelsAdapter.ViewHolder from one inflated video-ad row,
 * found by the holder's ButterKnife.bind call through this class name, and clears them in
 * unbind(). The holder's badgeView is not touched here; the adapter creates it after binding.
 */
package com.lantetix.app.vcard.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class VideoAdModelsAdapter$ViewHolder_ViewBinding<T extends VideoAdModelsAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    public VideoAdModelsAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Must be bound before the adapter creates the badge, which takes this view as an
        // argument.
        target.thumbnailVideoAdModel = Utils.findOptionalViewAsType(source, R.id.thumbnailVideoAdModel, "field 'thumbnailVideoAdModel'",
                ImageView.class);
        target.titleVideoAd = Utils.findOptionalViewAsType(source, R.id.titleVideoAd, "field 'titleVideoAd'",
                TextView.class);
        target.descVideoAd = Utils.findOptionalViewAsType(source, R.id.descVideoAd, "field 'descVideoAd'",
                TextView.class);
        target.txtVideoAdCoin = Utils.findOptionalViewAsType(source, R.id.txtVideoAdCoin, "field 'txtVideoAdCoin'",
                TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() throws here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.thumbnailVideoAdModel = null;
        target.titleVideoAd = null;
        target.descVideoAd = null;
        target.txtVideoAdCoin = null;

        this.target = null;
    }
}
