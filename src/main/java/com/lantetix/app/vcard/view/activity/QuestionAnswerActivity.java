/*
 * Shows a fixed FAQ text rendered from HTML markup, under a toolbar with an up arrow. No network
 * or stored state is involved. The content changes only through its string resource.
 */
package com.lantetix.app.vcard.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import com.lantetix.app.vcard.R;

import unnamed.BaseActivity;

/**
 * Shows the FAQ, an HTML string resource.
 */
public class QuestionAnswerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_answer);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarQuestionAnswer);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        TextView tvQuestionAnswer = (TextView) findViewById(R.id.tvQuestionAnswer);
        // Html.fromHtml turns the resource's tags into styled spans. Without it the raw tags would
        // show as literal text.
        tvQuestionAnswer.setText(Html.fromHtml(getString(R.string.question_answer_content)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, and the call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
