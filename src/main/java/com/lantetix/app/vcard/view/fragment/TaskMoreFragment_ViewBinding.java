/*
 * Connects TaskMoreFragment's eight LinearLayout button fields to views in its inflated layout,
 * and later clears them. The constructor finds each view by id under the source, and
 * Utils.findRequiredViewAsType throws when a view is missing or not a LinearLayout. unbind sets
 * all eight fields to null and forgets the target. It may run only once per binding.
 */
package com.lantetix.app.vcard.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class TaskMoreFragment_ViewBinding<T extends TaskMoreFragment> implements Unbinder {
  protected T target;

  /**
   * Lookups run in field order, and any fields assigned before a failing lookup keep their values.
   */
  public TaskMoreFragment_ViewBinding(T target, View source) {
    this.target = target;
    target.btnInviteFriends = Utils.findRequiredViewAsType(source, R.id.btnInviteFriends, "field 'btnInviteFriends'", LinearLayout.class);
    target.btnShareApp = Utils.findRequiredViewAsType(source, R.id.btnShareApp, "field 'btnShareApp'", LinearLayout.class);
    target.btnLikeFanpage = Utils.findRequiredViewAsType(source, R.id.btnLikeFanpage, "field 'btnLikeFanpage'", LinearLayout.class);
    target.btnShareCode = Utils.findRequiredViewAsType(source, R.id.btnShareCode, "field 'btnShareCode'", LinearLayout.class);
    target.btnLuckyDraw = Utils.findRequiredViewAsType(source, R.id.btnLuckyDraw, "field 'btnLuckyDraw'", LinearLayout.class);
    target.btnDailyReward = Utils.findRequiredViewAsType(source, R.id.btnDailyReward, "field 'btnDailyReward'", LinearLayout.class);
    target.btnMiniGame = Utils.findRequiredViewAsType(source, R.id.btnMiniGame, "field 'btnMiniGame'", LinearLayout.class);
    target.btnEvent = Utils.findRequiredViewAsType(source, R.id.btnEvent, "field 'btnEvent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T boundTarget = this.target;
    // A null target shows that unbind already ran, so the repeat call is rejected.
    if (boundTarget == null)
      throw new IllegalStateException("Bindings already cleared.");
    // These clear the same eight fields the constructor assigned; a new binding needs a line in
    // both places.
    boundTarget.btnInviteFriends = null;
    boundTarget.btnShareApp = null;
    boundTarget.btnLikeFanpage = null;
    boundTarget.btnShareCode = null;
    boundTarget.btnLuckyDraw = null;
    boundTarget.btnDailyReward = null;
    boundTarget.btnMiniGame = null;
    boundTarget.btnEvent = null;
    // Clearing the target last makes any later unbind call fail at the check above.
    this.target = null;
  }
}
