/*
 * Holds the model passed to start, and start at once makes the view refresh. onTabSelected hands
 * the model's action to the inherited executeAction; it needs start first, because model is null
 * until then.
 */
package com.personal.bandar.app.feature.webview;

import android.graphics.Color;

import com.personal.bandar.app.feature.FeaturePresenter;
import com.personal.bandar.app.feature.webview.model.WebViewModel;
import com.personal.bandar.app.feature.webview.view.WebViewViewInterface;

public class WebViewPresenter extends FeaturePresenter {

    private WebViewModel model;
    private WebViewViewInterface view;

    public WebViewPresenter(WebViewViewInterface view) {
        this.view = view;
    }

    private void displayWebView() {
        view.refreshWebView();
    }

    public void onTabSelected(){
        executeAction(model.getRunnableAction());
    }

    public void start(WebViewModel model) {
        this.model = model;
        displayWebView();
    }

    @Override
    public int getDefaultTextColor() {
        return Color.BLACK;
    }
}
