/*
 * Binds MainActivity's drawer, navigation view, toolbar and four bottom tabs from a source view
 * using Butter Knife helpers, and undoes the binding on unbind. Each tab is looked up twice. First
 * it is looked up as a plain View that gets a debounced click listener forwarding to
 * target.bottomTabClick. Then it is looked up as a RadioButton and collected into target.mTabs in
 * task, reward, refund, account order. The tab views are kept in fields so unbind can remove their
 * listeners. unbind clears every field it set and can run only once.
 */
package com.lantetix.app.vcard.view.activity;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  protected T target;

  /**
   * Held only so unbind can detach this tab's click listener.
   */
  private View tabTaskView;

  private View tabRewardView;

  private View tabRefundView;

  private View tabAccountView;

  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field when the id is missing or
    // the view has a different type.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tab_task, "method 'bottomTabClick'");
    tabTaskView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so a quick
    // double tap reaches bottomTabClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bottomTabClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_reward, "method 'bottomTabClick'");
    tabRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bottomTabClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_refund, "method 'bottomTabClick'");
    tabRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bottomTabClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_account, "method 'bottomTabClick'");
    tabAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bottomTabClick(v);
      }
    });
    // The array order fixes each tab's index in mTabs: task 0, reward 1, refund 2, account 3.
    target.mTabs = Utils.listOf(new RadioButton[]{
        Utils.findRequiredViewAsType(source, R.id.tab_task, "field 'mTabs'", RadioButton.class),
        Utils.findRequiredViewAsType(source, R.id.tab_reward, "field 'mTabs'", RadioButton.class),
        Utils.findRequiredViewAsType(source, R.id.tab_refund, "field 'mTabs'", RadioButton.class),
        Utils.findRequiredViewAsType(source, R.id.tab_account, "field 'mTabs'", RadioButton.class)});
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationView = null;
    target.drawerLayout = null;
    target.toolbar = null;
    target.mTabs = null;

    // Listeners are removed before the fields are nulled, because the stored references are the
    // only way this binder reaches the views.
    tabTaskView.setOnClickListener(null);
    tabTaskView = null;
    tabRewardView.setOnClickListener(null);
    tabRewardView = null;
    tabRefundView.setOnClickListener(null);
    tabRefundView = null;
    tabAccountView.setOnClickListener(null);
    tabAccountView = null;

    this.target = null;
  }
}
