/*
 * Connects NotificationFragment to its layout by finding its three views by id in the inflated
 * view and storing them in the fragment's package-private fields. unbind resets those fields and
 * drops the target, so a binding can be cleared only once.
 */
package com.lantetix.app.vcard.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class NotificationFragment_ViewBinding<T extends NotificationFragment> implements Unbinder {
  protected T target;

  public NotificationFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The optional lookup gives null for an id the layout does not contain, so a field can be null
    // even right after binding.
    target.listView = Utils.findOptionalViewAsType(source, R.id.lvNotificationSystem, "field 'listView'", ListView.class);
    target.swipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.slNotificationSystem, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noneNotificationSystem = Utils.findOptionalViewAsType(source, R.id.noneNotificationSystem, "field 'noneNotificationSystem'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.swipeRefreshLayout = null;
    target.noneNotificationSystem = null;

    // Dropping the target is what makes any later unbind call fail the check above.
    this.target = null;
  }
}
