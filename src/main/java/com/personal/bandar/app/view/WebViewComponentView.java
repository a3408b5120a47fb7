/*
 * Shows a configured web page inside a component view. inflate maps the component DTO to a
 * WebViewModel and starts a presenter with it, while refreshWebView, an overridden public
 * callback, sets up the WebView and loads the model URL. Before loading, the required params are
 * resolved one at a time through BandarParamFactory, and the OnAttachParam callback feeds each
 * resulting URI back into addParams until none remain. Two local-broadcast receivers are
 * registered on attach and unregistered on detach; they reload the page on tab-change and
 * app-resume events when the model asks for reload on show.
 */
package com.personal.bandar.app.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.personal.bandar.R;
import com.personal.bandar.app.BandarClient;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.ParamsDTO;
import com.personal.bandar.app.factory.BandarParamFactory;
import com.personal.bandar.app.factory.WebViewClientFactory;
import com.personal.bandar.app.feature.webview.WebViewModelMapper;
import com.personal.bandar.app.feature.webview.WebViewPresenter;
import com.personal.bandar.app.feature.webview.model.WebViewModel;
import com.personal.bandar.app.feature.webview.view.WebViewViewInterface;
import com.personal.bandar.app.interfaces.OnAttachParam;
import com.personal.bandar.app.utils.CookieSetter;
import com.personal.bandar.app.utils.LogUtils;
import com.personal.bandar.app.utils.UriUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

public class WebViewComponentView extends ComponentView implements WebViewViewInterface, ActionDelegate {

    private static final String TAG = WebViewComponentView.class.getSimpleName();

    /**
     * Queue of required params still to resolve. It becomes null once the last one has been handed
     * to BandarParamFactory, and that null makes addParams load the page.
     */
    private ParamsDTO[] pendingParams;
    /**
     * Set when any required param has type authenticate, ignoring case. loadUrl then sends a
     * Bearer Authorization header built from the login token.
     */
    private boolean includeAuthorizationInUrlRequest;

    private OnAttachParam onAttachParam;

    private ChangeTabReceiver changeTabReceiver;
    private ResumeAppReceiver resumeAppReceiver;

    private WebViewModel model;

    private WebView webView;

    public WebViewComponentView(BandarActivity activity, ComponentDTO dto, BandarView bandarView) {
        super(activity, dto, bandarView);
    }

    @Override
    public View inflate() {
        LinearLayout.inflate(getContext(), R.layout.view_webview_component, this);

        WebViewModelMapper webViewModelMapper = new WebViewModelMapper(activity, this);
        // The model must exist before the presenter starts and before any broadcast arrives,
        // because refreshWebView and both receivers read it.
        model = webViewModelMapper.mapFromDto(dto);

        WebViewPresenter webViewPresenter = new WebViewPresenter(this);
        webViewPresenter.start(model);

        // The receivers are only created here; they are registered when the view attaches.
        changeTabReceiver = new ChangeTabReceiver();
        resumeAppReceiver = new ResumeAppReceiver();

        return this;
    }


