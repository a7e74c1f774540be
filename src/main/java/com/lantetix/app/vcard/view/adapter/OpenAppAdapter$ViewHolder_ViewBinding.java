/*
 * Fills the six view fields of an OpenAppAdapter.ViewHolder from one inflated app row and nulls
 * them again in unbind(). The constructor looks up each view by id in the source row; lookups are
 * optional, so an absent id leaves the matching field null.
 */
package com.lantetix.app.vcard.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class OpenAppAdapter$ViewHolder_ViewBinding<T extends OpenAppAdapter.ViewHolder>
        implements Unbinder {
    /**
     * Becomes null after unbind() and serves as the already-cleared marker.
     */
    protected T target;

    public OpenAppAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.itemThumnail = Utils.findOptionalViewAsType(source, R.id.thumbnailAppModel, "field 'itemThumnail'",
                ImageView.class);
        target.itemProgressLoading = Utils.findOptionalViewAsType(source, R.id.progressThumbnailAppModel, "field 'itemProgressLoading'",
                ProgressBar.class);
        target.itemTitle = Utils.findOptionalViewAsType(source, R.id.titleAppModel, "field 'itemTitle'",
                TextView.class);
        target.itemDesc = Utils.findOptionalViewAsType(source, R.id.descAppModel, "field 'itemDesc'",
                TextView.class);
        target.ivTypeCampain = Utils.findOptionalViewAsType(source, R.id.ivTypeCampain, "field 'ivTypeCampain'",
                ImageView.class);
        target.tvAppCoin = Utils.findOptionalViewAsType(source, R.id.tvAppCoin, "field 'tvAppCoin'",
                TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind() runs at most once: it clears all six fields, then nulls target, so a second
        // call throws IllegalStateException here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemThumnail = null;
        target.itemProgressLoading = null;
        target.itemTitle = null;
        target.itemDesc = null;
        target.ivTypeCampain = null;
        target.tvAppCoin = null;

        this.target = null;
    }
}
