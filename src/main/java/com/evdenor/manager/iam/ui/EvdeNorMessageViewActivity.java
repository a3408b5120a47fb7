/*
 * Builds its layout in code: a WebView filling a RelativeLayout, with the close button added after
 * it so it is drawn on top. When the message has neither HTML nor a URL, the page stays blank but
 * the close button still works. Closing goes through finish, and onDestroy then releases the
 * shared InAppManager.
 */
package com.evdenor.manager.iam.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import evdenor.InAppManager;
import inapp.InAppMessage2;

/**
 * Shows an alert, full-screen or interstitial in-app message (the "action" extra): its HTML
 * content, or the page at its URL, with a close button in the top corner.
 */
public class EvdeNorMessageViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InAppMessage2 message = getIntent().getParcelableExtra("action");
        // With no message there is nothing to show, so the activity ends before it touches the
        // manager.
        if (message == null) {
            finish();
            return;
        }
        InAppManager inAppManager = InAppManager.getInstance(getApplicationContext());
        if (inAppManager.isStatusBarHidden()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        RelativeLayout root = new RelativeLayout(this);
        WebView webView = new WebView(this);
        root.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (message.getHtml() != null) {
            // With a null base URL, relative references in the HTML do not resolve against any
            // site.
            webView.loadDataWithBaseURL(null, message.getHtml(), "text/html", "UTF-8", null);
        } else if (message.getUrl() != null) {
            webView.loadUrl(message.getUrl().toString());
        }

        Button close = inAppManager.createBannerButton(this, message.getDisplayType());
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        root.addView(close);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        // Releases the manager each time this activity is destroyed, whether by the close button,
        // back or the system.
        InAppManager.getInstance(getApplicationContext()).release();
        super.onDestroy();
    }
}
