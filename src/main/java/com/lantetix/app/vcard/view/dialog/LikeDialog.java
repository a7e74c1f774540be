/*
 * Shows a title-less prompt with HTML-formatted text from a string resource and a remote logo
 * image. The like button opens a page through PageHelper and then closes the dialog; cancel only
 * closes it. It needs only a Context, because nothing in it uses an Activity.
 */
package com.lantetix.app.vcard.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantetix.app.vcard.R;

import unnamed.PageHelper;
import com.bumptech.glide.Glide;

public class LikeDialog extends Dialog {

    @BindView(R.id.btnLikeDialog)
    Button btnLikeDialog;

    @BindView(R.id.ivLogoLike)
    ImageView ivLogoLike;

    @BindView(R.id.btnCancelLike)
    Button btnCancelLike;

    @BindView(R.id.txtLikeContentDialog)
    TextView txtLikeContentDialog;

    public LikeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_like_fanpage);
        ButterKnife.bind(this);

        // The string resource holds HTML markup, so it is parsed before display to keep its
        // formatting.
        txtLikeContentDialog.setText(Html.fromHtml(getContext().getString(R.string.like_content_dialog)));

        Glide.with(getContext()).load("http://images.example/icons/like.png").into(ivLogoLike);

        btnLikeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page is opened first, and then the dialog is dismissed.
                PageHelper.openPage(getContext(), "YOUR_FANPAGE_ID");
                dismiss();
            }
        });

        btnCancelLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
