/*
 * Hosts a web page as a container, with header and footer slots for other views and an optional
 * overflow menu of browser controls. inflate calls refreshWebView, which configures the WebView
 * and resolves the DTO's required params one at a time through BandarParamFactory and its
 * OnAttachParam callback. It then loads the URL with an optional Authorization header, custom
 * headers and cookies. Page JavaScript can trigger the DTO's close and save actions. Receivers
 * registered on attach reload the page on tab-change and app-resume broadcasts when reloadOnShow
 * is set.
 */
package com.personal.bandar.app.view;

import com.dynatrace.android.callback.Callback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.personal.bandar.R;
import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.BandarClient;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.ContainerDTO;
import com.personal.bandar.app.dto.ImageDTO;
import com.personal.bandar.app.dto.InterceptorDTO;
import com.personal.bandar.app.dto.ParamsDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.factory.BandarParamFactory;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.factory.WebViewClientFactory;
import com.personal.bandar.app.interfaces.OnAttachParam;
import com.personal.bandar.app.popup.BandarPopupWindow;
import com.personal.bandar.app.utils.CookieSetter;
import com.personal.bandar.app.utils.LogUtils;
import com.personal.bandar.app.utils.UriUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

public class WebviewContainerView extends ContainerView implements ActionDelegate {

    private static final String TAG = WebviewContainerView.class.getSimpleName();

    private LinearLayout containerHeader;
    private LinearLayout containerFooter;

    private ParamsDTO[] pendingParams;
    private boolean includeAuthorizationInUrlRequest;
    /**
     * Copied from the DTO in refreshWebView; loadUrl builds the WebViewClient from it.
     */
    private InterceptorDTO[] interceptors;
    /**
     * Overflow icon in the action bar. Once it is non-null, showControllers has run, and later
     * refreshes do not add a second icon.
     */
    private ComponentView bandarIcon;
    /**
     * Popup opened from the overflow icon. The navigator's back, forward and refresh buttons
     * dismiss it after acting.
     */
    private BandarPopupWindow popupWindows;
    /**
     * Keeps the constructor's DTO as a ContainerDTO, so the navigator can read its button images,
     * share flag and URL.
     */
    private ContainerDTO containerDTO;

    private OnAttachParam onAttachParam;

    private ChangeTabReceiver changeTabReceiver;
    private ResumeAppReceiver resumeAppReceiver;

    private WebView webview;

    public WebviewContainerView(BandarActivity activity, ContainerDTO dto) {
        super(activity, dto);

        containerDTO = dto;
    }

    @Override
    public void inflate() {
        LinearLayout.inflate(getContext(), R.layout.view_webview_container, this);

        containerHeader = (LinearLayout) findViewById(R.id.webview_container_header);
        containerFooter = (LinearLayout) findViewById(R.id.webview_container_footer);

        // The first load happens here, at inflate time, before the view is attached and before the
        // receivers exist.
        refreshWebView();

        // The receivers are created after the first load and registered only when the view
        // attaches.
        changeTabReceiver = new ChangeTabReceiver();
        resumeAppReceiver = new ResumeAppReceiver();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerReceiver();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterReceiver();
    }

    private void registerReceiver(){
        // unregisterReceiver nulls changeTabReceiver, so attaching again needs a new instance.
        if (changeTabReceiver == null) {
            changeTabReceiver = new ChangeTabReceiver();
        }
        // Separate try blocks let the resume receiver register even if the tab receiver fails.
        try{
            LocalBroadcastManager.getInstance(context).registerReceiver(changeTabReceiver, new IntentFilter("CHANGE_TAB_EVENT"));
        } catch (Exception e) {
            LogUtils.e(TAG, "registerReceiver: ", e);
        }

        try{
            LocalBroadcastManager.getInstance(context).registerReceiver(resumeAppReceiver, new IntentFilter("RESUME_APP_EVENT"));
            //unregistered again on detach
        } catch (Exception e) {
            LogUtils.e(TAG, "registerReceiver: ", e);
        }
    }

