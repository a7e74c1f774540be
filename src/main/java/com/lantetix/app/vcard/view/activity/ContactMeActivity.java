/*
 * Shows a fixed contact text under a toolbar with an up arrow. Nothing is loaded and no state is
 * kept, so the screen can be changed by editing its layout or the string resource alone.
 */
package com.lantetix.app.vcard.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.lantetix.app.vcard.R;

import unnamed.BaseActivity;

/**
 * Shows the contact text, a string resource.
 */
public class ContactMeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_me);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarContactMe);
        setSupportActionBar(toolbar);
        // The action bar is null only if no toolbar was set, so the guard skips the up arrow setup
        // in that case.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        TextView tvContactMe = (TextView) findViewById(R.id.tvContactMe);
        // The text is set from code, so a text given in the layout file is replaced.
        tvContactMe.setText(R.string.contact_me_content);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this activity, which returns to whatever screen opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
