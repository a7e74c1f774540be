/*
 * Fills EventDialog's nine view fields from the inflated layout and clears them on unbind. It sets
 * no listeners, because EventDialog wires its own buttons in onCreate. ButterKnife.bind(this) in
 * EventDialog finds and runs this class by its name.
 */
package com.lantetix.app.vcard.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class EventDialog_ViewBinding<T extends EventDialog> implements Unbinder {
  protected T target;

  public EventDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted string
    // names the field in that error.
    target.txtNameEvent = Utils.findRequiredViewAsType(source, R.id.txtNameEvent, "field 'txtNameEvent'", TextView.class);
    target.txtPrioritizeEvent = Utils.findRequiredViewAsType(source, R.id.txtPrioritizeEvent, "field 'txtPrioritizeEvent'", TextView.class);
    target.txtEventDesc = Utils.findRequiredViewAsType(source, R.id.txtDescEvent, "field 'txtEventDesc'", TextView.class);
    target.txtCoinEvent = Utils.findRequiredViewAsType(source, R.id.txtCoinEvent, "field 'txtCoinEvent'", TextView.class);
    target.ivEventIcon = Utils.findRequiredViewAsType(source, R.id.ivEventIcon, "field 'ivEventIcon'", ImageView.class);
    target.btnEventOK = Utils.findRequiredViewAsType(source, R.id.btnEventOK, "field 'btnEventOK'", Button.class);
    target.btnEventCancel = Utils.findRequiredViewAsType(source, R.id.btnEventCancel, "field 'btnEventCancel'", Button.class);
    target.etEnterTextEvent = Utils.findRequiredViewAsType(source, R.id.etEnterTextEvent, "field 'etEnterTextEvent'", EditText.class);
    target.ivEventBanner = Utils.findRequiredViewAsType(source, R.id.ivEventBanner, "field 'ivEventBanner'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the last step of unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be released while the dialog object lives on.
    target.txtNameEvent = null;
    target.txtPrioritizeEvent = null;
    target.txtEventDesc = null;
    target.txtCoinEvent = null;
    target.ivEventIcon = null;
    target.btnEventOK = null;
    target.btnEventCancel = null;
    target.etEnterTextEvent = null;
    target.ivEventBanner = null;

    this.target = null;
  }
}
