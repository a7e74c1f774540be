/*
 * Looks up QuestionDialog's views by id and assigns them to its package-private fields: the two
 * buttons, the header views, the question text, the radio group and its three answer buttons. Only
 * OK and Cancel get click listeners. The answer radios are handled by the RadioGroup listener that
 * QuestionDialog sets in onCreate. ButterKnife.bind(this) finds this class by its name. Every
 * lookup throws with the quoted field description if the id is missing or the view has the wrong
 * type. unbind reverses the work once.
 */
package com.lantetix.app.vcard.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds its target until unbind, so the dialog stays reachable for as long as the binding lives.
 */
public class QuestionDialog_ViewBinding<T extends QuestionDialog> implements Unbinder {
  protected T target;

  /**
   * The OK and Cancel views are kept so unbind can remove their listeners.
   */
  private View okView;

  private View cancelView;

  public QuestionDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnOK, "field 'btnQuestionOK' and method 'onClickQuestionOk'");
    target.btnQuestionOK = Utils.castView(view, R.id.btnOK, "field 'btnQuestionOK'", Button.class);
    okView = view;
    // The debounced listener stops a quick double tap from running onClickQuestionOk twice and
    // queuing two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQuestionOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnQuestionCancel' and method 'onClickQuestionCancel'");
    target.btnQuestionCancel = Utils.castView(view, R.id.btnCancel, "field 'btnQuestionCancel'", Button.class);
    cancelView = view;
    // Cancel is debounced the same way, which keeps repeated taps from launching the app several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQuestionCancel();
      }
    });
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnailQuestion, "field 'thumbnail'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtNameAppQuestion, "field 'txtName'", TextView.class);
    target.txtLeftAppInstallQuestion = Utils.findRequiredViewAsType(source, R.id.txtLeftAppInstallQuestion, "field 'txtLeftAppInstallQuestion'", TextView.class);
    target.txtCoinQuestion = Utils.findRequiredViewAsType(source, R.id.txtCoinQuestion, "field 'txtCoinQuestion'", TextView.class);
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txtQuestion, "field 'txtQuestion'", TextView.class);
    // The radio group and its buttons must all be present in dialog_question_layout, or binding
    // throws before onCreate can attach the answer listener.
    target.radioGroupAnswer = Utils.findRequiredViewAsType(source, R.id.grAnswer, "field 'radioGroupAnswer'", RadioGroup.class);
    target.radioButtonA = Utils.findRequiredViewAsType(source, R.id.btnAnswerA, "field 'radioButtonA'", RadioButton.class);
    target.radioButtonB = Utils.findRequiredViewAsType(source, R.id.btnAnswerB, "field 'radioButtonB'", RadioButton.class);
    target.radioButtonC = Utils.findRequiredViewAsType(source, R.id.btnAnswerC, "field 'radioButtonC'", RadioButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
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

    // Removing the listeners drops the views' references to the dialog. The fields are nulled
    // afterwards, so unbind must run only once.
    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
