/*
 * Connects TaskFragment's tab layout and view pager to the views with ids taskTabs and
 * taskViewPager, and later clears them. Either lookup fails with an exception when a view is
 * missing.
 */
package com.lantetix.app.vcard.view.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class TaskFragment_ViewBinding<T extends TaskFragment> implements Unbinder {
  protected T target;

  public TaskFragment_ViewBinding(T target, View source) {
    this.target = target;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.taskTabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.taskViewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T boundTarget = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (boundTarget == null)
      throw new IllegalStateException("Bindings already cleared.");
    boundTarget.tabLayout = null;
    boundTarget.viewPager = null;
    this.target = null;
  }
}
