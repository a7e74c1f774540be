/*
 * Fills the five view fields of a RankAdapter.ViewHolder from one inflated rank row, found by the
 * holder's ButterKnife.bind call through this class name, and clears them in unbind(). Each lookup
 * is optional, so a layout without one of the ids leaves that field null.
 */
package com.lantetix.app.vcard.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class RankAdapter$ViewHolder_ViewBinding<T extends RankAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    public RankAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvRankNumber = Utils.findOptionalViewAsType(source, R.id.tvRankNumber, "field 'tvRankNumber'",
                TextView.class);
        target.tvRankName = Utils.findOptionalViewAsType(source, R.id.tvRankName, "field 'tvRankName'",
                TextView.class);
        target.tvRankCoin = Utils.findOptionalViewAsType(source, R.id.tvRankCoin, "field 'tvRankCoin'",
                TextView.class);
        target.ivAvatarRank = Utils.findOptionalViewAsType(source, R.id.ivAvatarRank, "field 'ivAvatarRank'",
                ImageView.class);
        // The crown image bound here is shown or hidden per position by RankAdapter.
        target.ivRankCrown = Utils.findOptionalViewAsType(source, R.id.ivRankCrown, "field 'ivRankCrown'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind(): target was nulled by the first, so this throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvRankNumber = null;
        target.tvRankName = null;
        target.tvRankCoin = null;
        target.ivAvatarRank = null;
        target.ivRankCrown = null;

        this.target = null;
    }
}
