/*
 * Opens an event's web page in an in-app WebView below a toolbar. The event comes from the
 * starting intent, so the caller must put an EventModel under the "EventModel" key before starting
 * this activity.
 */
package com.lantetix.app.vcard.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantetix.app.vcard.R;

import unnamed.BaseActivity;
import unnamed.EventModel;

/**
 * Shows the page of a type-3 event, passed as the "EventModel" extra.
 */
public class FBWebviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_webview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarFBWebview);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The cast requires the extra to be an EventModel. An intent without the extra gives null
        // here.
        EventModel event = (EventModel) getIntent().getSerializableExtra("EventModel");
        WebView webView = (WebView) findViewById(R.id.webViewEvent);
        // JavaScript is off by default in a WebView, so pages that depend on scripts need this
        // line.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this view instead of a browser.
        webView.setWebViewClient(new WebViewClient());
        // Loads whatever URL the event carries, and nothing else is added to the request.
        webView.loadUrl(event.getUrl());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the whole screen. It does not step back through the WebView's page
        // history.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
