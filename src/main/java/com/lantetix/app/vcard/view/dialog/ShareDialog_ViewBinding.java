/*
 * Looks up the four views of ShareDialog's layout by id and assigns them to its fields. No click
 * methods are bound here, because ShareDialog sets its own listeners in onCreate. unbind clears
 * the fields exactly once.
 */
package com.lantetix.app.vcard.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class ShareDialog_ViewBinding<T extends ShareDialog> implements Unbinder {
  protected T target;

  public ShareDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.ivLogoShare = Utils.findRequiredViewAsType(source, R.id.ivLogoShare, "field 'ivLogoShare'", ImageView.class);
    target.btnShareDialog = Utils.findRequiredViewAsType(source, R.id.btnShareDialog, "field 'btnShareDialog'", Button.class);
    target.btnGetLink = Utils.findRequiredViewAsType(source, R.id.btnGetLink, "field 'btnGetLink'", Button.class);
    target.txtShareContentDialog = Utils.findRequiredViewAsType(source, R.id.txtShareContentDialog, "field 'txtShareContentDialog'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLogoShare = null;
    target.btnShareDialog = null;
    target.btnGetLink = null;
    target.txtShareContentDialog = null;

    this.target = null;
  }
}
