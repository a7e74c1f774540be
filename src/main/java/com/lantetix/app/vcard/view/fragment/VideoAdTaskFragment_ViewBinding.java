/*
 * Looks up the fragment's list and refresh views by id in the inflated layout and assigns them to
 * its fields, then sets those fields back to null on unbind.
 */
package com.lantetix.app.vcard.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class VideoAdTaskFragment_ViewBinding<T extends VideoAdTaskFragment> implements Unbinder {
  protected T target;

  public VideoAdTaskFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name is used in
    // that error message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listVideoAdTask, "field 'listView'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.slVideoAds, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
