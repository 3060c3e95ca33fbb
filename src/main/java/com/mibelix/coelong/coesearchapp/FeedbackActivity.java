/*
 * Feedback form screen. The submit listener validates the two fields and calls submitFeedback,
 * which sends the request on a worker thread. FeedbackHandler then reports the outcome on the UI
 * thread.
 */
package com.mibelix.coelong.coesearchapp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

/**
 * Feedback: content and contact, checked by FeedbackSubmitListener and sent by
 * FeedbackRequestRunnable; FeedbackHandler shows the result.
 */
public class FeedbackActivity extends Activity
{
    EditText contentEdit;
    EditText contactEdit;
    /**
     * The handler is created during activity construction on the main thread, so the messages
     * posted from the worker thread are handled on the UI thread.
     */
    Handler handler = new FeedbackHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        contentEdit = (EditText) findViewById(R.id.edt_feedback_content);
        contentEdit.setOnClickListener(new FeedbackCursorListener(this));
        contactEdit = (EditText) findViewById(R.id.edt_feedback_contact);
        contactEdit.setOnClickListener(new FeedbackFocusListener(this));

        findViewById(R.id.btn_feedback_back).setOnClickListener(new FeedbackBackListener(this));
        findViewById(R.id.btn_feedback_submit).setOnClickListener(new FeedbackSubmitListener(this));
    }

    void submitFeedback()
    {
        // The network call runs off the main thread, where Android forbids network access.
        new Thread(new FeedbackRequestRunnable(this)).start();
    }
}
