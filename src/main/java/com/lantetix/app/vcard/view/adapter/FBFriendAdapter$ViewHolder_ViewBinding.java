/*
 * Fills the three view fields of a FBFriendAdapter.ViewHolder from one inflated friend row and
 * clears them again. ButterKnife.bind in the holder's constructor finds this class by its name,
 * the constructor looks each view up by id, and unbind() nulls the fields.
 */
package com.lantetix.app.vcard.view.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class FBFriendAdapter$ViewHolder_ViewBinding<T extends FBFriendAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    public FBFriendAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Optional lookups leave a field null when the row has no view with that id.
        target.ivThumnail = Utils.findOptionalViewAsType(source, R.id.thumnailFriend, "field 'ivThumnail'",
                ImageView.class);
        target.tvName = Utils.findOptionalViewAsType(source, R.id.nameFriend, "field 'tvName'",
                TextView.class);
        target.cbPickFriend = Utils.findOptionalViewAsType(source, R.id.cbPickFriend, "field 'cbPickFriend'",
                CheckBox.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind() already ran, so a second call fails here instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivThumnail = null;
        target.tvName = null;
        target.cbPickFriend = null;

        this.target = null;
    }
}
