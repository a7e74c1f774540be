package com.lantetix.app.vcard.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import unnamed.ViewClickListener;
import unnamed.ViewBindingUtils;

public class QuestionDialog_ViewBinding<T extends QuestionDialog> implements Unbinder {
  protected T target;

  private View okView;

  private View cancelView;

  public QuestionDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = ViewBindingUtils.findRequiredView(source, R.id.btnOK, "field 'btnQuestionOK' and method 'onClickQuestionOk'");
    target.btnQuestionOK = ViewBindingUtils.castView(view, R.id.btnOK, "field 'btnQuestionOK'", Button.class);
    okView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void onViewClick(View p0) {
        target.onClickQuestionOk();
      }
    });
    view = ViewBindingUtils.findRequiredView(source, R.id.btnCancel, "field 'btnQuestionCancel' and method 'onClickQuestionCancel'");
    target.btnQuestionCancel = ViewBindingUtils.castView(view, R.id.btnCancel, "field 'btnQuestionCancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void onViewClick(View p0) {
        target.onClickQuestionCancel();
      }
    });
    target.thumbnail = ViewBindingUtils.findRequiredViewAsType(source, R.id.thumbnailQuestion, "field 'thumbnail'", ImageView.class);
    target.txtName = ViewBindingUtils.findRequiredViewAsType(source, R.id.txtNameAppQuestion, "field 'txtName'", TextView.class);
    target.txtLeftAppInstallQuestion = ViewBindingUtils.findRequiredViewAsType(source, R.id.txtLeftAppInstallQuestion, "field 'txtLeftAppInstallQuestion'", TextView.class);
    target.txtCoinQuestion = ViewBindingUtils.findRequiredViewAsType(source, R.id.txtCoinQuestion, "field 'txtCoinQuestion'", TextView.class);
    target.txtQuestion = ViewBindingUtils.findRequiredViewAsType(source, R.id.txtQuestion, "field 'txtQuestion'", TextView.class);
    target.radioGroupAnswer = ViewBindingUtils.findRequiredViewAsType(source, R.id.grAnswer, "field 'radioGroupAnswer'", RadioGroup.class);
    target.radioButtonA = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnAnswerA, "field 'radioButtonA'", RadioButton.class);
    target.radioButtonB = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnAnswerB, "field 'radioButtonB'", RadioButton.class);
    target.radioButtonC = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnAnswerC, "field 'radioButtonC'", RadioButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnQuestionOK = null;
    target.btnQuestionCancel = null;
    target.thumbnail = null;
    target.txtName = null;
    target.txtLeftAppInstallQuestion = null;
    target.txtCoinQuestion = null;
    target.txtQuestion = null;
    target.radioGroupAnswer = null;
    target.radioButtonA = null;
    target.radioButtonB = null;
    target.radioButtonC = null;

    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
