/*
 * Fills LikeDialog's four view fields from its layout and nulls them on unbind. It attaches no
 * listeners, because LikeDialog sets its buttons up in onCreate.
 */
package com.lantetix.app.vcard.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class LikeDialog_ViewBinding<T extends LikeDialog> implements Unbinder {
  protected T target;

  public LikeDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is missing or the view has the
    // wrong type.
    target.ivLogoLike = Utils.findRequiredViewAsType(source, R.id.ivLogoLike, "field 'ivLogoLike'", ImageView.class);
    target.btnLikeDialog = Utils.findRequiredViewAsType(source, R.id.btnLikeDialog, "field 'btnLikeDialog'", Button.class);
    target.btnCancelLike = Utils.findRequiredViewAsType(source, R.id.btnCancelLike, "field 'btnCancelLike'", Button.class);
    target.txtLikeContentDialog = Utils.findRequiredViewAsType(source, R.id.txtLikeContentDialog, "field 'txtLikeContentDialog'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target becomes null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLogoLike = null;
    target.btnLikeDialog = null;
    target.btnCancelLike = null;
    target.txtLikeContentDialog = null;

    this.target = null;
  }
}
