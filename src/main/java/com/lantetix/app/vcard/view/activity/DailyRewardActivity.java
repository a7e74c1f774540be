/*
 * A layout-less host activity that exists only so DailyRewardDialog can be opened as its own
 * screen.
 */
package com.lantetix.app.vcard.view.activity;

import android.os.Bundle;

import com.lantetix.app.vcard.view.dialog.DailyRewardDialog;

import unnamed.BaseActivity;

/**
 * Hosts DailyRewardDialog. It has no layout of its own; BaseDialogFragment.onDismiss finishes it.
 */
public class DailyRewardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag names the fragment in the manager. The dialog's dismissal is what ends this
        // activity.
        new DailyRewardDialog().show(getSupportFragmentManager(), "DailyRewardDialog");
    }
}
