/*
 * Connects OpenAppFragment to its layout by finding the list, refresh layout and empty label by id
 * and storing them in the fragment's fields. unbind resets them and drops the target, so a second
 * unbind throws.
 */
package com.lantetix.app.vcard.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class OpenAppFragment_ViewBinding<T extends OpenAppFragment> implements Unbinder {
  protected T target;

  public OpenAppFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The optional lookup leaves a field null when the id is missing, instead of failing during
    // binding.
    target.listView = Utils.findOptionalViewAsType(source, R.id.lvOpenApp, "field 'listView'", ListView.class);
    target.swipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.slOpenApp, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noneOpenApp = Utils.findOptionalViewAsType(source, R.id.noneOpenApp, "field 'noneOpenApp'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against clearing the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.swipeRefreshLayout = null;
    target.noneOpenApp = null;

    // After this, a later unbind call fails the null check above.
    this.target = null;
  }
}
