/*
 * Shows a full-screen WebView that loads the URL given in the "Uri" string extra and uses that URL
 * as the title.
 */
package com.syteno.stencil.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Web page screen: shows the page of the "Uri" extra.
 */
public class BrowserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("Uri");
        setTitle(url);
        // Without the extra, the page stays blank and the title is null.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
