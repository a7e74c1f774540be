/*
 * Connects a RewardCardFragment to the views of its inflated layout, and later disconnects it. The
 * constructor looks up each view by id under the given source view and assigns it to the matching
 * fragment field. unbind sets those same fields back to null and drops the target. Calls must come
 * in that order: unbind may run only once after construction, and a second call throws.
 * Utils.findRequiredViewAsType fails with an exception when a view is missing or has the wrong
 * type, and the quoted field text names the field in that error.
 */
package com.lantetix.app.vcard.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class RewardCardFragment_ViewBinding<T extends RewardCardFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled; it holds a value from construction until unbind, and
   * null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * The source must be the root of a layout that holds every id below; lookups run in order and
   * stop at the first failure, so the fields assigned before that point stay set.
   */
  public RewardCardFragment_ViewBinding(T target, View source) {
    this.target = target;
    // The id slRewardCard feeds the field swipeRefreshLayout, so the id and field names differ
    // here.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.slRewardCard, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The six carrier or provider entries are looked up as RelativeLayout; each of the amount
    // buttons below is a LinearLayout.
    target.btnViettelCard = Utils.findRequiredViewAsType(source, R.id.btnViettelCard, "field 'btnViettelCard'", RelativeLayout.class);
    target.btnVinaCard = Utils.findRequiredViewAsType(source, R.id.btnVinaCard, "field 'btnVinaCard'", RelativeLayout.class);
    target.btnMobiCard = Utils.findRequiredViewAsType(source, R.id.btnMobiCard, "field 'btnMobiCard'", RelativeLayout.class);
    target.btnGarenaCard = Utils.findRequiredViewAsType(source, R.id.btnGarenaCard, "field 'btnGarenaCard'", RelativeLayout.class);
    target.btnZingCard = Utils.findRequiredViewAsType(source, R.id.btnZingCard, "field 'btnZingCard'", RelativeLayout.class);
    target.btnVTCCard = Utils.findRequiredViewAsType(source, R.id.btnVTCCard, "field 'btnVTCCard'", RelativeLayout.class);
    // Viettel, Vina and Mobi each have four amount views, 10k, 20k, 50k and 100k, so these lines
    // bind twelve views.
    target.btnViettelCard10k = Utils.findRequiredViewAsType(source, R.id.btnViettelCard10k, "field 'btnViettelCard10k'", LinearLayout.class);
    target.btnViettelCard20k = Utils.findRequiredViewAsType(source, R.id.btnViettelCard20k, "field 'btnViettelCard20k'", LinearLayout.class);
    target.btnViettelCard50k = Utils.findRequiredViewAsType(source, R.id.btnViettelCard50k, "field 'btnViettelCard50k'", LinearLayout.class);
    target.btnViettelCard100k = Utils.findRequiredViewAsType(source, R.id.btnViettelCard100k, "field 'btnViettelCard100k'", LinearLayout.class);
    target.btnVinaCard10k = Utils.findRequiredViewAsType(source, R.id.btnVinaCard10k, "field 'btnVinaCard10k'", LinearLayout.class);
    target.btnVinaCard20k = Utils.findRequiredViewAsType(source, R.id.btnVinaCard20k, "field 'btnVinaCard20k'", LinearLayout.class);
    target.btnVinaCard50k = Utils.findRequiredViewAsType(source, R.id.btnVinaCard50k, "field 'btnVinaCard50k'", LinearLayout.class);
    target.btnVinaCard100k = Utils.findRequiredViewAsType(source, R.id.btnVinaCard100k, "field 'btnVinaCard100k'", LinearLayout.class);
    target.btnMobiCard10k = Utils.findRequiredViewAsType(source, R.id.btnMobiCard10k, "field 'btnMobiCard10k'", LinearLayout.class);
    target.btnMobiCard20k = Utils.findRequiredViewAsType(source, R.id.btnMobiCard20k, "field 'btnMobiCard20k'", LinearLayout.class);
    target.btnMobiCard50k = Utils.findRequiredViewAsType(source, R.id.btnMobiCard50k, "field 'btnMobiCard50k'", LinearLayout.class);
    target.btnMobiCard100k = Utils.findRequiredViewAsType(source, R.id.btnMobiCard100k, "field 'btnMobiCard100k'", LinearLayout.class);
    // Garena, Zing and VTC have no 10k view, only 20k, 50k and 100k, which makes nine more; with
    // the six entries and the refresh layout the total is 28 fields.
    target.btnGarenaCard20k = Utils.findRequiredViewAsType(source, R.id.btnGarenaCard20k, "field 'btnGarenaCard20k'", LinearLayout.class);
    target.btnGarenaCard50k = Utils.findRequiredViewAsType(source, R.id.btnGarenaCard50k, "field 'btnGarenaCard50k'", LinearLayout.class);
    target.btnGarenaCard100k = Utils.findRequiredViewAsType(source, R.id.btnGarenaCard100k, "field 'btnGarenaCard100k'", LinearLayout.class);
    target.btnZingCard20k = Utils.findRequiredViewAsType(source, R.id.btnZingCard20k, "field 'btnZingCard20k'", LinearLayout.class);
    target.btnZingCard50k = Utils.findRequiredViewAsType(source, R.id.btnZingCard50k, "field 'btnZingCard50k'", LinearLayout.class);
    target.btnZingCard100k = Utils.findRequiredViewAsType(source, R.id.btnZingCard100k, "field 'btnZingCard100k'", LinearLayout.class);
    target.btnVTCCard20k = Utils.findRequiredViewAsType(source, R.id.btnVTCCard20k, "field 'btnVTCCard20k'", LinearLayout.class);
    target.btnVTCCard50k = Utils.findRequiredViewAsType(source, R.id.btnVTCCard50k, "field 'btnVTCCard50k'", LinearLayout.class);
    target.btnVTCCard100k = Utils.findRequiredViewAsType(source, R.id.btnVTCCard100k, "field 'btnVTCCard100k'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T boundTarget = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of silently
    // doing nothing.
    if (boundTarget == null)
      throw new IllegalStateException("Bindings already cleared.");
    // Each of the 28 fields assigned in the constructor is cleared, so the fragment keeps no views
    // after its view is gone; a field added above needs a matching line here.
    boundTarget.swipeRefreshLayout = null;
    boundTarget.btnViettelCard = null;
    boundTarget.btnVinaCard = null;
    boundTarget.btnMobiCard = null;
    boundTarget.btnGarenaCard = null;
    boundTarget.btnZingCard = null;
    boundTarget.btnVTCCard = null;
    boundTarget.btnViettelCard10k = null;
    boundTarget.btnViettelCard20k = null;
    boundTarget.btnViettelCard50k = null;
    boundTarget.btnViettelCard100k = null;
    boundTarget.btnVinaCard10k = null;
    boundTarget.btnVinaCard20k = null;
    boundTarget.btnVinaCard50k = null;
    boundTarget.btnVinaCard100k = null;
    boundTarget.btnMobiCard10k = null;
    boundTarget.btnMobiCard20k = null;
    boundTarget.btnMobiCard50k = null;
    boundTarget.btnMobiCard100k = null;
    boundTarget.btnGarenaCard20k = null;
    boundTarget.btnGarenaCard50k = null;
    boundTarget.btnGarenaCard100k = null;
    boundTarget.btnZingCard20k = null;
    boundTarget.btnZingCard50k = null;
    boundTarget.btnZingCard100k = null;
    boundTarget.btnVTCCard20k = null;
    boundTarget.btnVTCCard50k = null;
    boundTarget.btnVTCCard100k = null;
    // Clearing the target is the last step, so the check at the top catches any later call.
    this.target = null;
  }
}
