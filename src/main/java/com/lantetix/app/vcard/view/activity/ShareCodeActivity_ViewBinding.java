/*
 * Binds six views of a ShareCodeActivity layout to the activity's fields and later releases them.
 * The constructor looks up each view by id in the source view and stores it, cast to its widget
 * type, in the target. unbind nulls the same fields and drops the target.
 */
package com.lantetix.app.vcard.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import butterknife.internal.Utils;

public class ShareCodeActivity_ViewBinding<T extends ShareCodeActivity> implements Unbinder {
    protected T target;

    public ShareCodeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is by layout id and names the field in its error text; a missing view or a
        // wrong widget type fails here, during construction.
        target.html_text_1 = Utils.findRequiredViewAsType(source, R.id.html_text_1, "field 'html_text_1'", TextView.class);
        target.html_text_2 = Utils.findRequiredViewAsType(source, R.id.html_text_2, "field 'html_text_2'", TextView.class);
        target.edEnterCode = Utils.findRequiredViewAsType(source, R.id.edEnterCode, "field 'edEnterCode'", EditText.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridViewShareIntent, "field 'gridView'", GridView.class);
        target.txtLabelTitle = Utils.findRequiredViewAsType(source, R.id.txtLabelTitle, "field 'txtLabelTitle'", TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.html_text_1 = null;
        target.html_text_2 = null;
        target.edEnterCode = null;
        target.gridView = null;
        target.txtLabelTitle = null;
        target.btnConfirm = null;

        // Clearing target last makes any further unbind call throw.
        this.target = null;
    }
}
