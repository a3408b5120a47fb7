/*
 * Callback the web view presenter calls on start to make its view reload.
 */
package com.personal.bandar.app.feature.webview.view;

public interface WebViewViewInterface {
    void refreshWebView();
}
