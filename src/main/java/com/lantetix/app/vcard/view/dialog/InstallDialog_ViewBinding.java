/*
 * Binds InstallDialog's seven views and attaches the two button click handlers, which call
 * onClickCaiDat and onClickHuy. The button views are kept in fields so unbind can remove those
 * listeners. unbind nulls every field and throws if it is called a second time.
 */
package com.lantetix.app.vcard.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InstallDialog_ViewBinding<T extends InstallDialog> implements Unbinder {
  private View btnCaiDatView;

  private View btnHuyView;

  protected T target;

  public InstallDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are split so the raw view can be kept for removing the listener later; the
    // string names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.btnCaiDat, "field 'btnCaiDat' and method 'onClickCaiDat'");
    target.btnCaiDat = Utils.castView(view, R.id.btnCaiDat, "field 'btnCaiDat'", Button.class);
    btnCaiDatView = view;
    // The debouncing listener ignores a second click that arrives before it re-enables itself, so
    // a double tap does not run onClickCaiDat twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCaiDat();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHuy, "field 'btnHuy' and method 'onClickHuy'");
    target.btnHuy = Utils.castView(view, R.id.btnHuy, "field 'btnHuy'", Button.class);
    btnHuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickHuy();
      }
    });
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnailDialog, "field 'thumbnail'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtNameAppDialog, "field 'txtName'", TextView.class);
    target.txtQuantityAppDialog = Utils.findRequiredViewAsType(source, R.id.txtQuantityAppDialog, "field 'txtQuantityAppDialog'", TextView.class);
    target.txtCoinDialog = Utils.findRequiredViewAsType(source, R.id.txtCoinDialog, "field 'txtCoinDialog'", TextView.class);
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txtDescAppDialog, "field 'txtDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCaiDat = null;
    target.btnHuy = null;
    target.thumbnail = null;
    target.txtName = null;
    target.txtQuantityAppDialog = null;
    target.txtCoinDialog = null;
    target.txtDesc = null;

    // Removing the listeners drops their hold on target, whose fields were just cleared.
    btnCaiDatView.setOnClickListener(null);
    btnCaiDatView = null;
    btnHuyView.setOnClickListener(null);
    btnHuyView = null;

    this.target = null;
  }
}
