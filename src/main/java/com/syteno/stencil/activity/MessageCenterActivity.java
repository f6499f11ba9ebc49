/*
 * Shows a text screen headed by the message center title, then one "key: value" line for each
 * extra of the launching intent.
 */
package com.syteno.stencil.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.syteno.stencil.R;

/**
 * Message center screen (route "messageCenter"), opened from a push: shows what the link carried.
 */
public class MessageCenterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.push_message_center);
        StringBuilder text = new StringBuilder(getString(R.string.push_message_center));
        Bundle extras = getIntent().getExtras();
        // With no extras only the heading shows; keys come in the bundle's own order, and append
        // turns each value to text, so a null value prints as "null".
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append('\n').append(key).append(": ").append(extras.get(key));
            }
        }
        TextView textView = new TextView(this);
        textView.setText(text);
        setContentView(textView);
    }
}