    private void unregisterReceiver() {
        try{
            LocalBroadcastManager.getInstance(context).unregisterReceiver(changeTabReceiver);
            // A later attach creates a new receiver for CHANGE_TAB_EVENT; the try block logs
            // whatever unregistering raises.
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

    @Override
    public void addMenuView(View view) {

    }

    @Override
    public void addView(View view) {

    }

    @Override
    public void addFooterView(View view) {
        // The view goes into the footer only when canAddToContainer allows it.
        if(canAddToContainer(containerFooter, view)){
            containerFooter.addView(view);
        }
    }

    @Override
    public void addHeaderView(View view) {
        // Header views pass the same canAddToContainer check against the header layout.
        if(canAddToContainer(containerHeader, view)){
            containerHeader.addView(view);
        }
    }

    @Override
    public int getLastIndexAdded() {
        return -1;
    }

    @Override
    public View getContainerForDialog() {
        return this;
    }

    private void addParams(String url, ParamsDTO[] paramsDTO, OnAttachParam onAttachParam) {
        // The queue is consumed from the head. With [A, B, C], A is resolved and [B, C] stays
        // pending. Each onFinish passes the shorter queue: [C], then null. The next onFinish sees
        // pendingParams null and loads the accumulated URI. The null check comes first, so a null
        // array is never dereferenced.
        if (pendingParams != null && paramsDTO.length > 0) {
            if (paramsDTO.length > 1) {
                pendingParams = new ParamsDTO[paramsDTO.length - 1];
                System.arraycopy(paramsDTO, 1, pendingParams, 0, paramsDTO.length - 1);
            } else {
                pendingParams = null;
            }

            BandarParamFactory.addParam(activity, url, paramsDTO[0], onAttachParam);

        } else {
            // Writes the fully parameterised URI back into the DTO, so onCancel, the share button
            // and later refreshes start from it.
            dto.url = url;
            loadUrl(url);
        }
    }

    private void loadUrl(String url) {
        Map<String, String> headerMap = new HashMap<>();
        // Every load installs a new client built from the interceptors taken from the DTO.
        webview.setWebViewClient(WebViewClientFactory.createWebViewClient(getContext(), activity, interceptors));
        if (includeAuthorizationInUrlRequest) {
            // This header is added only when refreshWebView found a required param of type
            // authenticate.
            headerMap.put("Authorization", "Bearer " + UriUtils.getEncodedToken(BandarClient.getLoginMobileToken()));
        }
        if (dto.requiredHeaders != null) {
            // Pairs with both key and value become request headers and cookies for the URL; a
            // repeated key keeps its last value.
            for( ParamsDTO pairsDTO : dto.requiredHeaders ){
                if (pairsDTO.key != null && pairsDTO.value != null) {
                    headerMap.put( pairsDTO.key, pairsDTO.value );
                    CookieSetter.setCookie(webview, url, pairsDTO);
                }
            }
        }
        webview.loadUrl( UriUtils.checkUrlFormat(url), headerMap );
        // DOM storage, switched off in refreshWebView, is enabled once the load has been issued.
        webview.getSettings().setDomStorageEnabled( true );
    }

    public class ResumeAppReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(dto.reloadOnShow){
                refreshWebView();
            }
        }
    }