    public class ResumeAppReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(model.isReloadOnShow()) {
                refreshWebView();
            }
        }
    }

    public class ChangeTabReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(model.isReloadOnShow()){
                refreshWebView();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach limits broadcast-driven reloads to the
        // time the view is in a window.
        registerReceiver();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterReceiver();
    }

    private void registerReceiver(){
        // unregisterReceiver nulls changeTabReceiver, so attaching again after a detach needs a
        // fresh instance here.
        if (changeTabReceiver == null) {
            changeTabReceiver = new ChangeTabReceiver();
        }
        // Each registration has its own try, so a failure for the tab receiver still lets the
        // resume receiver register.
        try{
            LocalBroadcastManager.getInstance(context).registerReceiver(changeTabReceiver, new IntentFilter("CHANGE_TAB_EVENT"));
        } catch (Exception e) {
            LogUtils.e(TAG, "registerReceiver: ", e);
        }

        try{
            LocalBroadcastManager.getInstance(context).registerReceiver(resumeAppReceiver, new IntentFilter("RESUME_APP_EVENT"));
        } catch (Exception e) {
            LogUtils.e(TAG, "registerReceiver: ", e);
        }
    }

    /**
     * Both changeTabReceiver and resumeAppReceiver are unregistered from the
     * LocalBroadcastManager on detach.
     */
    private void unregisterReceiver() {
        try{
            LocalBroadcastManager.getInstance(context).unregisterReceiver(changeTabReceiver);
            // Nulling the field releases the receiver; a later attach creates a new one before
            // registering it for CHANGE_TAB_EVENT.
            changeTabReceiver = null;
        } catch (Exception e) {
            LogUtils.e(TAG, "unregisterReceiver: ", e);
        }

        try{
            LocalBroadcastManager.getInstance(context).unregisterReceiver(resumeAppReceiver);
        } catch (Exception e) {
            LogUtils.e(TAG, "unregisterReceiver: ", e);
        }
    }

    private void addParams(String url, ParamsDTO[] paramsDTO, OnAttachParam onAttachParam) {
        // Params are taken from the head. With pendingParams [A, B], A goes to the factory and [B]
        // stays pending; its onFinish passes [B], which leaves null. The next onFinish finds
        // pendingParams null and loads the URI built so far. The null check runs first, so a null
        // paramsDTO never reaches length.
        if (pendingParams != null && paramsDTO.length > 0) {
            if (paramsDTO.length > 1) {
                pendingParams = new ParamsDTO[paramsDTO.length - 1];
                System.arraycopy(paramsDTO, 1, pendingParams, 0, paramsDTO.length - 1);
            } else {
                pendingParams = null;
            }

            BandarParamFactory.addParam(activity, url, paramsDTO[0], onAttachParam);
        } else {
            // The URI with every param applied is stored in the model, and onCancel and later
            // refreshes load it from there.
            model.setUrl(url);
            loadUrl(url);
        }
    }

    private void loadUrl(String url) {
        Map<String, String> headerMap = new HashMap<>();
        // The client is rebuilt from the model's interceptors on every load.
        webView.setWebViewClient(WebViewClientFactory.createWebViewClient(getContext(), activity, model.getInterceptors()));

        if ( includeAuthorizationInUrlRequest ) {
            headerMap.put("Authorization", "Bearer " + UriUtils.getEncodedToken(BandarClient.getLoginMobileToken()));
        }

        // Each pair with both key and value is sent as a request header and also set as a cookie
        // for the URL; a repeated key keeps the last value.
        if (model.getRequiredHeaders() != null) {
            for( ParamsDTO pairsDTO : model.getRequiredHeaders() ){
                if (pairsDTO.key != null && pairsDTO.value != null) {
                    headerMap.put( pairsDTO.key, pairsDTO.value );
                    CookieSetter.setCookie(webView, url, pairsDTO);
                }
            }
        }

        webView.loadUrl( UriUtils.checkUrlFormat(url), headerMap );
        // refreshWebView switches DOM storage off while configuring, and it is turned back on here
        // after the load is issued.
        webView.getSettings().setDomStorageEnabled( true );
    }

    private void includeAuthorizationInUrlRequest(){
        if (model.getRequiredParams() != null) {
            for( ParamsDTO paramsDTO : model.getRequiredParams() ){
                if (paramsDTO.type != null && paramsDTO.type.equalsIgnoreCase("authenticate")){
                    includeAuthorizationInUrlRequest = true;
                    break;
                }
            }
        }
    }

    @Override
    public void refreshWebView () {
        // Proceeds when attached, or at any time when the model does not reload on show. A
        // reloadOnShow model that is refreshed before attach loads nothing.
        if ((isAttachedToWindow() || !model.isReloadOnShow())){
            webView = (WebView) findViewById(R.id.web_view_component);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.setWebChromeClient(new WebChromeClient());

            webView.setWebViewClient(WebViewClientFactory.createWebViewClient(getContext(), activity, model.getInterceptors()));
            webView.setOnKeyListener((view, keyCode, event) -> handleBackKey(view, keyCode, event));

            // This must run before the first loadUrl, so the Authorization decision is already
            // made.
            includeAuthorizationInUrlRequest();
            // The model's array is the starting queue. addParams replaces pendingParams with
            // shorter copies and does not write into this array.
            pendingParams = model.getRequiredParams();

            onAttachParam = new OnAttachParam() {
                @Override
                public void onFinish(String uri) {
                    addParams(uri, pendingParams, onAttachParam);
                }

                @Override
                public boolean onSchedule() {
                    // A scheduled param closes the whole activity and reports the request handled.
                    activity.finish();
                    return true;
                }

                @Override
                public void onCancel() {
                    // Cancelling skips any remaining params and loads the model URL as it stands.
                    loadUrl( model.getUrl() );
                }
            };

            if ( model.getRequiredParams() != null ) {
                addParams( model.getUrl(), pendingParams, onAttachParam );
            } else {
                loadUrl( model.getUrl() );
            }

            webView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            webView.requestLayout();

            webView.invalidate();
        }
    }

    private boolean handleBackKey(View v, int keyCode, KeyEvent event) {
        // Back key-down is consumed only while the page has history. Otherwise false lets the
        // event continue to the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return  false;
    }

}
