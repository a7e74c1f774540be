/*
 * Binds InstallTaskFragment's list, Tapjoy button and swipe layout by view ID into its
 * package-private fields. unbind nulls all three and clears the target, so a second unbind throws
 * IllegalStateException.
 */
package com.lantetix.app.vcard.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class InstallTaskFragment_ViewBinding<T extends InstallTaskFragment> implements Unbinder {
    protected T target;

    public InstallTaskFragment_ViewBinding(T target, View source) {
        this.target = target;

        // These IDs must exist in the inflated layout with these view types, since each lookup is
        // for a required view.
        target.listView = Utils.findRequiredViewAsType(source, R.id.lvInstallTask, "field 'listView'", ListView.class);
        target.btnTapjoy = Utils.findRequiredViewAsType(source, R.id.btnTapjoy, "field 'btnTapjoy'", RelativeLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.slInstallTask, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listView = null;
        target.btnTapjoy = null;
        target.swipeRefreshLayout = null;

        this.target = null;
    }
}