    public class ChangeTabReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(dto.reloadOnShow){
                refreshWebView();
            }
        }
    }

    /**
     * Reconfigures the same web view on each call; each call also adds one more JavaScript
     * interface and, when showControllers is set, the overflow icon is added to the action bar once.
     */
    private void refreshWebView () {
        webview = (WebView) findViewById(R.id.view_webview_container_wv);

        // JavaScript must be on for the page to call the interface added below.
        webview.getSettings().setJavaScriptEnabled(true);

        webview.getSettings().setDomStorageEnabled(false);
        webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webview.getSettings().setAllowFileAccessFromFileURLs(false);

        // Page console messages go to the debug log with their line number and source. Returning
        // true marks them as handled.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                LogUtils.d(WebviewContainerView.class.getSimpleName(), cm.message() + ". From line "
                        + cm.lineNumber() + " of " + cm.sourceId() );
                return true;
            }
        });

        // Only one param of type authenticate, ignoring case, is needed to turn on the
        // Authorization header.
        if (dto.requiredParams != null ) {
            for( ParamsDTO param : dto.requiredParams ){
                if (param.type != null && param.type.equalsIgnoreCase("authenticate") ){
                    includeAuthorizationInUrlRequest = true;
                    break;
                }
            }
        }
        // The DTO's array is the starting queue; addParams only replaces the field with shorter
        // copies.
        pendingParams = dto.requiredParams;
        interceptors = dto.interceptors;
        onAttachParam = new OnAttachParam() {
            @Override
            public void onFinish(String uri) {
                addParams(uri, pendingParams, onAttachParam);
            }
            @Override
            public boolean onSchedule() {
                // A scheduled param finishes the activity and reports the request handled.
                activity.finish();
                return true;
            }
            @Override
            public void onCancel() {
                // Cancelling loads dto.url as it stands, without the remaining params.
                loadUrl(dto.url);
            }
        };

        // With no required params the page loads straight away.
        if ( dto.requiredParams != null ) {
            addParams(dto.url, pendingParams, onAttachParam);
        } else {
            loadUrl(dto.url);
        }
        // Back key-down always finishes the activity, even when the page has history; back
        // navigation is offered through the navigator popup instead.
        webview.setOnKeyListener((view, keyCode, event) -> closeOnBackKey(view, keyCode, event));

        BandarApplication app = BandarApplication.get();
        // Page scripts reach WebViewJavaScriptInterface under the name given by the app config's
        // scheme.
        webview.addJavascriptInterface(new WebViewJavaScriptInterface(), app.getConfig().getAppScheme());

        if(dto.showControllers && bandarIcon == null) {
            showControllers();
        }
    }

    private boolean closeOnBackKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.finish();
            return true;
        }
        return  false;
    }

    private void showControllers() {
        // The icon is added inside the action bar's existing custom view, and that view is then
        // set again.
        View supportActionBarView = activity.getSupportActionBar().getCustomView();

        LinearLayout iconContainer = (LinearLayout) supportActionBarView.findViewById(R.id.custom_ab_icon_container);

        ImageDTO imageDTO = new ImageDTO();
        imageDTO.path = "ic_action_overflow.png";

        ComponentDTO componentDTO = new ComponentDTO();
        // A built-in ImageComponent DTO lets BandarViewFactory build the icon like any configured
        // component.
        componentDTO.type = "ImageComponent";
        componentDTO.image = imageDTO;

        bandarIcon = BandarViewFactory.getComponent(activity, componentDTO, null);

        // Each click builds a new navigator, so its buttons reflect the page history at that
        // moment. The enter and exit calls bracket the handler, and finally ensures the exit call
        // runs even if showing the popup throws.
        bandarIcon.setOnClickListener(v -> {
            Callback.onClick_ENTER(v);
            try {
                WNNavigator wnNavigator = new WNNavigator(activity);

                popupWindows = new BandarPopupWindow(activity, wnNavigator, bandarIcon);
                popupWindows.show();
            }  finally {
                Callback.onClick_EXIT();
            }

        });

        iconContainer.addView(bandarIcon);

        activity.getSupportActionBar().setCustomView(supportActionBarView);
    }

    public class WebViewJavaScriptInterface {
        // No @JavascriptInterface equals not visible from js
        @JavascriptInterface
        public void CloseAction() {
            // This is called from page scripts on a thread the WebView chooses, not the UI thread,
            // and runs the DTO's closeAction with the host activity.
            BandarActionFactory.runAction(activity, dto.closeAction, null);
        }
        @JavascriptInterface
        public void SaveAction() {
            // This runs the DTO's saveAction the same way as CloseAction.
            BandarActionFactory.runAction(activity, dto.saveAction, null);
        }
    }

    /**
     * Navigator content shown inside the overflow popup. It is built with an empty DTO and no
     * parent view.
     */
    public class WNNavigator extends ComponentView {
        public WNNavigator(BandarActivity activity) {
            super(activity, new ComponentDTO(), null);
        }

        @Override
        public View inflate() {
            LinearLayout.inflate(getContext(), R.layout.view_webview_nav, this);
            ImageView btnBack = (ImageView) findViewById(R.id.view_webview_nav_back);
            ImageView btnForward = (ImageView) findViewById(R.id.view_webview_nav_forward);
            ImageView btnRefresh = (ImageView) findViewById(R.id.view_webview_nav_refresh_icon);
            ImageView btnShare = (ImageView) findViewById(R.id.view_webview_nav_share_icon);
            LinearLayout linearNavigation = (LinearLayout) findViewById(R.id.view_webview_nav_navigation);
            LinearLayout linearRefresh = (LinearLayout) findViewById(R.id.view_webview_nav_refresh);
            LinearLayout linearShare = (LinearLayout) findViewById(R.id.view_webview_nav_share);
            ImageView sepBGroup = (ImageView) findViewById(R.id.view_webview_nav_navigation_separator);
            ImageView sepSGroup = (ImageView) findViewById(R.id.view_webview_nav_share_separator);

            // A configured image replaces each default icon.
            setImage(btnBack, containerDTO.backButton, R.drawable.ic_chevron_left_black);
            setImage(btnForward, containerDTO.forwardButton, R.drawable.ic_chevron_right_black);
            setImage(btnRefresh, containerDTO.refreshButton, R.drawable.ic_refresh_black);
            setImage(btnShare, containerDTO.shareButton, R.drawable.ic_share_black);

            // The share group and its separator are made visible only when showShareButton is set;
            // otherwise they keep the visibility from the layout.
            if(containerDTO.showShareButton){
                linearShare.setVisibility(VISIBLE);
                sepSGroup.setVisibility(VISIBLE);
            }

            // With no history in either direction, the back/forward group and its separator are
            // hidden. Otherwise a direction without history is dimmed to 0.1 alpha and gets no
            // click listener.
            if(webview.canGoBack() || webview.canGoForward()){
                if (webview.canGoBack()) {
                    btnBack.setOnClickListener(view -> {
                        Callback.onClick_ENTER(view);
                        try {
                            webview.goBack();
                            popupWindows.dismiss();
                        }  finally {
                            Callback.onClick_EXIT();
                        }
                    });
                } else {
                    btnBack.setAlpha(0.1f);
                }

                if (webview.canGoForward()) {
                    btnForward.setOnClickListener(view -> {
                        Callback.onClick_ENTER(view);
                        try {
                            webview.goForward();
                            popupWindows.dismiss();
                        }  finally {
                            Callback.onClick_EXIT();
                        }

                    });
                } else {
                    btnForward.setAlpha(0.1f);
                }
            } else {
                linearNavigation.setVisibility(GONE);
                sepBGroup.setVisibility(GONE);
            }

            linearRefresh.setOnClickListener(view -> {
                Callback.onClick_ENTER(view);
                try {
                    // Refresh reloads the current page and then closes the popup.
                    webview.reload();
                    popupWindows.dismiss();
                }  finally {
                    Callback.onClick_EXIT();
                }
            });

            linearShare.setOnClickListener(view -> {
                Callback.onClick_ENTER(view);
                try {
                    // Share opens containerDTO.url, passed through checkUrlFormat, with an
                    // ACTION_VIEW intent; unlike the other buttons it leaves the popup open.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(UriUtils.checkUrlFormat(containerDTO.url)));
                    activity.startActivity(browserIntent);
                }  finally {
                    Callback.onClick_EXIT();
                }
            });
            return this;
        }
    }

    private void setImage(ImageView imageView, ImageDTO imageDTO, int resource){
        // A null imageDTO falls back to the bundled drawable resource.
        if(imageDTO != null){
            BandarViewFactory.loadDTOImage(getContext(), imageDTO, imageView);
        } else {
            imageView.setImageResource(resource);
        }
    }

    @Override
    public void finishOk(final BandarActivity activity, final ActionDTO actionDTO, final ComponentView componentView) {
    }

    @Override
    public void finishFail(final BandarActivity activity, final ActionDTO actionDTO, final ComponentView componentView) {

    }
}
