/*
 * Assigns RankActivity's list view and empty-state label from a source view and clears both on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.lantetix.app.vcard.view.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class RankActivity_ViewBinding<T extends RankActivity> implements Unbinder {
  protected T target;

  public RankActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing or has the
    // wrong view type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listViewRank, "field 'listView'", ListView.class);
    target.noneRank = Utils.findRequiredViewAsType(source, R.id.noneRank, "field 'noneRank'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.noneRank = null;

    this.target = null;
  }
}
