/*
 * Offers two ways to spread the current user's invite link: publishing it as a Facebook feed
 * through SimpleFacebook, or copying it to the clipboard. onCreate binds the views, loads the logo
 * and sets both button listeners itself. The link is built from the user's invite code each time a
 * button is tapped. The share path dismisses the dialog right away and reports success later
 * through a toast and a tracked event.
 */
package com.lantetix.app.vcard.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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

import com.lantetix.app.vcard.App;
import com.lantetix.app.vcard.R;
import com.sromku.simple.fb.entities.Feed;

import unnamed.ToastHelper;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.listeners.OnPublishListener;
import com.bumptech.glide.Glide;

public class ShareDialog extends Dialog {

    @BindView(R.id.ivLogoShare)
    ImageView ivLogoShare;
    @BindView(R.id.btnShareDialog)
    Button btnShareDialog;
    @BindView(R.id.btnGetLink)
    Button btnGetLink;
    @BindView(R.id.txtShareContentDialog)
    TextView txtShareContentDialog;
    private Activity activity;
    private SimpleFacebook shareManager;

    public ShareDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // SimpleFacebook is obtained with the activity, not the dialog context.
        shareManager = SimpleFacebook.getInstance(activity);
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);
        txtShareContentDialog.setText(Html.fromHtml(getContext().getString(R.string.share_content_dialog)));
        Glide.with(getContext())
                .load("http://app.example/icons/share.png")
                .into(ivLogoShare);
        btnShareDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share a feed
                Feed feed = new Feed.Builder()
                        .setLink("http://app.example/ShareCrossPlatform.php?inviteID=" + App.getInstance().getCurrentUser().getInviteCode())
                        .build();
                // Only completion is handled, so a failed publish shows nothing.
                OnPublishListener onPublishListener = new OnPublishListener() {
                    @Override
                    public void onComplete(String entity) {
                        super.onComplete(entity);
                        ToastHelper.show(getContext(), "Đã share lên facebook.");
                        String[][] params = new String[][]{{"userID", App.getInstance().getCurrentUser().getId()}};
                        App.getInstance().trackEvent("ShareFacebook", params);
                    }
                };
                shareManager.publish(feed, true, onPublishListener);
                // The dialog is dismissed right after publish starts; the completion toast and
                // tracking run later.
                dismiss();
            }
        });
        // Copying the link leaves the dialog open, unlike sharing.
        btnGetLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager)
                        getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is empty and the text is the same invite link used for sharing.
                ClipData clip = ClipData.newPlainText("",
                        "http://app.example/ShareCrossPlatform.php?inviteID=" + App.getInstance().getCurrentUser().getInviteCode());
                clipboard.setPrimaryClip(clip);
                ToastHelper.show(getContext(), "Copy link chia sẻ thành công.");
            }
        });
    }
}
